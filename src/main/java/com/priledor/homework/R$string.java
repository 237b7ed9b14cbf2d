/*
 * Holds a flat table of named int constants with no methods, no mutable state and no lookup logic:
 * callers read a field and pass the number on. Every field is a public static final int with a hex
 * literal initializer, so each one is a compile-time constant that the compiler copies into any
 * class that uses it, and a changed value reaches only callers that are recompiled. All values
 * shown share the upper half 0x7f10 and differ in the lower 16 bits. Values rise down the file as
 * the names advance in raw character-code order, so the numbers follow the spelling of the names
 * rather than any grouping by meaning.
 */
package com.priledor.homework;

/**
 * Final, with a private constructor as its only one, so it can be neither subclassed nor
 * instantiated and works purely as a namespace for static constants. The dollar sign is an
 * ordinary Java identifier character, so the class is referenced by exactly this name, as in
 * R$string.app_name. Because every member is a plain int, the compiler cannot tell one of these
 * constants from any other int: passing the wrong constant, or an unrelated int, still compiles.
 */
public final class R$string {

  /**
   * The lowest value in the table, 0x7f100018. Its lower 16 bits are 0x0018 (24), and in decimal
   * it is 2130706432 + 1048576 + 24 = 2131755032, the form a log line printing this int would
   * show. None of the constants here equals 0, so an int variable holding 0 cannot be confused
   * with any of them.
   */
  public static final int abc_action_bar_home_description = 0x7f100018;

  /**
   * One above the previous constant (0x7f100018 + 1 = 0x7f100019). Steps of one are common in this
   * table but not universal, so code must name each constant it wants rather than derive it from a
   * neighbour by adding an offset.
   */
  public static final int abc_action_bar_up_description = 0x7f100019;

  public static final int abc_action_menu_overflow_description = 0x7f10001a;

  public static final int abc_action_mode_done = 0x7f10001b;

  public static final int abc_activity_chooser_view_see_all = 0x7f10001c;

  public static final int abc_activitychooserview_choose_application = 0x7f10001d;

  /**
   * abc_capital_off comes before abc_capital_on because the first differing characters are 'f'
   * (0x66) and 'n' (0x6e); its value is accordingly one lower, 0x7f10001e against 0x7f10001f.
   * Swapping the two at a call site silently swaps the entries, since both are plain ints.
   */
  public static final int abc_capital_off = 0x7f10001e;

  /**
   * Like every field here this is a constant expression, so it may be used as a case label in a
   * switch over an int. The compiler rejects two case labels with the same value, and
   * abc_capital_off (0x7f10001e) and abc_capital_on (0x7f10001f) differ, so both can label cases
   * in the same switch.
   */
  public static final int abc_capital_on = 0x7f10001f;

  public static final int abc_menu_alt_shortcut_label = 0x7f100020;

  public static final int abc_menu_ctrl_shortcut_label = 0x7f100021;

  public static final int abc_menu_delete_shortcut_label = 0x7f100022;

  public static final int abc_menu_enter_shortcut_label = 0x7f100023;

  public static final int abc_menu_function_shortcut_label = 0x7f100024;

  public static final int abc_menu_meta_shortcut_label = 0x7f100025;

  public static final int abc_menu_shift_shortcut_label = 0x7f100026;

  public static final int abc_menu_space_shortcut_label = 0x7f100027;

  public static final int abc_menu_sym_shortcut_label = 0x7f100028;

  public static final int abc_prepend_shortcut_label = 0x7f100029;

  /**
   * The name must be written exactly as declared, because Java identifiers are case-sensitive and
   * every separator counts. A near-miss spelling does not resolve to a nearby constant; it fails
   * to compile.
   */
  public static final int abc_search_hint = 0x7f10002a;

  public static final int abc_searchview_description_clear = 0x7f10002b;

  public static final int abc_searchview_description_query = 0x7f10002c;

  public static final int abc_searchview_description_search = 0x7f10002d;

  public static final int abc_searchview_description_submit = 0x7f10002e;

  public static final int abc_searchview_description_voice = 0x7f10002f;

  public static final int abc_shareactionprovider_share_with = 0x7f100030;

  public static final int abc_shareactionprovider_share_with_application = 0x7f100031;

  public static final int abc_toolbar_collapse_description = 0x7f100032;

  public static final int add_desc = 0x7f100033;

  public static final int after_day = 0x7f100034;

  public static final int all_nameinfo = 0x7f100035;

  public static final int anchor_auth_time = 0x7f100036;

  public static final int anonymous_evaluation = 0x7f100037;

  public static final int anonymous_evaluation_success = 0x7f100038;

  public static final int app_company_name = 0x7f100039;

  public static final int app_company_web = 0x7f10003a;

  /**
   * Evaluates to 0x7f10003b, which is 2131755067 in decimal (2131755008 + 59). Because the value
   * is inlined at compile time, a class compiled against this number keeps 2131755067 until it is
   * rebuilt, even if this field is later given another value.
   */
  public static final int app_name = 0x7f10003b;

  public static final int app_need_update_info = 0x7f10003c;

  /**
   * 关于我们 begin
   */
  public static final int app_statement = 0x7f10003d;

  public static final int app_use_agree = 0x7f10003e;

  public static final int app_use_pri = 0x7f10003f;

  public static final int app_use_ser = 0x7f100040;

  public static final int appbar_scrolling_view_behavior = 0x7f100041;

  public static final int audio_download_fail_str = 0x7f100042;

  public static final int auth_application_committing = 0x7f100043;

  public static final int auth_complete = 0x7f100044;

  public static final int auth_corvidae = 0x7f100045;

  public static final int auth_photo = 0x7f100046;

  public static final int auth_refuse_cancel = 0x7f100047;

  public static final int auth_refuse_sure1 = 0x7f100048;

  public static final int auth_refuse_sure2 = 0x7f100049;

  public static final int auth_refuse_sure3 = 0x7f10004a;

  public static final int auth_refuse_sure4 = 0x7f10004b;

  public static final int back_homepage = 0x7f10004c;

  /**
   * The basetxt_ names begin here with names whose first character after the prefix is a digit.
   * Digits sort before uppercase and lowercase letters by character code ('0' is 0x30, 'C' is
   * 0x43, 'a' is 0x61), so basetxt_03, basetxt_033, basetxt_05 and basetxt_1_to_165 take
   * 0x7f10004d to 0x7f100050 before basetxt_Cut_the_clip44 at 0x7f100051.
   */
  public static final int basetxt_03 = 0x7f10004d;

  /**
   * basetxt_033 extends basetxt_03 by one character, and a name that is a prefix of another sorts
   * first, so basetxt_03 is 0x7f10004d and basetxt_033 is 0x7f10004e. They are separate constants;
   * changing one name into the other at a call site picks a different entry with no compile error.
   */
  public static final int basetxt_033 = 0x7f10004e;

  public static final int basetxt_05 = 0x7f10004f;

  public static final int basetxt_1_to_165 = 0x7f100050;

  /**
   * Uppercase names come after the digit-led ones and before all lowercase ones, so the
   * capitalised basetxt_ entries from basetxt_Cut_the_clip44 (0x7f100051) to
   * basetxt_Video_is_bei37 (0x7f100058) form one block of their own.
   */
  public static final int basetxt_Cut_the_clip44 = 0x7f100051;

  public static final int basetxt_Edit_video = 0x7f100052;

  public static final int basetxt_Please_selec28 = 0x7f100053;

  public static final int basetxt_Please_wait_51 = 0x7f100054;

  public static final int basetxt_Save_video_f17 = 0x7f100055;

  public static final int basetxt_The_video_is28 = 0x7f100056;

  public static final int basetxt_Video_end = 0x7f100057;

  /**
   * 'V' (0x56) sorts before 'a' (0x61), so this uppercase name at 0x7f100058 precedes
   * basetxt_a_birthbe_seen2212 at 0x7f100059. A case-insensitive ordering would put it far further
   * down, which shows the value order here follows raw character codes.
   */
  public static final int basetxt_Video_is_bei37 = 0x7f100058;

  public static final int basetxt_a_birthbe_seen2212 = 0x7f100059;

  public static final int basetxt_a_gold_coin119 = 0x7f10005a;

  public static final int basetxt_a_histoy_music4224 = 0x7f10005b;

  public static final int basetxt_a_new_review1212 = 0x7f10005c;

  public static final int basetxt_a_red_bag912 = 0x7f10005d;

  public static final int basetxt_a_red_eotal_of2515 = 0x7f10005e;

  public static final int basetxt_a_seconf_light3012 = 0x7f10005f;

  public static final int basetxt_a_tiny_bit106 = 0x7f100060;

  public static final int basetxt_a_totaticles2113 = 0x7f100061;

  public static final int basetxt_a_wonde_review1812 = 0x7f100062;

  public static final int basetxt_a_workidrawals4933 = 0x7f100063;

  public static final int basetxt_abolish_concern1512 = 0x7f100064;

  public static final int basetxt_about56 = 0x7f100065;

  public static final int basetxt_access_ng_room3215 = 0x7f100066;

  public static final int basetxt_accompa_volume2012 = 0x7f100067;

  public static final int basetxt_accountdevices4033 = 0x7f100068;

  /**
   * basetxt_accountn_again4837 and basetxt_accountn_again5949 share a stem and differ only in
   * their trailing digits. They are distinct ids, 0x7f100069 and 0x7f10006a, and at a call site
   * those digits are the only thing that tells the two apart.
   */
  public static final int basetxt_accountn_again4837 = 0x7f100069;

  public static final int basetxt_accountn_again5949 = 0x7f10006a;

  public static final int basetxt_accountprivacy1915 = 0x7f10006b;

  public static final int basetxt_accumulviewing2012 = 0x7f10006c;

  public static final int basetxt_activity_cost1312 = 0x7f10006d;

  public static final int basetxt_add_a_tsistant2412 = 0x7f10006e;

  public static final int basetxt_add_address1118 = 0x7f10006f;

  public static final int basetxt_add_hot_tags1218 = 0x7f100070;

  public static final int basetxt_add_in612 = 0x7f100071;

  public static final int basetxt_add_merchandise1515 = 0x7f100072;

  public static final int basetxt_add_new_teacher1515 = 0x7f100073;

  public static final int basetxt_add_new_time1215 = 0x7f100074;

  public static final int basetxt_add_to_cart1115 = 0x7f100075;

  public static final int basetxt_adding_ts_time2218 = 0x7f100076;

  public static final int basetxt_address76 = 0x7f100077;

  public static final int basetxt_address_editing1512 = 0x7f100078;

  public static final int basetxt_adjust_rogress2418 = 0x7f100079;

  public static final int basetxt_adopt56 = 0x7f10007a;

  public static final int basetxt_advertiaddress3225 = 0x7f10007b;

  public static final int basetxt_advertisement136 = 0x7f10007c;

  public static final int basetxt_advertssment2212 = 0x7f10007d;

  public static final int basetxt_after_lpayment6966 = 0x7f10007e;

  public static final int basetxt_after_red_over203153 = 0x7f10007f;

  public static final int basetxt_after_snywhere8242 = 0x7f100080;

  public static final int basetxt_agree56 = 0x7f100081;

  public static final int basetxt_agree_t_failed2818 = 0x7f100082;

  public static final int basetxt_agreemereement4636 = 0x7f100083;

  public static final int basetxt_album56 = 0x7f100084;

  public static final int basetxt_album_content1312 = 0x7f100085;

  public static final int basetxt_album_iduction1812 = 0x7f100086;

  public static final int basetxt_alipay610 = 0x7f100087;

  public static final int basetxt_alipay_payment1415 = 0x7f100088;

  public static final int basetxt_alipay_rameter1615 = 0x7f100089;

  public static final int basetxt_all_music912 = 0x7f10008a;

  public static final int basetxt_all_received1212 = 0x7f10008b;

  public static final int basetxt_alreadssages2112 = 0x7f10008c;

  public static final int basetxt_already_paid129 = 0x7f10008d;

  public static final int basetxt_alreadyistered189 = 0x7f10008e;

  public static final int basetxt_alreadytion_to259 = 0x7f10008f;

  public static final int basetxt_alreadyxisting166 = 0x7f100090;

  public static final int basetxt_also46 = 0x7f100091;

  public static final int basetxt_amount_of_cash1412 = 0x7f100092;

  public static final int basetxt_an_excd_file4224 = 0x7f100093;

  public static final int basetxt_an_exce_note4833 = 0x7f100094;

  public static final int basetxt_analys_error3527 = 0x7f100095;

  public static final int basetxt_analysailure3427 = 0x7f100096;

  public static final int basetxt_analysailure5242 = 0x7f100097;

  public static final int basetxt_analysatedly4430 = 0x7f100098;

  public static final int basetxt_analysfailed3830 = 0x7f100099;

  public static final int basetxt_analysummary4939 = 0x7f10009a;

  public static final int basetxt_analytfailed4230 = 0x7f10009b;

  public static final int basetxt_anchor_aoliang2118 = 0x7f10009c;

  public static final int basetxt_anchor_d_click1718 = 0x7f10009d;

  public static final int basetxt_anchor_rotocol2221 = 0x7f10009e;

  public static final int basetxt_andrew_payment2018 = 0x7f10009f;

  public static final int basetxt_androidpayment2221 = 0x7f1000a0;

  /**
   * basetxt_anonymous912 sorts before basetxt_anonymous96 because names are compared character by
   * character: after the shared 'anonymous9', '1' (0x31) comes before '6' (0x36). So the
   * numerically larger suffix 912 gets the lower value, 0x7f1000a1 against 0x7f1000a2; trailing
   * digits must not be read as numbers when predicting order.
   */
  public static final int basetxt_anonymous912 = 0x7f1000a1;

  public static final int basetxt_anonymous96 = 0x7f1000a2;

  public static final int basetxt_applicamission2618 = 0x7f1000a3;

  public static final int basetxt_applican_later5139 = 0x7f1000a4;

  public static final int basetxt_applicaproblem1912 = 0x7f1000a5;

  public static final int basetxt_applicssions2312 = 0x7f1000a6;

  public static final int basetxt_appointng_time2421 = 0x7f1000a7;

  /**
   * basetxt_appupdate_tag (0x7f1000a8) comes right before basetxt_appupdate_tag1 (0x7f1000a9)
   * because it is a prefix of that name. The two are different constants despite the
   * near-identical names.
   */
  public static final int basetxt_appupdate_tag = 0x7f1000a8;

  public static final int basetxt_appupdate_tag1 = 0x7f1000a9;

  public static final int basetxt_are_youcashier4228 = 0x7f1000aa;

  public static final int basetxt_are_youeleased13090 = 0x7f1000ab;

  public static final int basetxt_are_youintment4727 = 0x7f1000ac;

  public static final int basetxt_are_youoadcast4836 = 0x7f1000ad;

  public static final int basetxt_are_youproduct4330 = 0x7f1000ae;

  public static final int basetxt_area43 = 0x7f1000af;

  public static final int basetxt_area_of_campus1412 = 0x7f1000b0;

  public static final int basetxt_article76 = 0x7f1000b1;

  public static final int basetxt_assistasuccess2518 = 0x7f1000b2;

  public static final int basetxt_at_prestatus6237 = 0x7f1000b3;

  public static final int basetxt_attentiwelfare5040 = 0x7f1000b4;

  public static final int basetxt_audio__again4445 = 0x7f1000b5;

  public static final int basetxt_audio__wrong2324 = 0x7f1000b6;

  public static final int basetxt_audio_book = 0x7f1000b7;

  public static final int basetxt_audio_d_failed2927 = 0x7f1000b8;

  public static final int basetxt_audio_issing1821 = 0x7f1000b9;

  public static final int basetxt_audit59 = 0x7f1000ba;

  public static final int basetxt_audit_failed1215 = 0x7f1000bb;

  public static final int basetxt_audit_progress1415 = 0x7f1000bc;

  public static final int basetxt_back_tove_room2115 = 0x7f1000bd;

  public static final int basetxt_balance79 = 0x7f1000be;

  public static final int basetxt_bank46 = 0x7f1000bf;

  public static final int basetxt_bank_capayment1716 = 0x7f1000c0;

  public static final int basetxt_basic__ratio2018 = 0x7f1000c1;

  public static final int basetxt_basic_irmation1712 = 0x7f1000c2;

  public static final int basetxt_batch_magement1612 = 0x7f1000c3;

  public static final int basetxt_be21 = 0x7f1000c4;

  public static final int basetxt_be_runcturer336 = 0x7f1000c5;

  public static final int basetxt_beat_speed106 = 0x7f1000c6;

  public static final int basetxt_beautifr_purse4239 = 0x7f1000c7;

  public static final int basetxt_become_diately3724 = 0x7f1000c8;

  public static final int basetxt_beginne_guitar2318 = 0x7f1000c9;

  public static final int basetxt_being_bst_live2012 = 0x7f1000ca;

  public static final int basetxt_bindincampus2215 = 0x7f1000cb;

  public static final int basetxt_binding76 = 0x7f1000cc;

  public static final int basetxt_bindings89 = 0x7f1000cd;

  public static final int basetxt_birthday86 = 0x7f1000ce;

  public static final int basetxt_blackliagement2015 = 0x7f1000cf;

  public static final int basetxt_boardinsistant1815 = 0x7f1000d0;

  public static final int basetxt_book_audio_tag = 0x7f1000d1;

  public static final int basetxt_book_video_tag = 0x7f1000d2;

  public static final int basetxt_bounty_awarded2315 = 0x7f1000d3;

  public static final int basetxt_brief_iduction186 = 0x7f1000d4;

  public static final int basetxt_britneyconcert2321 = 0x7f1000d5;

  public static final int basetxt_broadcast_time1412 = 0x7f1000d6;

  public static final int basetxt_businesservice3012 = 0x7f1000d7;

  public static final int basetxt_buyer_paid1015 = 0x7f1000d8;

  public static final int basetxt_buying_c_needs2318 = 0x7f1000d9;

  public static final int basetxt_buying_m_needs2318 = 0x7f1000da;

  /**
   * basetxt_campus6 sits at 0x7f1000db, ahead of basetxt_campus_address1412 at 0x7f1000dc, because
   * after 'campus' the digit '6' (0x36) sorts before '_' (0x5f). Digits and underscores sharing a
   * position decide the order of names with a common stem.
   */
  public static final int basetxt_campus6 = 0x7f1000db;

  public static final int basetxt_campus_address1412 = 0x7f1000dc;

  public static final int basetxt_campus_details1412 = 0x7f1000dd;

  public static final int basetxt_campus_empty2827 = 0x7f1000de;

  public static final int basetxt_campus_empty3127 = 0x7f1000df;

  public static final int basetxt_campus_name1112 = 0x7f1000e0;

  public static final int basetxt_campus_teacher1412 = 0x7f1000e1;

  public static final int basetxt_cancel_downloading1112 = 0x7f1000e2;

  public static final int basetxt_cancel_play1112 = 0x7f1000e3;

  public static final int basetxt_cancel_rvation1812 = 0x7f1000e4;

  public static final int basetxt_cancelession2112 = 0x7f1000e5;

  public static final int basetxt_cancellf_order2112 = 0x7f1000e6;

  public static final int basetxt_cancellpayment2312 = 0x7f1000e7;

  public static final int basetxt_cancelreport1712 = 0x7f1000e8;

  public static final int basetxt_cannot_get_location = 0x7f1000e9;

  public static final int basetxt_card_number116 = 0x7f1000ea;

  public static final int basetxt_cardholanation2315 = 0x7f1000eb;

  public static final int basetxt_cardholder109 = 0x7f1000ec;

  public static final int basetxt_cell_phbinding1812 = 0x7f1000ed;

  public static final int basetxt_cellphnumber1612 = 0x7f1000ee;

  public static final int basetxt_certifetails2112 = 0x7f1000ef;

  public static final int basetxt_change_password1512 = 0x7f1000f0;

  public static final int basetxt_change_picture5634 = 0x7f1000f1;

  public static final int basetxt_chapterduction2012 = 0x7f1000f2;

  public static final int basetxt_check_tta_list1718 = 0x7f1000f3;

  public static final int basetxt_checkinrmation2012 = 0x7f1000f4;

  public static final int basetxt_china_mts_bank2012 = 0x7f1000f5;

  public static final int basetxt_choose__method2118 = 0x7f1000f6;

  public static final int basetxt_choose_address2218 = 0x7f1000f7;

  public static final int basetxt_choose_l_album2321 = 0x7f1000f8;

  public static final int basetxt_choose_nk_card1615 = 0x7f1000f9;

  public static final int basetxt_choosealbums1818 = 0x7f1000fa;

  public static final int basetxt_choosincourses2218 = 0x7f1000fb;

  public static final int basetxt_city43 = 0x7f1000fc;

  public static final int basetxt_class6 = 0x7f1000fd;

  public static final int basetxt_class_class1112 = 0x7f1000fe;

  public static final int basetxt_class_head1012 = 0x7f1000ff;

  public static final int basetxt_class_hour106 = 0x7f100100;

  public static final int basetxt_class_length1212 = 0x7f100101;

  public static final int basetxt_class_members_1415 = 0x7f100102;

  public static final int basetxt_class_name1012 = 0x7f100103;

  public static final int basetxt_class_news1012 = 0x7f100104;

  public static final int basetxt_class_sle_card199 = 0x7f100105;

  /**
   * basetxt_class_time1012 (0x7f100106) and basetxt_class_time1015 (0x7f100107) differ only in the
   * last digit. A caller wanting one of them must use the exact suffix, since the other compiles
   * just as well and yields a different entry.
   */
  public static final int basetxt_class_time1012 = 0x7f100106;

  public static final int basetxt_class_time1015 = 0x7f100107;

  public static final int basetxt_class_type106 = 0x7f100108;

  public static final int basetxt_classrocontent1712 = 0x7f100109;

  public static final int basetxt_clean_ucaching1612 = 0x7f10010a;

  public static final int basetxt_click_ohe_card1712 = 0x7f10010b;

  public static final int basetxt_click_t_photos2218 = 0x7f10010c;

  public static final int basetxt_click_tck_type3536 = 0x7f10010d;

  public static final int basetxt_click_tlayback2218 = 0x7f10010e;

  public static final int basetxt_click_treement9060 = 0x7f10010f;

  public static final int basetxt_click_ud_video1818 = 0x7f100110;

  public static final int basetxt_clip46 = 0x7f100111;

  public static final int basetxt_cluber_zone = 0x7f100112;

  public static final int basetxt_coffee__person2118 = 0x7f100113;

  public static final int basetxt_collec_class169 = 0x7f100114;

  public static final int basetxt_collect_folder179 = 0x7f100115;

  public static final int basetxt_collecte_class169 = 0x7f100116;

  public static final int basetxt_collection106 = 0x7f100117;

  public static final int basetxt_commen_empty2521 = 0x7f100118;

  public static final int basetxt_commen_empty3227 = 0x7f100119;

  public static final int basetxt_commenmitted2818 = 0x7f10011a;

  public static final int basetxt_comment76 = 0x7f10011b;

  public static final int basetxt_commenteachers2018 = 0x7f10011c;

  public static final int basetxt_commentge_test2018 = 0x7f10011d;

  public static final int basetxt_commenthe_star196 = 0x7f10011e;

  public static final int basetxt_commodetails1712 = 0x7f10011f;

  public static final int basetxt_commodi_amount1612 = 0x7f100120;

  public static final int basetxt_commodiication2312 = 0x7f100121;

  public static final int basetxt_commodirmation2112 = 0x7f100122;

  public static final int basetxt_commodity96 = 0x7f100123;

  public static final int basetxt_commodity_name1412 = 0x7f100124;

  public static final int basetxt_common63 = 0x7f100125;

  public static final int basetxt_community96 = 0x7f100126;

  public static final int basetxt_complemplete1712 = 0x7f100127;

  public static final int basetxt_compleration1915 = 0x7f100128;

  public static final int basetxt_complete6 = 0x7f100129;

  public static final int basetxt_completed99 = 0x7f10012a;

  public static final int basetxt_confirmpayment1912 = 0x7f10012b;

  public static final int basetxt_confirmreceipt2312 = 0x7f10012c;

  public static final int basetxt_congratlocking4424 = 0x7f10012d;

  public static final int basetxt_congratulations1512 = 0x7f10012e;

  public static final int basetxt_consignee912 = 0x7f10012f;

  public static final int basetxt_consultnd_help2115 = 0x7f100130;

  public static final int basetxt_contact_us1012 = 0x7f100131;

  public static final int basetxt_content77 = 0x7f100132;

  public static final int basetxt_contestant1012 = 0x7f100133;

  public static final int basetxt_continmpress2012 = 0x7f100134;

  public static final int basetxt_continoading2012 = 0x7f100135;

  public static final int basetxt_continue_to_pay1512 = 0x7f100136;

  public static final int basetxt_continuearning1912 = 0x7f100137;

  public static final int basetxt_continuto_play1612 = 0x7f100138;

  public static final int basetxt_copy46 = 0x7f100139;

  public static final int basetxt_copyrigaration2112 = 0x7f10013a;

  public static final int basetxt_coupon69 = 0x7f10013b;

  /**
   * basetxt_course63 (0x7f10013c) and basetxt_course66 (0x7f10013d) are another pair separated
   * only by a final digit, with '3' before '6' giving the lower value to course63.
   */
  public static final int basetxt_course63 = 0x7f10013c;

  public static final int basetxt_course66 = 0x7f10013d;

  public static final int basetxt_course_content1412 = 0x7f10013e;

  public static final int basetxt_course_details1412 = 0x7f10013f;

  public static final int basetxt_course_duction1912 = 0x7f100140;

  public static final int basetxt_courseware_list1512 = 0x7f100141;

  public static final int basetxt_creation_time1315 = 0x7f100142;

  public static final int basetxt_cumulaeconds3324 = 0x7f100143;

  public static final int basetxt_cumulaeconds3424 = 0x7f100144;

  public static final int basetxt_currenonline3821 = 0x7f100145;

  public static final int basetxt_current_learning = 0x7f100146;

  public static final int basetxt_currentrogress1612 = 0x7f100147;

  public static final int basetxt_curriculum106 = 0x7f100148;

  public static final int basetxt_customeservice166 = 0x7f100149;

  public static final int basetxt_cut_froanother2812 = 0x7f10014a;

  public static final int basetxt_data_aistent4530 = 0x7f10014b;

  public static final int basetxt_data_asition1618 = 0x7f10014c;

  public static final int basetxt_data_dselect3631 = 0x7f10014d;

  public static final int basetxt_data_erepaired2825 = 0x7f10014e;

  public static final int basetxt_data_error1012 = 0x7f10014f;

  public static final int basetxt_data_iecking3222 = 0x7f100150;

  public static final int basetxt_data_in79 = 0x7f100151;

  public static final int basetxt_data_is_empty1312 = 0x7f100152;

  public static final int basetxt_data_lo_failed1921 = 0x7f100153;

  public static final int basetxt_data_moication1718 = 0x7f100154;

  public static final int basetxt_data_refresh1218 = 0x7f100155;

  public static final int basetxt_date49 = 0x7f100156;

  public static final int basetxt_date_of_shift1312 = 0x7f100157;

  public static final int basetxt_date_oilding2312 = 0x7f100158;

  public static final int basetxt_day33 = 0x7f100159;

  public static final int basetxt_dcontent_tag1 = 0x7f10015a;

  public static final int basetxt_dcontent_tag2 = 0x7f10015b;

  public static final int basetxt_dear_usistered4236 = 0x7f10015c;

  public static final int basetxt_dear_usssfully5136 = 0x7f10015d;

  /**
   * The three delete names show how digits and underscores interleave. After 'basetxt_delete', '6'
   * precedes '_', so basetxt_delete66 takes the lowest value, 0x7f10015f (2131755359 in decimal).
   * Of the two names continuing with '_', the next character decides: '7' (0x37) precedes '_'
   * (0x5f), so basetxt_delete_79 is 0x7f100160 and basetxt_delete__failed2518 is 0x7f100161.
   */
  public static final int basetxt_default76 = 0x7f10015e;

  /**
   * 删除和编辑
   */
  public static final int basetxt_delete66 = 0x7f10015f;

  public static final int basetxt_delete_79 = 0x7f100160;

  public static final int basetxt_delete__failed2518 = 0x7f100161;

  public static final int basetxt_delete_in912 = 0x7f100162;

  public static final int basetxt_delete_order1212 = 0x7f100163;

  public static final int basetxt_delete_ress_in1718 = 0x7f100164;

  public static final int basetxt_descri_empty2818 = 0x7f100165;

  public static final int basetxt_detailcampus2618 = 0x7f100166;

  public static final int basetxt_detaileaddress1613 = 0x7f100167;

  public static final int basetxt_detailed86 = 0x7f100168;

  public static final int basetxt_detailsproblem2212 = 0x7f100169;

  public static final int basetxt_detailttings2015 = 0x7f10016a;

  public static final int basetxt_detailxtbook2312 = 0x7f10016b;

  public static final int basetxt_develoroblem4842 = 0x7f10016c;

  public static final int basetxt_direct_ddition2318 = 0x7f10016d;

  public static final int basetxt_direct_details2212 = 0x7f10016e;

  public static final int basetxt_direct_link1112 = 0x7f10016f;

  public static final int basetxt_direct_upload1312 = 0x7f100170;

  public static final int basetxt_distribon_mode1712 = 0x7f100171;

  public static final int basetxt_do_it_again1112 = 0x7f100172;

  public static final int basetxt_do_nott_mark3430 = 0x7f100173;

  /**
   * Like the other names ending in tag1 or tag2, this field is an int with no link to any
   * similarly named field; a trailing 1 or 2 groups nothing at compile time.
   */
  public static final int basetxt_dok_tag1 = 0x7f100174;

  public static final int basetxt_double_hit106 = 0x7f100175;

  public static final int basetxt_downlo_added2921 = 0x7f100176;

  public static final int basetxt_downlo_empty2518 = 0x7f100177;

  public static final int basetxt_download_failed1518 = 0x7f100178;

  public static final int basetxt_downloading1112 = 0x7f100179;

  public static final int basetxt_downloeption3731 = 0x7f10017a;

  public static final int basetxt_downlofailed3630 = 0x7f10017b;

  public static final int basetxt_dtitle_tag1 = 0x7f10017c;

  public static final int basetxt_during__campus180142 = 0x7f10017d;

  public static final int basetxt_dynamic76 = 0x7f10017e;

  public static final int basetxt_earn_a_reward139 = 0x7f10017f;

  public static final int basetxt_edit46 = 0x7f100180;

  public static final int basetxt_edit_peal_data1818 = 0x7f100181;

  public static final int basetxt_editorsng_plan2112 = 0x7f100182;

  public static final int basetxt_eggplant89 = 0x7f100183;

  public static final int basetxt_eight_points126 = 0x7f100184;

  public static final int basetxt_element73 = 0x7f100185;

  public static final int basetxt_empty_ccaching2318 = 0x7f100186;

  public static final int basetxt_empty_ce_cache1818 = 0x7f100187;

  public static final int basetxt_empty_hecked3019 = 0x7f100188;

  public static final int basetxt_empty_o_caches1818 = 0x7f100189;

  public static final int basetxt_empty_ppears1815 = 0x7f10018a;

  public static final int basetxt_empty_tractice3218 = 0x7f10018b;

  public static final int basetxt_end36 = 0x7f10018c;

  public static final int basetxt_entertae_money5733 = 0x7f10018d;

  public static final int basetxt_entries715 = 0x7f10018e;

  public static final int basetxt_establish96 = 0x7f10018f;

  public static final int basetxt_etude_library = 0x7f100190;

  public static final int basetxt_even43 = 0x7f100191;

  public static final int basetxt_exceptimethods3930 = 0x7f100192;

  public static final int basetxt_exclusias_gift2415 = 0x7f100193;

  public static final int basetxt_exclusimembers1715 = 0x7f100194;

  /**
   * 退出
   */
  public static final int basetxt_exit_tag = 0x7f100195;

  public static final int basetxt_expansvement2512 = 0x7f100196;

  public static final int basetxt_explain76 = 0x7f100197;

  public static final int basetxt_fabulous83 = 0x7f100198;

  public static final int basetxt_failed_files2418 = 0x7f100199;

  public static final int basetxt_failed_he_room5446 = 0x7f10019a;

  public static final int basetxt_failed_ictures2318 = 0x7f10019b;

  public static final int basetxt_failed_ictures2324 = 0x7f10019c;

  public static final int basetxt_failed_loading6041 = 0x7f10019d;

  public static final int basetxt_failed_n_wheat2618 = 0x7f10019e;

  public static final int basetxt_failed_oadcast2918 = 0x7f10019f;

  public static final int basetxt_failed_omments2318 = 0x7f1001a0;

  public static final int basetxt_failed_rmation3427 = 0x7f1001a1;

  public static final int basetxt_failed_uantity2518 = 0x7f1001a2;

  public static final int basetxt_failedctures2318 = 0x7f1001a3;

  public static final int basetxt_failedetails3124 = 0x7f1001a4;

  public static final int basetxt_failedeviews2524 = 0x7f1001a5;

  public static final int basetxt_failedinates2921 = 0x7f1001a6;

  public static final int basetxt_failedn_data2621 = 0x7f1001a7;

  public static final int basetxt_failedn_data2827 = 0x7f1001a8;

  public static final int basetxt_failur_audit2115 = 0x7f1001a9;

  public static final int basetxt_failure_note3027 = 0x7f1001aa;

  public static final int basetxt_failure_status3530 = 0x7f1001ab;

  public static final int basetxt_failure_to_pay1412 = 0x7f1001ac;

  public static final int basetxt_failurecoupons2521 = 0x7f1001ad;

  public static final int basetxt_failurlution4633 = 0x7f1001ae;

  public static final int basetxt_failurribute4639 = 0x7f1001af;

  public static final int basetxt_false_deception1512 = 0x7f1001b0;

  public static final int basetxt_fans46 = 0x7f1001b1;

  public static final int basetxt_fcluber_tag = 0x7f1001b2;

  public static final int basetxt_feedbaceedback1712 = 0x7f1001b3;

  public static final int basetxt_feedback812 = 0x7f1001b4;

  public static final int basetxt_female63 = 0x7f1001b5;

  public static final int basetxt_fhome_tag = 0x7f1001b6;

  public static final int basetxt_finished89 = 0x7f1001b7;

  public static final int basetxt_five_stars106 = 0x7f1001b8;

  public static final int basetxt_flipping86 = 0x7f1001b9;

  public static final int basetxt_flive_tag = 0x7f1001ba;

  public static final int basetxt_floading_tag1 = 0x7f1001bb;

  public static final int basetxt_fmall_tag = 0x7f1001bc;

  public static final int basetxt_fmine_tag = 0x7f1001bd;

  public static final int basetxt_follow66 = 0x7f1001be;

  public static final int basetxt_for_bacpicture6140 = 0x7f1001bf;

  public static final int basetxt_for_thecomment5940 = 0x7f1001c0;

  public static final int basetxt_forthcocasting2412 = 0x7f1001c1;

  public static final int basetxt_four_points116 = 0x7f1001c2;

  public static final int basetxt_four_stars106 = 0x7f1001c3;

  public static final int basetxt_free_cluber_tag = 0x7f1001c4;

  public static final int basetxt_free_end_tag = 0x7f1001c5;

  public static final int basetxt_free_freight129 = 0x7f1001c6;

  public static final int basetxt_free_of_freight1512 = 0x7f1001c7;

  /**
   * basetxt_freight76 (0x7f1001c8) and basetxt_freight79 (0x7f1001c9) differ only in their last
   * digit and are consecutive here; code must name the one it needs rather than pick either.
   */
  public static final int basetxt_freight76 = 0x7f1001c8;

  public static final int basetxt_freight79 = 0x7f1001c9;

  public static final int basetxt_freighthipping2118 = 0x7f1001ca;

  public static final int basetxt_friday69 = 0x7f1001cb;

  public static final int basetxt_friendsis_week2518 = 0x7f1001cc;

  public static final int basetxt_full_name96 = 0x7f1001cd;

  public static final int basetxt_full_name97 = 0x7f1001ce;

  public static final int basetxt_further_details159 = 0x7f1001cf;

  public static final int basetxt_garbagmation1912 = 0x7f1001d0;

  public static final int basetxt_get_da_empty2224 = 0x7f1001d1;

  /**
   * basetxt_get_da_empty2224 at 0x7f1001d1 precedes this constant at 0x7f1001d2 because after the
   * shared 'get_da' the next characters are '_' (0x5f) and 't' (0x74). The names without digit
   * suffixes, such as this one and basetxt_get_data_fail, sit in the same character-code order as
   * the suffixed ones.
   */
  public static final int basetxt_get_data_empty = 0x7f1001d2;

  public static final int basetxt_get_data_fail = 0x7f1001d3;

  public static final int basetxt_get_data_in1118 = 0x7f1001d4;

  public static final int basetxt_get_data_no_connection = 0x7f1001d5;

  public static final int basetxt_get_data_null = 0x7f1001d6;

  public static final int basetxt_get_outthe_way1812 = 0x7f1001d7;

  public static final int basetxt_get_rooa_blank1924 = 0x7f1001d8;

  public static final int basetxt_get_rooception3030 = 0x7f1001d9;

  public static final int basetxt_get_smson_code2521 = 0x7f1001da;

  public static final int basetxt_get_veron_code2115 = 0x7f1001db;

  public static final int basetxt_gets_thle_name1819 = 0x7f1001dc;

  public static final int basetxt_gettinga_error2424 = 0x7f1001dd;

  public static final int basetxt_gettingfailure2718 = 0x7f1001de;

  public static final int basetxt_give_thhumbsup176 = 0x7f1001df;

  public static final int basetxt_global_ivision4937 = 0x7f1001e0;

  public static final int basetxt_go_intossmates5549 = 0x7f1001e1;

  public static final int basetxt_go_to_buy99 = 0x7f1001e2;

  public static final int basetxt_go_to_comment139 = 0x7f1001e3;

  public static final int basetxt_gold_baecharge4433 = 0x7f1001e4;

  public static final int basetxt_gold_co_number169 = 0x7f1001e5;

  public static final int basetxt_gold_co_up_now2121 = 0x7f1001e6;

  public static final int basetxt_gold_cobalance1712 = 0x7f1001e7;

  public static final int basetxt_gold_coe_album2418 = 0x7f1001e8;

  public static final int basetxt_gold_coe_music2418 = 0x7f1001e9;

  public static final int basetxt_gold_coecharge4124 = 0x7f1001ea;

  public static final int basetxt_gold_coins109 = 0x7f1001eb;

  public static final int basetxt_gold_courchase1812 = 0x7f1001ec;

  public static final int basetxt_gold_end_tag = 0x7f1001ed;

  public static final int basetxt_goods_teceived209 = 0x7f1001ee;

  public static final int basetxt_group59 = 0x7f1001ef;

  public static final int basetxt_group_messages1412 = 0x7f1001f0;

  public static final int basetxt_guitar67 = 0x7f1001f1;

  public static final int basetxt_guitar_eaching3724 = 0x7f1001f2;

  public static final int basetxt_hand_over_work1412 = 0x7f1001f3;

  public static final int basetxt_has_pa_audit2015 = 0x7f1001f4;

  public static final int basetxt_have_be_robbed166 = 0x7f1001f5;

  public static final int basetxt_have_bviewed189 = 0x7f1001f6;

  public static final int basetxt_head_of_campus1415 = 0x7f1001f7;

  public static final int basetxt_head_portrait136 = 0x7f1001f8;

  public static final int basetxt_headline86 = 0x7f1001f9;

  public static final int basetxt_heel_practice1312 = 0x7f1001fa;

  public static final int basetxt_help_aneedback1715 = 0x7f1001fb;

  public static final int basetxt_help_shnatched7173 = 0x7f1001fc;

  public static final int basetxt_homepage86 = 0x7f1001fd;

  public static final int basetxt_homewo_class2018 = 0x7f1001fe;

  public static final int basetxt_homewopleted1815 = 0x7f1001ff;

  public static final int basetxt_homewormpleted1813 = 0x7f100200;

  public static final int basetxt_horizon_screen176 = 0x7f100201;

  public static final int basetxt_hot_comments1212 = 0x7f100202;

  public static final int basetxt_hot_tagelected1724 = 0x7f100203;

  public static final int basetxt_hours_robbed1215 = 0x7f100204;

  public static final int basetxt_how_do_on_code3422 = 0x7f100205;

  public static final int basetxt_how_to_cknames3227 = 0x7f100206;

  public static final int basetxt_how_ton_code2821 = 0x7f100207;

  public static final int basetxt_human_online129 = 0x7f100208;

  public static final int basetxt_i_am_a_service2312 = 0x7f100209;

  public static final int basetxt_i_havets_yet2924 = 0x7f10020a;

  public static final int basetxt_i_hopeg_hard170186 = 0x7f10020b;

  public static final int basetxt_i_want_the_fee2312 = 0x7f10020c;

  public static final int basetxt_i_want_ve_live1912 = 0x7f10020d;

  public static final int basetxt_id_car_empty3127 = 0x7f10020e;

  public static final int basetxt_id_number912 = 0x7f10020f;

  public static final int basetxt_identicharge4021 = 0x7f100210;

  public static final int basetxt_identity86 = 0x7f100211;

  public static final int basetxt_identity_ver_tag = 0x7f100212;

  public static final int basetxt_if_you__campus14599 = 0x7f100213;

  public static final int basetxt_image_ailure2418 = 0x7f100214;

  public static final int basetxt_immediaecharge1812 = 0x7f100215;

  public static final int basetxt_immediapayment1712 = 0x7f100216;

  public static final int basetxt_immediarvation2112 = 0x7f100217;

  public static final int basetxt_immediasharing1712 = 0x7f100218;

  public static final int basetxt_immediasign_up1912 = 0x7f100219;

  public static final int basetxt_in_liveoadcast1715 = 0x7f10021a;

  public static final int basetxt_in_play715 = 0x7f10021b;

  public static final int basetxt_in_the_binding1412 = 0x7f10021c;

  public static final int basetxt_in_the_class1212 = 0x7f10021d;

  public static final int basetxt_in_the_purchase1512 = 0x7f10021e;

  public static final int basetxt_in_the_second136 = 0x7f10021f;

  public static final int basetxt_in_the_tention5940 = 0x7f100220;

  public static final int basetxt_income_treasure1512 = 0x7f100221;

  public static final int basetxt_incorrontent3224 = 0x7f100222;

  public static final int basetxt_increase86 = 0x7f100223;

  public static final int basetxt_individual103 = 0x7f100224;

  public static final int basetxt_informa_failed3121 = 0x7f100225;

  public static final int basetxt_information116 = 0x7f100226;

  public static final int basetxt_initialetion3321 = 0x7f100227;

  public static final int basetxt_input_t_filter4433 = 0x7f100228;

  public static final int basetxt_instrum_volume1712 = 0x7f100229;

  public static final int basetxt_insuff_space2621 = 0x7f10022a;

  public static final int basetxt_insuffiecharge3624 = 0x7f10022b;

  public static final int basetxt_into_t_place2024 = 0x7f10022c;

  public static final int basetxt_into_thve_room1816 = 0x7f10022d;

  public static final int basetxt_invite_e_class2112 = 0x7f10022e;

  public static final int basetxt_is_thertell_us5145 = 0x7f10022f;

  public static final int basetxt_it23 = 0x7f100230;

  public static final int basetxt_it_seem_normal4527 = 0x7f100231;

  public static final int basetxt_its_wreck_it2916 = 0x7f100232;

  public static final int basetxt_jazz_drum99 = 0x7f100233;

  public static final int basetxt_jazz_drutorial2521 = 0x7f100234;

  public static final int basetxt_job_description1512 = 0x7f100235;

  public static final int basetxt_job_nocation1612 = 0x7f100236;

  public static final int basetxt_job_reviews1112 = 0x7f100237;

  public static final int basetxt_job_supleted2418 = 0x7f100238;

  public static final int basetxt_join46 = 0x7f100239;

  public static final int basetxt_join_in76 = 0x7f10023a;

  /**
   * basetxt_join_tag (0x7f10023b) and basetxt_join_tag1 (0x7f10023c) are separate constants; the
   * shorter name is a prefix of the longer one and so comes first.
   */
  public static final int basetxt_join_tag = 0x7f10023b;

  public static final int basetxt_join_tag1 = 0x7f10023c;

  public static final int basetxt_jump_teacher3124 = 0x7f10023d;

  public static final int basetxt_jump_to_othe2218 = 0x7f10023e;

  public static final int basetxt_just46 = 0x7f10023f;

  public static final int basetxt_lack_oddress2118 = 0x7f100240;

  public static final int basetxt_lack_ofld_coin1712 = 0x7f100241;

  public static final int basetxt_lack_ometers1812 = 0x7f100242;

  public static final int basetxt_last_message_1319 = 0x7f100243;

  public static final int basetxt_latest_work = 0x7f100244;

  public static final int basetxt_learning_time1312 = 0x7f100245;

  public static final int basetxt_learninrecords1612 = 0x7f100246;

  public static final int basetxt_leave56 = 0x7f100247;

  public static final int basetxt_leavingmessage176 = 0x7f100248;

  public static final int basetxt_left03 = 0x7f100249;

  public static final int basetxt_left_slsistant2718 = 0x7f10024a;

  public static final int basetxt_lesson_aration3412 = 0x7f10024b;

  public static final int basetxt_lets_comment1215 = 0x7f10024c;

  public static final int basetxt_li_si56 = 0x7f10024d;

  public static final int basetxt_list_ofstants_2815 = 0x7f10024e;

  public static final int basetxt_listen_ase_buy4942 = 0x7f10024f;

  public static final int basetxt_live_add_failed1521 = 0x7f100250;

  public static final int basetxt_live_brg_class2918 = 0x7f100251;

  public static final int basetxt_live_brt_opens2018 = 0x7f100252;

  public static final int basetxt_live_class109 = 0x7f100253;

  public static final int basetxt_live_coe_empty2727 = 0x7f100254;

  public static final int basetxt_live_long_time1412 = 0x7f100255;

  public static final int basetxt_live_preview_tag = 0x7f100256;

  public static final int basetxt_live_room99 = 0x7f100257;

  public static final int basetxt_live_teaching = 0x7f100258;

  public static final int basetxt_live_tie_empty2727 = 0x7f100259;

  public static final int basetxt_live_time912 = 0x7f10025a;

  public static final int basetxt_load_do_load2431 = 0x7f10025b;

  public static final int basetxt_load_failure1212 = 0x7f10025c;

  public static final int basetxt_load_fl_data3124 = 0x7f10025d;

  public static final int basetxt_loading715 = 0x7f10025e;

  /**
   * basetxt_loading_data1215 (0x7f10025f) and basetxt_loading_data1218 (0x7f100260) share a stem
   * and differ in the final digit, with '5' before '8' giving the first the lower value.
   */
  public static final int basetxt_loading_data1215 = 0x7f10025f;

  public static final int basetxt_loading_data1218 = 0x7f100260;

  public static final int basetxt_local_cfailure5254 = 0x7f100261;

  public static final int basetxt_local_music1112 = 0x7f100262;

  public static final int basetxt_long_time9 = 0x7f100263;

  public static final int basetxt_look_at_more1212 = 0x7f100264;

  public static final int basetxt_look_ate_point176 = 0x7f100265;

  public static final int basetxt_look_ates_luck2221 = 0x7f100266;

  public static final int basetxt_make_anintment196 = 0x7f100267;

  public static final int basetxt_male43 = 0x7f100268;

  public static final int basetxt_manual__upload3124 = 0x7f100269;

  public static final int basetxt_master_channel1412 = 0x7f10026a;

  public static final int basetxt_master_class = 0x7f10026b;

  public static final int basetxt_master_column = 0x7f10026c;

  public static final int basetxt_master_course1312 = 0x7f10026d;

  public static final int basetxt_master_video129 = 0x7f10026e;

  public static final int basetxt_member_center1312 = 0x7f10026f;

  public static final int basetxt_member_reement2418 = 0x7f100270;

  public static final int basetxt_member_vileges1712 = 0x7f100271;

  public static final int basetxt_message_free1215 = 0x7f100272;

  public static final int basetxt_messageminding1712 = 0x7f100273;

  public static final int basetxt_metrono_volume1615 = 0x7f100274;

  public static final int basetxt_millet_hnology2315 = 0x7f100275;

  public static final int basetxt_minute66 = 0x7f100276;

  public static final int basetxt_minutes_robbed1915 = 0x7f100277;

  public static final int basetxt_miss_liballads4731 = 0x7f100278;

  public static final int basetxt_missinmeters2324 = 0x7f100279;

  public static final int basetxt_mo_ni_tower119 = 0x7f10027a;

  public static final int basetxt_mobile_ication3221 = 0x7f10027b;

  public static final int basetxt_mobile_phone127 = 0x7f10027c;

  public static final int basetxt_mobile_success2821 = 0x7f10027d;

  public static final int basetxt_modify612 = 0x7f10027e;

  public static final int basetxt_modify66 = 0x7f10027f;

  public static final int basetxt_modify_address1418 = 0x7f100280;

  public static final int basetxt_modify_address1812 = 0x7f100281;

  public static final int basetxt_modify_cover1612 = 0x7f100282;

  public static final int basetxt_modify_t_audit2527 = 0x7f100283;

  public static final int basetxt_monday69 = 0x7f100284;

  public static final int basetxt_more_rendation1912 = 0x7f100285;

  public static final int basetxt_move_toacklist1715 = 0x7f100286;

  public static final int basetxt_music56 = 0x7f100287;

  public static final int basetxt_music_learning1412 = 0x7f100288;

  public static final int basetxt_music_length1212 = 0x7f100289;

  public static final int basetxt_my_assiantship1612 = 0x7f10028a;

  public static final int basetxt_my_assistant1215 = 0x7f10028b;

  public static final int basetxt_my_campus912 = 0x7f10028c;

  public static final int basetxt_my_class812 = 0x7f10028d;

  public static final int basetxt_my_collection1312 = 0x7f10028e;

  public static final int basetxt_my_course912 = 0x7f10028f;

  public static final int basetxt_my_gold_coin1212 = 0x7f100290;

  public static final int basetxt_my_homework1112 = 0x7f100291;

  public static final int basetxt_my_liveoadcast1712 = 0x7f100292;

  public static final int basetxt_my_liveoadcast1718 = 0x7f100293;

  public static final int basetxt_my_order812 = 0x7f100294;

  public static final int basetxt_my_reservation1412 = 0x7f100295;

  public static final int basetxt_my_shopng_cart1615 = 0x7f100296;

  public static final int basetxt_my_topic812 = 0x7f100297;

  public static final int basetxt_my_wallet912 = 0x7f100298;

  public static final int basetxt_my_work712 = 0x7f100299;

  public static final int basetxt_name43 = 0x7f10029a;

  public static final int basetxt_name_c_empty2121 = 0x7f10029b;

  public static final int basetxt_name_ocharge2415 = 0x7f10029c;

  public static final int basetxt_network_screen5139 = 0x7f10029d;

  public static final int basetxt_networkn_later3633 = 0x7f10029e;

  public static final int basetxt_new_address1112 = 0x7f10029f;

  public static final int basetxt_new_arrival = 0x7f1002a0;

  public static final int basetxt_new_campus1012 = 0x7f1002a1;

  public static final int basetxt_new_cele_empty3827 = 0x7f1002a2;

  public static final int basetxt_new_livoadcast1812 = 0x7f1002a3;

  public static final int basetxt_new_rcmm = 0x7f1002a4;

  public static final int basetxt_new_recaddress1918 = 0x7f1002a5;

  public static final int basetxt_news46 = 0x7f1002a6;

  public static final int basetxt_next_doakakaka3133 = 0x7f1002a7;

  public static final int basetxt_next_time912 = 0x7f1002a8;

  public static final int basetxt_nickname86 = 0x7f1002a9;

  public static final int basetxt_nickname89 = 0x7f1002aa;

  public static final int basetxt_nickname_empty2621 = 0x7f1002ab;

  public static final int basetxt_nine_beractice2515 = 0x7f1002ac;

  public static final int basetxt_nine_caegister1815 = 0x7f1002ad;

  public static final int basetxt_nine_paf_music1712 = 0x7f1002ae;

  public static final int basetxt_nine_pamembers1612 = 0x7f1002af;

  public static final int basetxt_nine_shots_o2312 = 0x7f1002b0;

  public static final int basetxt_nine_ta_sister2515 = 0x7f1002b1;

  public static final int basetxt_nine_taurchase5745 = 0x7f1002b2;

  public static final int basetxt_no23 = 0x7f1002b3;

  public static final int basetxt_no_advertising1415 = 0x7f1002b4;

  public static final int basetxt_no_aud_wrong2522 = 0x7f1002b5;

  public static final int basetxt_no_cameissions2121 = 0x7f1002b6;

  public static final int basetxt_no_class_yet1215 = 0x7f1002b7;

  public static final int basetxt_no_comment_yet1415 = 0x7f1002b8;

  public static final int basetxt_no_commted_yet3721 = 0x7f1002b9;

  public static final int basetxt_no_commty_data1715 = 0x7f1002ba;

  public static final int basetxt_no_comomment3532 = 0x7f1002bb;

  /**
   * basetxt_no_data713 at 0x7f1002bc comes before the basetxt_no_data_tag names because after
   * 'no_data' the digit '7' sorts before '_'.
   */
  public static final int basetxt_no_data713 = 0x7f1002bc;

  /**
   * The four fields basetxt_no_data_tag1 to basetxt_no_data_tag4 take consecutive values,
   * 0x7f1002bd to 0x7f1002c0. Nothing here guarantees they stay consecutive, so code selecting one
   * by number should map each case to its named constant instead of computing basetxt_no_data_tag1
   * + n.
   */
  public static final int basetxt_no_data_tag1 = 0x7f1002bd;

  public static final int basetxt_no_data_tag2 = 0x7f1002be;

  public static final int basetxt_no_data_tag3 = 0x7f1002bf;

  public static final int basetxt_no_data_tag4 = 0x7f1002c0;

  public static final int basetxt_no_feek_list1615 = 0x7f1002c1;

  public static final int basetxt_no_homnments2318 = 0x7f1002c2;

  public static final int basetxt_no_infon_again6243 = 0x7f1002c3;

  public static final int basetxt_no_introduction1512 = 0x7f1002c4;

  public static final int basetxt_no_less_a_rest4849 = 0x7f1002c5;

  public static final int basetxt_no_liveen_seen3524 = 0x7f1002c6;

  public static final int basetxt_no_liveent_yet2324 = 0x7f1002c7;

  public static final int basetxt_no_liveent_yet2421 = 0x7f1002c8;

  public static final int basetxt_no_local_music1421 = 0x7f1002c9;

  public static final int basetxt_no_logirmation2418 = 0x7f1002ca;

  public static final int basetxt_no_more718 = 0x7f1002cb;

  public static final int basetxt_no_netwn_later5633 = 0x7f1002cc;

  public static final int basetxt_no_netwn_later5634 = 0x7f1002cd;

  public static final int basetxt_no_oh515 = 0x7f1002ce;

  public static final int basetxt_no_order_yet1215 = 0x7f1002cf;

  public static final int basetxt_no_relas_found2821 = 0x7f1002d0;

  public static final int basetxt_no_spact_again8163 = 0x7f1002d1;

  public static final int basetxt_no_stang_yet1821 = 0x7f1002d2;

  public static final int basetxt_no_teacant_yet2515 = 0x7f1002d3;

  public static final int basetxt_no_textoks_yet1615 = 0x7f1002d4;

  public static final int basetxt_no_timeoadcast2618 = 0x7f1002d5;

  public static final int basetxt_no_vidadable1718 = 0x7f1002d6;

  public static final int basetxt_no_videbtained2924 = 0x7f1002d7;

  public static final int basetxt_normal66 = 0x7f1002d8;

  public static final int basetxt_not_completed1312 = 0x7f1002d9;

  public static final int basetxt_not_set_time1215 = 0x7f1002da;

  public static final int basetxt_note46 = 0x7f1002db;

  public static final int basetxt_note_empty_data1521 = 0x7f1002dc;

  public static final int basetxt_note_imation1612 = 0x7f1002dd;

  public static final int basetxt_note_inled_out3824 = 0x7f1002de;

  public static final int basetxt_nothing73 = 0x7f1002df;

  public static final int basetxt_notice66 = 0x7f1002e0;

  public static final int basetxt_number69 = 0x7f1002e1;

  public static final int basetxt_number_cipants2212 = 0x7f1002e2;

  public static final int basetxt_offline_class1312 = 0x7f1002e3;

  public static final int basetxt_oh_i_see812 = 0x7f1002e4;

  public static final int basetxt_old_cel_number2115 = 0x7f1002e5;

  public static final int basetxt_one_but_anchor2918 = 0x7f1002e6;

  public static final int basetxt_one_mom_please1712 = 0x7f1002e7;

  public static final int basetxt_only_libership2612 = 0x7f1002e8;

  /**
   * basetxt_open46, basetxt_open466 and basetxt_open4666 each extend the one before by a digit, so
   * they run 0x7f1002e9, 0x7f1002ea, 0x7f1002eb in prefix order. A typo that adds or drops one 6
   * still compiles and selects a neighbouring entry.
   */
  public static final int basetxt_open46 = 0x7f1002e9;

  public static final int basetxt_open466 = 0x7f1002ea;

  public static final int basetxt_open4666 = 0x7f1002eb;

  public static final int basetxt_open_a_member1312 = 0x7f1002ec;

  public static final int basetxt_open_agreement1412 = 0x7f1002ed;

  public static final int basetxt_openingenefits3527 = 0x7f1002ee;

  public static final int basetxt_operatetails1712 = 0x7f1002ef;

  public static final int basetxt_order_number1215 = 0x7f1002f0;

  public static final int basetxt_order_pmpleted3024 = 0x7f1002f1;

  public static final int basetxt_order_ss_query1824 = 0x7f1002f2;

  public static final int basetxt_order_sservice8881 = 0x7f1002f3;

  public static final int basetxt_order_sunknown2018 = 0x7f1002f4;

  public static final int basetxt_ordinary_user1312 = 0x7f1002f5;

  public static final int basetxt_ordinary_users1415 = 0x7f1002f6;

  public static final int basetxt_origing_rate2215 = 0x7f1002f7;

  public static final int basetxt_other56 = 0x7f1002f8;

  public static final int basetxt_out_of_live1112 = 0x7f1002f9;

  public static final int basetxt_page46 = 0x7f1002fa;

  public static final int basetxt_particiomments2312 = 0x7f1002fb;

  public static final int basetxt_passworssfully2921 = 0x7f1002fc;

  public static final int basetxt_pay_att_to_you2012 = 0x7f1002fd;

  public static final int basetxt_pay_attfailure2412 = 0x7f1002fe;

  public static final int basetxt_pay_attsuccess2412 = 0x7f1002ff;

  public static final int basetxt_pay_jump818 = 0x7f100300;

  public static final int basetxt_payment710 = 0x7f100301;

  public static final int basetxt_payment76 = 0x7f100302;

  public static final int basetxt_payment_method1412 = 0x7f100303;

  public static final int basetxt_payment_success1512 = 0x7f100304;

  public static final int basetxt_paymentenience150129 = 0x7f100305;

  public static final int basetxt_pending_payment159 = 0x7f100306;

  public static final int basetxt_people66 = 0x7f100307;

  public static final int basetxt_people_check1912 = 0x7f100308;

  public static final int basetxt_people_g_at_it2412 = 0x7f100309;

  public static final int basetxt_people_gned_up2112 = 0x7f10030a;

  public static final int basetxt_person__charge169 = 0x7f10030b;

  public static final int basetxt_person_vations199 = 0x7f10030c;

  public static final int basetxt_personaduction8748 = 0x7f10030d;

  public static final int basetxt_personal_hom1718 = 0x7f10030e;

  public static final int basetxt_personcharge1612 = 0x7f10030f;

  public static final int basetxt_persont_mode2921 = 0x7f100310;

  public static final int basetxt_photo_cutting1312 = 0x7f100311;

  public static final int basetxt_photo_download1418 = 0x7f100312;

  public static final int basetxt_photograph106 = 0x7f100313;

  public static final int basetxt_pick_ofhe_week1612 = 0x7f100314;

  public static final int basetxt_pictur_empty2418 = 0x7f100315;

  public static final int basetxt_picture_loading1518 = 0x7f100316;

  public static final int basetxt_picture_upload1418 = 0x7f100317;

  public static final int basetxt_picturecessful2521 = 0x7f100318;

  public static final int basetxt_picturempleted2418 = 0x7f100319;

  public static final int basetxt_picturervation2018 = 0x7f10031a;

  public static final int basetxt_pictures_empty2421 = 0x7f10031b;

  public static final int basetxt_pictursfully3121 = 0x7f10031c;

  public static final int basetxt_place53 = 0x7f10031d;

  public static final int basetxt_place_order1112 = 0x7f10031e;

  public static final int basetxt_plannedss_size1818 = 0x7f10031f;

  public static final int basetxt_play_error1012 = 0x7f100320;

  public static final int basetxt_playba_exist3122 = 0x7f100321;

  public static final int basetxt_played_end_tag = 0x7f100322;

  public static final int basetxt_player_exist2924 = 0x7f100323;

  public static final int basetxt_player_number1315 = 0x7f100324;

  public static final int basetxt_playerugging1615 = 0x7f100325;

  public static final int basetxt_playing_end_tag = 0x7f100326;

  public static final int basetxt_playingy_music6763 = 0x7f100327;

  public static final int basetxt_please__amount3921 = 0x7f100328;

  public static final int basetxt_please__campus3721 = 0x7f100329;

  public static final int basetxt_please__campus4927 = 0x7f10032a;

  public static final int basetxt_please__charge4724 = 0x7f10032b;

  public static final int basetxt_please__charge6330 = 0x7f10032c;

  public static final int basetxt_please__course4127 = 0x7f10032d;

  public static final int basetxt_please__number3427 = 0x7f10032e;

  public static final int basetxt_please__screen2924 = 0x7f10032f;

  public static final int basetxt_please__search3836 = 0x7f100330;

  public static final int basetxt_please__upload4227 = 0x7f100331;

  public static final int basetxt_please__upload4527 = 0x7f100332;

  public static final int basetxt_please_address2821 = 0x7f100333;

  public static final int basetxt_please_address3021 = 0x7f100334;

  public static final int basetxt_please_again2924 = 0x7f100335;

  public static final int basetxt_please_cations3221 = 0x7f100336;

  public static final int basetxt_please_chedule2821 = 0x7f100337;

  public static final int basetxt_please_echarge3621 = 0x7f100338;

  public static final int basetxt_please_emester6975 = 0x7f100339;

  public static final int basetxt_please_first3018 = 0x7f10033a;

  public static final int basetxt_please_ication3130 = 0x7f10033b;

  public static final int basetxt_please_ing_day5339 = 0x7f10033c;

  public static final int basetxt_please_ishment5021 = 0x7f10033d;

  /**
   * basetxt_please_n_audit10678 sorts before basetxt_please_n_audit8972 because '1' (0x31)
   * precedes '8' (0x38) at the first differing character, so the longer, numerically larger suffix
   * gets the lower value, 0x7f10033e against 0x7f10033f.
   */
  public static final int basetxt_please_n_audit10678 = 0x7f10033e;

  public static final int basetxt_please_n_audit8972 = 0x7f10033f;

  public static final int basetxt_please_na_only7954 = 0x7f100340;

  public static final int basetxt_please_network2418 = 0x7f100341;

  public static final int basetxt_please_nt_jump3230 = 0x7f100342;

  public static final int basetxt_please_opening9178 = 0x7f100343;

  public static final int basetxt_please_or_join4039 = 0x7f100344;

  public static final int basetxt_please_picture3127 = 0x7f100345;

  public static final int basetxt_please_playing8462 = 0x7f100346;

  public static final int basetxt_please_product4530 = 0x7f100347;

  public static final int basetxt_please_refully10987 = 0x7f100348;

  public static final int basetxt_please_rmation4130 = 0x7f100349;

  public static final int basetxt_please_s_hours10887 = 0x7f10034a;

  public static final int basetxt_please_se_wait4836 = 0x7f10034b;

  public static final int basetxt_please_ss_hour3424 = 0x7f10034c;

  public static final int basetxt_please_ss_name2321 = 0x7f10034d;

  public static final int basetxt_please_ss_time3127 = 0x7f10034e;

  public static final int basetxt_please_state5140 = 0x7f10034f;

  public static final int basetxt_please_te_that169 = 0x7f100350;

  public static final int basetxt_please_uration3324 = 0x7f100351;

  public static final int basetxt_please_us_area3024 = 0x7f100352;

  public static final int basetxt_please_us_type2521 = 0x7f100353;

  public static final int basetxt_pleasecourse3221 = 0x7f100354;

  public static final int basetxt_pleaseeceipt2215 = 0x7f100355;

  public static final int basetxt_pleaseg_data4033 = 0x7f100356;

  public static final int basetxt_pleasemester2215 = 0x7f100357;

  public static final int basetxt_pleasenumber3124 = 0x7f100358;

  public static final int basetxt_pleaseogress2215 = 0x7f100359;

  public static final int basetxt_pleaseourses2115 = 0x7f10035a;

  public static final int basetxt_pleases_hour2415 = 0x7f10035b;

  public static final int basetxt_pleases_name2821 = 0x7f10035c;

  public static final int basetxt_pleases_time2121 = 0x7f10035d;

  public static final int basetxt_pleaset_date2821 = 0x7f10035e;

  public static final int basetxt_pleaset_type1815 = 0x7f10035f;

  public static final int basetxt_pleasetution5424 = 0x7f100360;

  public static final int basetxt_pleasinnterest176 = 0x7f100361;

  public static final int basetxt_point_te_point189 = 0x7f100362;

  public static final int basetxt_point_uccess1615 = 0x7f100363;

  public static final int basetxt_poor_network1212 = 0x7f100364;

  public static final int basetxt_power_booster1312 = 0x7f100365;

  public static final int basetxt_practice_data1312 = 0x7f100366;

  public static final int basetxt_pre_order915 = 0x7f100367;

  public static final int basetxt_prepare_lessons156 = 0x7f100368;

  public static final int basetxt_presention_fee1615 = 0x7f100369;

  public static final int basetxt_presentpletion1812 = 0x7f10036a;

  public static final int basetxt_presentreement1712 = 0x7f10036b;

  public static final int basetxt_preservation126 = 0x7f10036c;

  public static final int basetxt_preview76 = 0x7f10036d;

  public static final int basetxt_previewed_end_tag = 0x7f10036e;

  public static final int basetxt_previewed_tag = 0x7f10036f;

  public static final int basetxt_previewed_unit = 0x7f100370;

  public static final int basetxt_privacyreement1712 = 0x7f100371;

  public static final int basetxt_private76 = 0x7f100372;

  public static final int basetxt_priviled_price169 = 0x7f100373;

  public static final int basetxt_probleg_time2624 = 0x7f100374;

  public static final int basetxt_problem76 = 0x7f100375;

  public static final int basetxt_problem_help1212 = 0x7f100376;

  public static final int basetxt_problemeedback1612 = 0x7f100377;

  public static final int basetxt_productroposal1612 = 0x7f100378;

  public static final int basetxt_proportion106 = 0x7f100379;

  public static final int basetxt_province83 = 0x7f10037a;

  public static final int basetxt_publish76 = 0x7f10037b;

  public static final int basetxt_purchasdiately2012 = 0x7f10037c;

  public static final int basetxt_purchasfailure1615 = 0x7f10037d;

  public static final int basetxt_purchassuccess1612 = 0x7f10037e;

  public static final int basetxt_purchassuccess1615 = 0x7f10037f;

  public static final int basetxt_purchasuantity1713 = 0x7f100380;

  public static final int basetxt_purchasuantity3633 = 0x7f100381;

  public static final int basetxt_put_forward116 = 0x7f100382;

  public static final int basetxt_qr_code9 = 0x7f100383;

  public static final int basetxt_quit_cuaccount2018 = 0x7f100384;

  public static final int basetxt_rcmm_study = 0x7f100385;

  public static final int basetxt_re__upload1012 = 0x7f100386;

  public static final int basetxt_re_certication1612 = 0x7f100387;

  public static final int basetxt_re_selection1212 = 0x7f100388;

  public static final int basetxt_read_anervices5042 = 0x7f100389;

  public static final int basetxt_read_anreement4542 = 0x7f10038a;

  public static final int basetxt_receipt_address1513 = 0x7f10038b;

  public static final int basetxt_receive_success1512 = 0x7f10038c;

  public static final int basetxt_received89 = 0x7f10038d;

  public static final int basetxt_receiviagement2818 = 0x7f10038e;

  public static final int basetxt_recharge86 = 0x7f10038f;

  public static final int basetxt_recharge89 = 0x7f100390;

  public static final int basetxt_recomme_topics1812 = 0x7f100391;

  public static final int basetxt_recommecourses1912 = 0x7f100392;

  public static final int basetxt_recommeourtesy2112 = 0x7f100393;

  public static final int basetxt_recompress1012 = 0x7f100394;

  public static final int basetxt_redownload1012 = 0x7f100395;

  public static final int basetxt_reduce66 = 0x7f100396;

  public static final int basetxt_refresh76 = 0x7f100397;

  public static final int basetxt_refuse66 = 0x7f100398;

  /**
   * basetxt_region66, basetxt_region67 and basetxt_region69 are three separate constants at
   * 0x7f100399, 0x7f10039a and 0x7f10039b. Only the last digit separates them, so each use must
   * carry the exact suffix.
   */
  public static final int basetxt_region66 = 0x7f100399;

  public static final int basetxt_region67 = 0x7f10039a;

  public static final int basetxt_region69 = 0x7f10039b;

  public static final int basetxt_registentity1912 = 0x7f10039c;

  public static final int basetxt_registrion_fee1612 = 0x7f10039d;

  public static final int basetxt_registrivities2312 = 0x7f10039e;

  public static final int basetxt_release76 = 0x7f10039f;

  public static final int basetxt_remove66 = 0x7f1003a0;

  public static final int basetxt_remove__campus3527 = 0x7f1003a1;

  public static final int basetxt_remove_acklist1615 = 0x7f1003a2;

  public static final int basetxt_remove_antship3312 = 0x7f1003a3;

  public static final int basetxt_remove_success2921 = 0x7f1003a4;

  public static final int basetxt_repeat_error2224 = 0x7f1003a5;

  public static final int basetxt_replacee_cover1712 = 0x7f1003a6;

  public static final int basetxt_report66 = 0x7f1003a7;

  public static final int basetxt_reservaminding2112 = 0x7f1003a8;

  public static final int basetxt_reservations1212 = 0x7f1003a9;

  public static final int basetxt_resolvematic2921 = 0x7f1003aa;

  public static final int basetxt_resourcsucceed2721 = 0x7f1003ab;

  public static final int basetxt_resubmit812 = 0x7f1003ac;

  public static final int basetxt_retrans_second2712 = 0x7f1003ad;

  public static final int basetxt_retrospect1012 = 0x7f1003ae;

  public static final int basetxt_return66 = 0x7f1003af;

  /**
   * 复习专区
   */
  public static final int basetxt_review_area1112 = 0x7f1003b0;

  public static final int basetxt_rhythm66 = 0x7f1003b1;

  public static final int basetxt_rhythm666 = 0x7f1003b2;

  public static final int basetxt_rhythmi_change2621 = 0x7f1003b3;

  public static final int basetxt_right03 = 0x7f1003b4;

  /**
   * basetxt_rmb32 is 0x7f1003b5, directly below the neighbouring basetxt_rmb33 at 0x7f1003b6; the
   * two differ only in the final digit.
   */
  public static final int basetxt_rmb32 = 0x7f1003b5;

  /**
   * 价格
   */
  public static final int basetxt_rmb33 = 0x7f1003b6;

  public static final int basetxt_sampling_rate139 = 0x7f1003b7;

  public static final int basetxt_samsung76 = 0x7f1003b8;

  public static final int basetxt_saturday89 = 0x7f1003b9;

  /**
   * 保存
   */
  public static final int basetxt_save_failed1115 = 0x7f1003ba;

  public static final int basetxt_save_failure1212 = 0x7f1003bb;

  public static final int basetxt_save_pictures1315 = 0x7f1003bc;

  public static final int basetxt_save_success1212 = 0x7f1003bd;

  public static final int basetxt_save_sussfully1715 = 0x7f1003be;

  public static final int basetxt_saving_pictures1524 = 0x7f1003bf;

  public static final int basetxt_say_something1318 = 0x7f1003c0;

  public static final int basetxt_scan49 = 0x7f1003c1;

  public static final int basetxt_scan_in712 = 0x7f1003c2;

  public static final int basetxt_schoolcation2521 = 0x7f1003c3;

  public static final int basetxt_schoolt_type2012 = 0x7f1003c4;

  public static final int basetxt_score56 = 0x7f1003c5;

  public static final int basetxt_search_e_empty2921 = 0x7f1003c6;

  public static final int basetxt_second_again3325 = 0x7f1003c7;

  public static final int basetxt_see_momments1718 = 0x7f1003c8;

  public static final int basetxt_see_moromments1724 = 0x7f1003c9;

  public static final int basetxt_select_image1818 = 0x7f1003ca;

  public static final int basetxt_select_ss_type1718 = 0x7f1003cb;

  public static final int basetxt_selecti_campus1912 = 0x7f1003cc;

  public static final int basetxt_selection_score1512 = 0x7f1003cd;

  public static final int basetxt_seller_shipped1815 = 0x7f1003ce;

  public static final int basetxt_semester86 = 0x7f1003cf;

  public static final int basetxt_send_message1212 = 0x7f1003d0;

  public static final int basetxt_send_one812 = 0x7f1003d1;

  public static final int basetxt_send_out86 = 0x7f1003d2;

  public static final int basetxt_send_out866 = 0x7f1003d3;

  public static final int basetxt_send_ssfully1715 = 0x7f1003d4;

  public static final int basetxt_servicecharged3030 = 0x7f1003d5;

  public static final int basetxt_session_list1212 = 0x7f1003d6;

  public static final int basetxt_set_defaddress1921 = 0x7f1003d7;

  public static final int basetxt_set_live_time1318 = 0x7f1003d8;

  public static final int basetxt_set_newassword1615 = 0x7f1003d9;

  public static final int basetxt_set_nickname1212 = 0x7f1003da;

  public static final int basetxt_set_up66 = 0x7f1003db;

  public static final int basetxt_set_up_sistant2218 = 0x7f1003dc;

  public static final int basetxt_set_up_sistant3012 = 0x7f1003dd;

  public static final int basetxt_settlement106 = 0x7f1003de;

  public static final int basetxt_sex36 = 0x7f1003df;

  /**
   * 摇一摇
   */
  public static final int basetxt_shake_it_again1412 = 0x7f1003e0;

  public static final int basetxt_share56 = 0x7f1003e1;

  public static final int basetxt_share_a_notice1412 = 0x7f1003e2;

  public static final int basetxt_share_cancel1812 = 0x7f1003e3;

  public static final int basetxt_share_lcast_to2318 = 0x7f1003e4;

  public static final int basetxt_share_pback_to1715 = 0x7f1003e5;

  public static final int basetxt_shared69 = 0x7f1003e6;

  public static final int basetxt_sharing_fail1512 = 0x7f1003e7;

  public static final int basetxt_sharing_jump1218 = 0x7f1003e8;

  public static final int basetxt_sharing_succ1512 = 0x7f1003e9;

  public static final int basetxt_sharinglayback2012 = 0x7f1003ea;

  public static final int basetxt_sharingpackets1915 = 0x7f1003eb;

  public static final int basetxt_shopping_cart139 = 0x7f1003ec;

  public static final int basetxt_shoppinn_added2818 = 0x7f1003ed;

  public static final int basetxt_sign_out86 = 0x7f1003ee;

  public static final int basetxt_sina_microblog1412 = 0x7f1003ef;

  public static final int basetxt_sixteen_points149 = 0x7f1003f0;

  public static final int basetxt_skip46 = 0x7f1003f1;

  public static final int basetxt_slow_speed106 = 0x7f1003f2;

  public static final int basetxt_snatch69 = 0x7f1003f3;

  public static final int basetxt_sorry_ufailure2021 = 0x7f1003f4;

  public static final int basetxt_sorry_yook_yet4239 = 0x7f1003f5;

  public static final int basetxt_sorry_ypproved4145 = 0x7f1003f6;

  public static final int basetxt_sp_cluber_tag = 0x7f1003f7;

  public static final int basetxt_stage53 = 0x7f1003f8;

  public static final int basetxt_start56 = 0x7f1003f9;

  public static final int basetxt_start_learning1412 = 0x7f1003fa;

  public static final int basetxt_start_live1012 = 0x7f1003fb;

  public static final int basetxt_start_the_class1512 = 0x7f1003fc;

  public static final int basetxt_start_toadcast2415 = 0x7f1003fd;

  public static final int basetxt_state59 = 0x7f1003fe;

  public static final int basetxt_stop_it76 = 0x7f1003ff;

  public static final int basetxt_studenmework1712 = 0x7f100400;

  public static final int basetxt_studenmework2524 = 0x7f100401;

  public static final int basetxt_student_list1212 = 0x7f100402;

  public static final int basetxt_submissf_audit1912 = 0x7f100403;

  public static final int basetxt_submission1012 = 0x7f100404;

  public static final int basetxt_submisuccess2112 = 0x7f100405;

  public static final int basetxt_submit_er_form1718 = 0x7f100406;

  public static final int basetxt_submit_ssfully3121 = 0x7f100407;

  public static final int basetxt_submitsfully1915 = 0x7f100408;

  public static final int basetxt_success76 = 0x7f100409;

  public static final int basetxt_successacklist3121 = 0x7f10040a;

  public static final int basetxt_successtration2312 = 0x7f10040b;

  public static final int basetxt_summarailure3030 = 0x7f10040c;

  public static final int basetxt_summary76 = 0x7f10040d;

  public static final int basetxt_summary_data2121 = 0x7f10040e;

  public static final int basetxt_sunday69 = 0x7f10040f;

  public static final int basetxt_superb_ormance3542 = 0x7f100410;

  public static final int basetxt_supplier812 = 0x7f100411;

  public static final int basetxt_sure_tag = 0x7f100412;

  public static final int basetxt_suspend76 = 0x7f100413;

  public static final int basetxt_system66 = 0x7f100414;

  public static final int basetxt_system_ication1912 = 0x7f100415;

  public static final int basetxt_take_pa_course2312 = 0x7f100416;

  public static final int basetxt_task46 = 0x7f100417;

  public static final int basetxt_teachecation2112 = 0x7f100418;

  public static final int basetxt_teachegement1812 = 0x7f100419;

  public static final int basetxt_teacher76 = 0x7f10041a;

  public static final int basetxt_teachermenting1812 = 0x7f10041b;

  public static final int basetxt_teacheromments1618 = 0x7f10041c;

  public static final int basetxt_teachers_name1312 = 0x7f10041d;

  public static final int basetxt_teachinantship2212 = 0x7f10041e;

  public static final int basetxt_teaching_audio1412 = 0x7f10041f;

  public static final int basetxt_teachinpinions1712 = 0x7f100420;

  public static final int basetxt_teachinresults1612 = 0x7f100421;

  public static final int basetxt_teachiterial176 = 0x7f100422;

  public static final int basetxt_technoliaoming2415 = 0x7f100423;

  public static final int basetxt_tell_mem_story2933 = 0x7f100424;

  public static final int basetxt_temporaishment3830 = 0x7f100425;

  public static final int basetxt_ten_thousand123 = 0x7f100426;

  public static final int basetxt_terms_of_use1212 = 0x7f100427;

  public static final int basetxt_test46 = 0x7f100428;

  public static final int basetxt_test_article1215 = 0x7f100429;

  public static final int basetxt_test_coity_bar4236 = 0x7f10042a;

  public static final int basetxt_test_coity_bar9078 = 0x7f10042b;

  public static final int basetxt_test_data912 = 0x7f10042c;

  public static final int basetxt_test_liaddress2725 = 0x7f10042d;

  public static final int basetxt_test_list912 = 0x7f10042e;

  public static final int basetxt_test_robot1015 = 0x7f10042f;

  public static final int basetxt_textbooractice1712 = 0x7f100430;

  public static final int basetxt_thats_ok83 = 0x7f100431;

  public static final int basetxt_the_accn_again7355 = 0x7f100432;

  public static final int basetxt_the_adde_empty2918 = 0x7f100433;

  public static final int basetxt_the_aud_file6948 = 0x7f100434;

  public static final int basetxt_the_broe_empty4436 = 0x7f100435;

  public static final int basetxt_the_cam_opened5139 = 0x7f100436;

  public static final int basetxt_the_cohecked5222 = 0x7f100437;

  public static final int basetxt_the_cur_opened4021 = 0x7f100438;

  public static final int basetxt_the_de_empty4733 = 0x7f100439;

  public static final int basetxt_the_do_again6145 = 0x7f10043a;

  public static final int basetxt_the_doopened3521 = 0x7f10043b;

  public static final int basetxt_the_drum_story1415 = 0x7f10043c;

  public static final int basetxt_the_dynto_fuel6254 = 0x7f10043d;

  public static final int basetxt_the_expthe_day259 = 0x7f10043e;

  public static final int basetxt_the_fastest_18149 = 0x7f10043f;

  public static final int basetxt_the_first93 = 0x7f100440;

  public static final int basetxt_the_hanis_slow1610 = 0x7f100441;

  public static final int basetxt_the_host89 = 0x7f100442;

  public static final int basetxt_the_id_empty6736 = 0x7f100443;

  public static final int basetxt_the_livis_over2615 = 0x7f100444;

  public static final int basetxt_the_lo_again11387 = 0x7f100445;

  public static final int basetxt_the_locs_empty2618 = 0x7f100446;

  public static final int basetxt_the_mais_empty3727 = 0x7f100447;

  public static final int basetxt_the_me_empty3330 = 0x7f100448;

  public static final int basetxt_the_musad_file6948 = 0x7f100449;

  public static final int basetxt_the_na_empty3927 = 0x7f10044a;

  public static final int basetxt_the_na_empty5030 = 0x7f10044b;

  public static final int basetxt_the_newe_empty3321 = 0x7f10044c;

  public static final int basetxt_the_nuenough4324 = 0x7f10044d;

  public static final int basetxt_the_olds_empty2924 = 0x7f10044e;

  public static final int basetxt_the_phoe_empty2718 = 0x7f10044f;

  public static final int basetxt_the_phoe_empty3324 = 0x7f100450;

  public static final int basetxt_the_picloading2424 = 0x7f100451;

  public static final int basetxt_the_picture_3024 = 0x7f100452;

  public static final int basetxt_the_pl_empty2921 = 0x7f100453;

  public static final int basetxt_the_re_short3121 = 0x7f100454;

  public static final int basetxt_the_redcome_on5034 = 0x7f100455;

  public static final int basetxt_the_resoadcast7442 = 0x7f100456;

  public static final int basetxt_the_rooo_close3527 = 0x7f100457;

  public static final int basetxt_the_rooopening1927 = 0x7f100458;

  public static final int basetxt_the_sc_empty3227 = 0x7f100459;

  public static final int basetxt_the_scrk_later4239 = 0x7f10045a;

  public static final int basetxt_the_selanceled3624 = 0x7f10045b;

  public static final int basetxt_the_sere_wrong2521 = 0x7f10045c;

  public static final int basetxt_the_shaveloped3927 = 0x7f10045d;

  public static final int basetxt_the_shos_empty2618 = 0x7f10045e;

  public static final int basetxt_the_slowest_03149 = 0x7f10045f;

  public static final int basetxt_the_sysupdated8260 = 0x7f100460;

  public static final int basetxt_the_teow_how9787 = 0x7f100461;

  public static final int basetxt_the_ve_empty3824 = 0x7f100462;

  public static final int basetxt_the_vere_empty3821 = 0x7f100463;

  public static final int basetxt_the_veren_sent3518 = 0x7f100464;

  public static final int basetxt_the_vi_empty2618 = 0x7f100465;

  public static final int basetxt_the_vidpatient4743 = 0x7f100466;

  public static final int basetxt_the_vids_empty2621 = 0x7f100467;

  public static final int basetxt_the_viressed2921 = 0x7f100468;

  public static final int basetxt_the_votper_day5345 = 0x7f100469;

  public static final int basetxt_there__files4340 = 0x7f10046a;

  public static final int basetxt_there_d_of_02922 = 0x7f10046b;

  public static final int basetxt_there_e_note6433 = 0x7f10046c;

  public static final int basetxt_there_iast_yet3236 = 0x7f10046d;

  public static final int basetxt_there_icture6733 = 0x7f10046e;

  public static final int basetxt_there_iloading12281 = 0x7f10046f;

  public static final int basetxt_third_lesson129 = 0x7f100470;

  public static final int basetxt_third_phase119 = 0x7f100471;

  public static final int basetxt_this_che_spent2821 = 0x7f100472;

  public static final int basetxt_this_iscessing4030 = 0x7f100473;

  public static final int basetxt_this_limembers4924 = 0x7f100474;

  public static final int basetxt_this_onhat_one2112 = 0x7f100475;

  public static final int basetxt_this_wit_class154126 = 0x7f100476;

  public static final int basetxt_three_o_play3632 = 0x7f100477;

  public static final int basetxt_three_tone109 = 0x7f100478;

  public static final int basetxt_thursday89 = 0x7f100479;

  public static final int basetxt_tianjin_campus3727 = 0x7f10047a;

  public static final int basetxt_ticket63 = 0x7f10047b;

  public static final int basetxt_ticket_price1215 = 0x7f10047c;

  public static final int basetxt_ticketsd_coins2221 = 0x7f10047d;

  public static final int basetxt_time49 = 0x7f10047e;

  public static final int basetxt_time_iderful3421 = 0x7f10047f;

  public static final int basetxt_time_ilicate2518 = 0x7f100480;

  public static final int basetxt_time_isecond2518 = 0x7f100481;

  /**
   * basetxt_title56 (0x7f100482) precedes basetxt_title_277 (0x7f100483) because after 'title' the
   * digit '5' sorts before '_', even though 277 is the larger number.
   */
  public static final int basetxt_title56 = 0x7f100482;

  public static final int basetxt_title_277 = 0x7f100483;

  public static final int basetxt_to_be_audited139 = 0x7f100484;

  public static final int basetxt_to_be_reviewed149 = 0x7f100485;

  public static final int basetxt_to_makentation229 = 0x7f100486;

  public static final int basetxt_to_resolve1012 = 0x7f100487;

  public static final int basetxt_today_courese = 0x7f100488;

  public static final int basetxt_total56 = 0x7f100489;

  public static final int basetxt_total57 = 0x7f10048a;

  public static final int basetxt_total_selection156 = 0x7f10048b;

  public static final int basetxt_tourist76 = 0x7f10048c;

  public static final int basetxt_transacmpleted2115 = 0x7f10048d;

  public static final int basetxt_try_anoosition2021 = 0x7f10048e;

  public static final int basetxt_tuesday79 = 0x7f10048f;

  public static final int basetxt_tvlogin_tag = 0x7f100490;

  public static final int basetxt_two_dimterials6427 = 0x7f100491;

  public static final int basetxt_two_stars96 = 0x7f100492;

  public static final int basetxt_unable__wechat6660 = 0x7f100493;

  public static final int basetxt_unable_album2021 = 0x7f100494;

  public static final int basetxt_unbind612 = 0x7f100495;

  public static final int basetxt_unbind618 = 0x7f100496;

  public static final int basetxt_unbound79 = 0x7f100497;

  public static final int basetxt_unfinipeople1712 = 0x7f100498;

  public static final int basetxt_unfrieontent1815 = 0x7f100499;

  public static final int basetxt_unknown76 = 0x7f10049a;

  public static final int basetxt_unknownterface5339 = 0x7f10049b;

  public static final int basetxt_unlock_failure1412 = 0x7f10049c;

  public static final int basetxt_unlock_ok = 0x7f10049d;

  public static final int basetxt_unlock_ssfully1915 = 0x7f10049e;

  public static final int basetxt_unlock_success1412 = 0x7f10049f;

  public static final int basetxt_unlocki_course1612 = 0x7f1004a0;

  public static final int basetxt_unpaid_work1112 = 0x7f1004a1;

  public static final int basetxt_untie_success1312 = 0x7f1004a2;

  public static final int basetxt_update__failed3024 = 0x7f1004a3;

  public static final int basetxt_upload612 = 0x7f1004a4;

  public static final int basetxt_upload66 = 0x7f1004a5;

  public static final int basetxt_upload_e_cover1612 = 0x7f1004a6;

  public static final int basetxt_upload_failed1315 = 0x7f1004a7;

  public static final int basetxt_upload_job1012 = 0x7f1004a8;

  public static final int basetxt_upload_pictures1518 = 0x7f1004a9;

  public static final int basetxt_upload_run_time1518 = 0x7f1004aa;

  public static final int basetxt_upload_uctions1915 = 0x7f1004ab;

  public static final int basetxt_upload_video2115 = 0x7f1004ac;

  public static final int basetxt_uploadfailed2218 = 0x7f1004ad;

  public static final int basetxt_uploadmoment7252 = 0x7f1004ae;

  public static final int basetxt_use_trato_play1918 = 0x7f1004af;

  public static final int basetxt_user_capayment2218 = 0x7f1004b0;

  public static final int basetxt_user_imation1612 = 0x7f1004b1;

  public static final int basetxt_user_nae_empty2624 = 0x7f1004b2;

  public static final int basetxt_user_rerotocol2218 = 0x7f1004b3;

  public static final int basetxt_vertical_screen156 = 0x7f1004b4;

  public static final int basetxt_video_ailure2418 = 0x7f1004b5;

  public static final int basetxt_video_begins2318 = 0x7f1004b6;

  public static final int basetxt_video_book = 0x7f1004b7;

  public static final int basetxt_video_callback3830 = 0x7f1004b8;

  public static final int basetxt_video_callback4130 = 0x7f1004b9;

  public static final int basetxt_video_caration3540 = 0x7f1004ba;

  public static final int basetxt_video_channel1312 = 0x7f1004bb;

  public static final int basetxt_video_cmpleted2718 = 0x7f1004bc;

  public static final int basetxt_video_cression1715 = 0x7f1004bd;

  public static final int basetxt_video_d_failed2927 = 0x7f1004be;

  public static final int basetxt_video_details1312 = 0x7f1004bf;

  public static final int basetxt_video_e_wait5452 = 0x7f1004c0;

  public static final int basetxt_video_essful2321 = 0x7f1004c1;

  public static final int basetxt_video_ibmitted2724 = 0x7f1004c2;

  public static final int basetxt_video_io_start5134 = 0x7f1004c3;

  public static final int basetxt_video_loaded2121 = 0x7f1004c4;

  public static final int basetxt_video_mression3324 = 0x7f1004c5;

  public static final int basetxt_video_ogress2118 = 0x7f1004c6;

  public static final int basetxt_video_pleted2618 = 0x7f1004c7;

  public static final int basetxt_video_r_than3124 = 0x7f1004c8;

  public static final int basetxt_video_sression2318 = 0x7f1004c9;

  public static final int basetxt_video_u_starts2218 = 0x7f1004ca;

  public static final int basetxt_video_ud_again4239 = 0x7f1004cb;

  public static final int basetxt_video_umpleted2518 = 0x7f1004cc;

  public static final int basetxt_video_uncelled3124 = 0x7f1004cd;

  public static final int basetxt_video_uploading1518 = 0x7f1004ce;

  public static final int basetxt_video_usuccess2318 = 0x7f1004cf;

  /**
   * The basetxt_vip_ names without digit suffixes follow basetxt_video_usuccess2318 because 'p'
   * (0x70) sorts after 'd' (0x64) at the character after 'basetxt_vi'.
   */
  public static final int basetxt_vip_audio = 0x7f1004d0;

  public static final int basetxt_vip_course = 0x7f1004d1;

  public static final int basetxt_vip_live = 0x7f1004d2;

  public static final int basetxt_vip_s_courses = 0x7f1004d3;

  public static final int basetxt_vip_s_library = 0x7f1004d4;

  public static final int basetxt_vip_time_end_tag = 0x7f1004d5;

  public static final int basetxt_virgo_boys1015 = 0x7f1004d6;

  public static final int basetxt_voice__exist2821 = 0x7f1004d7;

  public static final int basetxt_waiting_to_pay2518 = 0x7f1004d8;

  public static final int basetxt_waitingo_check2821 = 0x7f1004d9;

  public static final int basetxt_wang_tian_zhu139 = 0x7f1004da;

  public static final int basetxt_watchinhistory1612 = 0x7f1004db;

  public static final int basetxt_waybill_number1412 = 0x7f1004dc;

  public static final int basetxt_we_provmentary11593 = 0x7f1004dd;

  public static final int basetxt_we_recoossible131111 = 0x7f1004de;

  public static final int basetxt_wechat67 = 0x7f1004df;

  public static final int basetxt_wechat_binding1412 = 0x7f1004e0;

  public static final int basetxt_wechat_friend1312 = 0x7f1004e1;

  public static final int basetxt_wechat_paste1215 = 0x7f1004e2;

  public static final int basetxt_wechat_payment1412 = 0x7f1004e3;

  public static final int basetxt_wednesday99 = 0x7f1004e4;

  public static final int basetxt_week46 = 0x7f1004e5;

  public static final int basetxt_week_not_set1215 = 0x7f1004e6;

  public static final int basetxt_week_star = 0x7f1004e7;

  public static final int basetxt_welcome_to_the_1515 = 0x7f1004e8;

  public static final int basetxt_well46 = 0x7f1004e9;

  public static final int basetxt_what_arcknames4336 = 0x7f1004ea;

  public static final int basetxt_what_w_there1815 = 0x7f1004eb;

  public static final int basetxt_when_soication12996 = 0x7f1004ec;

  public static final int basetxt_when_yosign_up2230 = 0x7f1004ed;

  public static final int basetxt_who_wilonlight2615 = 0x7f1004ee;

  public static final int basetxt_will_be76 = 0x7f1004ef;

  public static final int basetxt_withdraian_mai2212 = 0x7f1004f0;

  public static final int basetxt_within_the_word159 = 0x7f1004f1;

  public static final int basetxt_womens_etition2321 = 0x7f1004f2;

  public static final int basetxt_yes33 = 0x7f1004f3;

  public static final int basetxt_you_canopening6354 = 0x7f1004f4;

  public static final int basetxt_you_cans_later5954 = 0x7f1004f5;

  public static final int basetxt_you_haeating5442 = 0x7f1004f6;

  public static final int basetxt_you_hatition6342 = 0x7f1004f7;

  public static final int basetxt_you_hav_the_ta3327 = 0x7f1004f8;

  public static final int basetxt_you_havacklist9872 = 0x7f1004f9;

  public static final int basetxt_you_havame_yet3430 = 0x7f1004fa;

  public static final int basetxt_you_havber_yet4536 = 0x7f1004fb;

  public static final int basetxt_you_havbox_yet3630 = 0x7f1004fc;

  public static final int basetxt_you_havdeo_yet4236 = 0x7f1004fd;

  public static final int basetxt_you_havent_i4130 = 0x7f1004fe;

  public static final int basetxt_you_havess_yet3330 = 0x7f1004ff;

  public static final int basetxt_you_havf_birth3536 = 0x7f100500;

  public static final int basetxt_you_havhdrawal3118 = 0x7f100501;

  public static final int basetxt_you_havoadcast8251 = 0x7f100502;

  public static final int basetxt_you_havory_yet4142 = 0x7f100503;

  public static final int basetxt_you_havpported7857 = 0x7f100504;

  public static final int basetxt_you_havpproval14584 = 0x7f100505;

  public static final int basetxt_you_havrmation4727 = 0x7f100506;

  public static final int basetxt_you_nee_rights10875 = 0x7f100507;

  public static final int basetxt_you_nehority10684 = 0x7f100508;

  public static final int basetxt_you_pla_is_not3954 = 0x7f100509;

  public static final int basetxt_you_willatform7045 = 0x7f10050a;

  public static final int basetxt_your_cebmitted4927 = 0x7f10050b;

  public static final int basetxt_your_curonment6751 = 0x7f10050c;

  public static final int basetxt_your_innerated4627 = 0x7f10050d;

  public static final int basetxt_your_steos_yet4039 = 0x7f10050e;

  public static final int basetxt_your_upd_again4145 = 0x7f10050f;

  public static final int basetxt_your_vipatient4754 = 0x7f100510;

  public static final int basetxt_your_viress_it5051 = 0x7f100511;

  public static final int basetxt_your_vit_again5045 = 0x7f100512;

  public static final int basetxt_your_vit_again6260 = 0x7f100513;

  public static final int basetxt_your_vo_quit5351 = 0x7f100514;

  public static final int basetxt_your_vrectly9578 = 0x7f100515;

  public static final int basetxt_zhang_de_devil2015 = 0x7f100516;

  public static final int basetxt_zhou_xiaoping139 = 0x7f100517;

  /**
   * 成为VIP学员
   */
  public static final int become_vip = 0x7f100518;

  /**
   * The step from become_vip (0x7f100518, decimal 2131756312) to bottom_sheet_behavior
   * (0x7f10051a, decimal 2131756314) is 2, not 1. This is one of several places where neighbours
   * are not one apart, which is why arithmetic between constants gives wrong answers.
   */
  public static final int bottom_sheet_behavior = 0x7f10051a;

  public static final int btn_learn_continue = 0x7f10051b;

  /**
   * 购买
   */
  public static final int buy = 0x7f10051c;

  public static final int buy_shop_maxinum = 0x7f10051d;

  public static final int buy_shop_mininum = 0x7f10051e;

  public static final int campus_address = 0x7f10051f;

  public static final int campus_address_detail = 0x7f100520;

  public static final int campus_area = 0x7f100521;

  public static final int campus_create_date = 0x7f100522;

  public static final int campus_name = 0x7f100523;

  public static final int campus_tag = 0x7f100524;

  public static final int campus_type = 0x7f100525;

  /**
   * cancel is 0x7f100526 and the next field, card_complete_time, is 0x7f100528, another step of 2.
   * Names without the basetxt_ prefix, such as this one, continue the same rising sequence after
   * the last basetxt_ entry.
   */
  public static final int cancel = 0x7f100526;

  public static final int card_complete_time = 0x7f100528;

  /**
   * 银行卡列表界面
   * 银行卡添加界面
   */
  public static final int card_holder_desc = 0x7f100529;

  public static final int card_holder_desc_c = 0x7f10052a;

  public static final int card_of_bank = 0x7f10052b;

  public static final int card_service_charge = 0x7f10052c;

  public static final int cardholder_explanation = 0x7f10052d;

  public static final int character_counter_content_description = 0x7f10052e;

  public static final int character_counter_overflowed_content_description = 0x7f10052f;

  public static final int character_counter_pattern = 0x7f100530;

  public static final int character_limit = 0x7f100531;

  public static final int charge_cp = 0x7f100532;

  public static final int charge_cp_start = 0x7f100533;

  public static final int chip_text = 0x7f100534;

  public static final int clear_invalid_shop = 0x7f100535;

  public static final int clear_text_end_icon_content_description = 0x7f100536;

  public static final int click_light = 0x7f100537;

  /**
   * coin_to_unlock is 0x7f100539 while the field above, click_light, is 0x7f100537, so again
   * neighbours differ by 2.
   */
  public static final int coin_to_unlock = 0x7f100539;

  public static final int committing = 0x7f10053a;

  public static final int confirm_order = 0x7f10053b;

  public static final int create_file_fail = 0x7f10053c;

  public static final int create_folder_fail = 0x7f10053d;

  public static final int create_record_fail = 0x7f10053e;

  public static final int cur_only_support_mp4 = 0x7f10053f;

  /**
   * data_loading is 0x7f100541 and the field above, cur_only_support_mp4, is 0x7f10053f: a further
   * step of 2, so any assumption that the table has no skips in value fails here.
   */
  public static final int data_loading = 0x7f100541;

  public static final int del_teacher = 0x7f100544;

  public static final int downloading_audio = 0x7f100546;

  public static final int downloading_nbm = 0x7f100547;

  public static final int empty_campus_address = 0x7f10054a;

  public static final int empty_campus_address_detail = 0x7f10054b;

  public static final int empty_campus_area = 0x7f10054c;

  public static final int empty_campus_create_date = 0x7f10054d;

  public static final int empty_campus_name = 0x7f10054e;

  public static final int empty_campus_type = 0x7f10054f;

  public static final int empty_id_card = 0x7f100550;

  public static final int empty_name = 0x7f100551;

  public static final int empty_teach_category = 0x7f100552;

  public static final int error_icon_content_description = 0x7f100553;

  public static final int error_load_reload = 0x7f100554;

  public static final int error_net_reload = 0x7f100555;

  public static final int exposed_dropdown_menu_content_description = 0x7f100557;

  public static final int fab_transformation_scrim_behavior = 0x7f100558;

  public static final int fab_transformation_sheet_behavior = 0x7f100559;

  public static final int failed_to_crop_video = 0x7f10055a;

  public static final int feed_back_content = 0x7f10055b;

  public static final int feed_back_pic_require = 0x7f10055c;

  public static final int feedback_commit_ok1 = 0x7f10055d;

  public static final int feedback_commit_ok2 = 0x7f10055e;

  public static final int feedback_contact_way = 0x7f10055f;

  public static final int feedback_content = 0x7f100560;

  public static final int feedback_hot_question = 0x7f100561;

  public static final int feedback_input_question = 0x7f100562;

  public static final int feedback_input_word_require = 0x7f100563;

  public static final int feedback_related_issues = 0x7f100564;

  public static final int feedback_search_question = 0x7f100565;

  public static final int feedback_type = 0x7f100566;

  public static final int feedback_want_ask = 0x7f100567;

  public static final int file_save_to = 0x7f100568;

  public static final int flash_strong = 0x7f100569;

  public static final int fms_information_from = 0x7f10056a;

  public static final int free_membership_registration = 0x7f10056c;

  public static final int gift_tag = 0x7f10056e;

  public static final int good_recommendation = 0x7f100570;

  public static final int granted_teacher_status = 0x7f100571;

  public static final int hand_id_card = 0x7f100572;

  public static final int have_check = 0x7f100573;

  public static final int hide_bottom_view_on_scroll_behavior = 0x7f100574;

  public static final int highlight_replays = 0x7f100575;

  public static final int hint_input = 0x7f100576;

  public static final int hint_select = 0x7f100577;

  /**
   * hw_comment_start3, hw_comment_start4 and hw_comment_start5 take 0x7f100578 to 0x7f10057a.
   * hw_comment_start_nocehck follows at 0x7f10057b because '_' (0x5f) sorts after every digit, and
   * hw_question at 0x7f10057c follows because 'q' sorts after 'c' in 'hw_comment'.
   */
  public static final int hw_comment_start3 = 0x7f100578;

  public static final int hw_comment_start4 = 0x7f100579;

  public static final int hw_comment_start5 = 0x7f10057a;

  public static final int hw_comment_start_nocehck = 0x7f10057b;

  public static final int hw_question = 0x7f10057c;

  public static final int icon_content_description = 0x7f10057d;

  public static final int id_card_info = 0x7f10057e;

  public static final int id_card_info_completion = 0x7f10057f;

  public static final int id_card_photo = 0x7f100580;

  public static final int id_card_pic_commit_to = 0x7f100581;

  public static final int id_card_upload_requirements = 0x7f100582;

  public static final int id_card_upload_requirements_desc = 0x7f100583;

  public static final int immediately_to_watch = 0x7f100585;

  public static final int include_freight = 0x7f100586;

  public static final int input_address_detail_here = 0x7f100587;

  public static final int input_card_name = 0x7f100588;

  public static final int input_card_num = 0x7f100589;

  public static final int input_live_password = 0x7f10058a;

  public static final int input_mechanism_code = 0x7f10058b;

  public static final int input_name_here = 0x7f10058c;

  public static final int input_open_live_title = 0x7f10058d;

  public static final int input_phone_here = 0x7f10058e;

  public static final int into_vip_zone = 0x7f10058f;

  public static final int invalid_shop = 0x7f100590;

  public static final int invalid_shop_cannot_buy = 0x7f100591;

  public static final int item_view_role_description = 0x7f100592;

  /**
   * kong_no_class_one is 0x7f1005cd while the field above, item_view_role_description, is
   * 0x7f100592, a jump of 0x3b (59). Large steps like this occur in the table, so the position of
   * a field in the file says nothing reliable about how far its value is from the previous one.
   */
  public static final int kong_no_class_one = 0x7f1005cd;

  public static final int kong_no_class_two = 0x7f1005ce;

  /**
   * Within each kong_no_ pair the name ending in one precedes the one ending in two ('o' before
   * 't'), for example kong_no_download_one at 0x7f1005d0 and kong_no_download_two at 0x7f1005d1.
   * kong_no_download_btn at 0x7f1005cf comes before both because 'b' sorts before 'o'.
   */
  public static final int kong_no_download_btn = 0x7f1005cf;

  public static final int kong_no_download_one = 0x7f1005d0;

  public static final int kong_no_download_two = 0x7f1005d1;

  public static final int kong_no_live_one = 0x7f1005d2;

  public static final int kong_no_net_one = 0x7f1005d3;

  public static final int kong_no_net_two = 0x7f1005d4;

  public static final int kong_no_order_one = 0x7f1005d5;

  public static final int kong_no_order_two = 0x7f1005d6;

  public static final int kong_no_search_one = 0x7f1005d7;

  public static final int kong_no_search_two = 0x7f1005d8;

  public static final int kong_no_shop_one = 0x7f1005d9;

  public static final int kong_no_shop_two = 0x7f1005da;

  public static final int kong_no_tutor_one = 0x7f1005db;

  public static final int kong_no_tutor_two = 0x7f1005dc;

  public static final int live_password = 0x7f1005dd;

  /**
   * 直播练耳陪练标题
   */
  public static final int live_practice_partner = 0x7f1005de;

  public static final int live_search_hint = 0x7f1005df;

  public static final int local_file_not_exist = 0x7f1005e1;

  /**
   * By spelling, login_term_one, login_term_point, login_term_three, login_term_toast and
   * login_term_two take 0x7f1005e2 to 0x7f1005e6, so point and toast sit between one and two. The
   * value order does not follow the number words, so code walking these in sequence must list them
   * explicitly.
   */
  public static final int login_term_one = 0x7f1005e2;

  public static final int login_term_point = 0x7f1005e3;

  public static final int login_term_three = 0x7f1005e4;

  public static final int login_term_toast = 0x7f1005e5;

  public static final int login_term_two = 0x7f1005e6;

  public static final int look_my_privilege = 0x7f1005e7;

  public static final int match_content_require = 0x7f1005e8;

  public static final int match_desc = 0x7f1005e9;

  public static final int match_desc_word = 0x7f1005ea;

  public static final int match_detail_rank = 0x7f1005eb;

  /**
   * 线上比赛报名
   */
  public static final int match_icon_require = 0x7f1005ec;

  public static final int match_input_address = 0x7f1005ed;

  public static final int match_input_address_detail = 0x7f1005ee;

  public static final int match_input_birth = 0x7f1005ef;

  public static final int match_input_mail = 0x7f1005f0;

  public static final int match_input_name = 0x7f1005f1;

  public static final int match_input_phone = 0x7f1005f2;

  public static final int match_upload_time = 0x7f1005f3;

  public static final int match_video_ask_for = 0x7f1005f4;

  public static final int material_slider_range_end = 0x7f1005f5;

  public static final int material_slider_range_start = 0x7f1005f6;

  public static final int member_cp = 0x7f1005f8;

  public static final int membership_due = 0x7f1005f9;

  public static final int membership_renewal = 0x7f1005fa;

  /**
   * mine_have_download is 0x7f10060c and the field above, membership_renewal, is 0x7f1005fa, a
   * jump of 0x12 (18). The mine_ names that follow then rise by one until missing_border at
   * 0x7f10061a.
   */
  public static final int mine_have_download = 0x7f10060c;

  public static final int mine_live = 0x7f10060d;

  public static final int mine_looked_course = 0x7f10060e;

  public static final int mine_my_campus = 0x7f10060f;

  public static final int mine_my_class = 0x7f100610;

  public static final int mine_my_coin = 0x7f100611;

  public static final int mine_my_collect = 0x7f100612;

  public static final int mine_my_order = 0x7f100613;

  public static final int mine_my_shopcart = 0x7f100614;

  public static final int mine_my_walllet = 0x7f100615;

  public static final int mine_stu_class_tab = 0x7f100616;

  public static final int mine_stu_learn_first = 0x7f100617;

  public static final int mine_stu_learning_tab = 0x7f100618;

  public static final int mine_stu_live_tab = 0x7f100619;

  public static final int missing_border = 0x7f10061a;

  /**
   * This name mixes capitals into an otherwise lowercase stem, and identifiers are case-sensitive,
   * so only this exact form compiles. Among the four mnPlayer names the capital after 'mnPlayer'
   * decides the order: 'M' (0x4d), 'N' (0x4e), 'P' (0x50), 'U' (0x55), giving 0x7f10061b to
   * 0x7f10061e.
   */
  public static final int mnPlayerMobileNetHint = 0x7f10061b;

  public static final int mnPlayerNoNetHint = 0x7f10061c;

  public static final int mnPlayerPlayFailHint = 0x7f10061d;

  public static final int mnPlayerUrlEmptyHint = 0x7f10061e;

  public static final int mtrl_badge_numberless_content_description = 0x7f10061f;

  public static final int mtrl_chip_close_icon_content_description = 0x7f100620;

  public static final int mtrl_exceed_max_badge_number_content_description = 0x7f100621;

  public static final int mtrl_exceed_max_badge_number_suffix = 0x7f100622;

  public static final int mtrl_picker_a11y_next_month = 0x7f100623;

  public static final int mtrl_picker_a11y_prev_month = 0x7f100624;

  public static final int mtrl_picker_announce_current_selection = 0x7f100625;

  public static final int mtrl_picker_cancel = 0x7f100626;

  public static final int mtrl_picker_confirm = 0x7f100627;

  public static final int mtrl_picker_date_header_selected = 0x7f100628;

  public static final int mtrl_picker_date_header_title = 0x7f100629;

  public static final int mtrl_picker_date_header_unselected = 0x7f10062a;

  public static final int mtrl_picker_day_of_week_column_header = 0x7f10062b;

  public static final int mtrl_picker_invalid_format = 0x7f10062c;

  public static final int mtrl_picker_invalid_format_example = 0x7f10062d;

  public static final int mtrl_picker_invalid_format_use = 0x7f10062e;

  public static final int mtrl_picker_invalid_range = 0x7f10062f;

  public static final int mtrl_picker_navigate_to_year_description = 0x7f100630;

  public static final int mtrl_picker_out_of_range = 0x7f100631;

  public static final int mtrl_picker_range_header_only_end_selected = 0x7f100632;

  public static final int mtrl_picker_range_header_only_start_selected = 0x7f100633;

  public static final int mtrl_picker_range_header_selected = 0x7f100634;

  public static final int mtrl_picker_range_header_title = 0x7f100635;

  public static final int mtrl_picker_range_header_unselected = 0x7f100636;

  public static final int mtrl_picker_save = 0x7f100637;

  public static final int mtrl_picker_text_input_date_hint = 0x7f100638;

  public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f100639;

  public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f10063a;

  public static final int mtrl_picker_text_input_day_abbr = 0x7f10063b;

  public static final int mtrl_picker_text_input_month_abbr = 0x7f10063c;

  public static final int mtrl_picker_text_input_year_abbr = 0x7f10063d;

  public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f10063e;

  public static final int mtrl_picker_toggle_to_day_selection = 0x7f10063f;

  public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f100640;

  public static final int mtrl_picker_toggle_to_year_selection = 0x7f100641;

  public static final int music_practice = 0x7f100642;

  public static final int must_keep_space = 0x7f100643;

  public static final int name_ct = 0x7f100644;

  /**
   * 名称
   */
  public static final int name_id = 0x7f100645;

  public static final int name_invalid = 0x7f100646;

  public static final int name_jp = 0x7f100647;

  public static final int name_nb = 0x7f100648;

  public static final int national_id_card_face = 0x7f100649;

  public static final int newly_increased = 0x7f10064a;

  public static final int next_course_time = 0x7f10064c;

  public static final int no_install_wx = 0x7f10064e;

  /**
   * permission string
   */
  public static final int no_open_the_permissions = 0x7f10064f;

  public static final int no_position_info = 0x7f100650;

  public static final int norm = 0x7f100651;

  public static final int num_play_type_b = 0x7f100652;

  public static final int num_play_type_y = 0x7f100653;

  public static final int open_live_desc = 0x7f100654;

  public static final int open_membership_now = 0x7f100655;

  public static final int open_notification_desc = 0x7f100656;

  public static final int open_position = 0x7f100657;

  public static final int open_the_notification = 0x7f100658;

  public static final int open_the_permissions = 0x7f100659;

  public static final int open_vip = 0x7f10065a;

  public static final int order_invalid = 0x7f10065b;

  public static final int order_invalid_tab = 0x7f10065c;

  public static final int password_hint = 0x7f10065d;

  public static final int password_toggle_content_description = 0x7f10065e;

  public static final int path_password_eye = 0x7f10065f;

  public static final int path_password_eye_mask_strike_through = 0x7f100660;

  public static final int path_password_eye_mask_visible = 0x7f100661;

  public static final int path_password_strike_through = 0x7f100662;

  public static final int pay_from_wx = 0x7f100663;

  public static final int pay_from_zfb = 0x7f100664;

  public static final int pdfvp_ready_to_download = 0x7f100665;

  public static final int permission_calender = 0x7f100666;

  public static final int permission_call = 0x7f100667;

  public static final int permission_camera = 0x7f100668;

  public static final int permission_contact = 0x7f100669;

  public static final int permission_jump_failed = 0x7f10066a;

  public static final int permission_location = 0x7f10066b;

  public static final int permission_microphone = 0x7f10066c;

  public static final int permission_no_need = 0x7f10066d;

  public static final int permission_no_need_calender = 0x7f10066e;

  public static final int permission_no_need_call = 0x7f10066f;

  public static final int permission_no_need_camera = 0x7f100670;

  public static final int permission_no_need_contact = 0x7f100671;

  public static final int permission_no_need_location = 0x7f100672;

  public static final int permission_no_need_microphone = 0x7f100673;

  public static final int permission_no_need_permission = 0x7f100674;

  public static final int permission_no_need_phone_status = 0x7f100675;

  public static final int permission_no_need_sensor = 0x7f100676;

  public static final int permission_no_need_sms = 0x7f100677;

  public static final int permission_no_need_storage = 0x7f100678;

  public static final int permission_phone_status = 0x7f100679;

  public static final int permission_sensor = 0x7f10067a;

  public static final int permission_sms = 0x7f10067b;

  public static final int permission_storage = 0x7f10067c;

  public static final int permission_undefined = 0x7f10067d;

  public static final int personal_desc_hint = 0x7f10067e;

  public static final int phone = 0x7f10067f;

  public static final int photo_blur = 0x7f100680;

  public static final int pic_clip = 0x7f100681;

  /**
   * The pickerview_ constants run cancel, day, hours, minutes, month, seconds, submit and year by
   * spelling, from 0x7f100682 to 0x7f100689. Their values therefore follow alphabetical order, not
   * any order of time units, so code mapping a unit to its constant must name each one instead of
   * offsetting from pickerview_day.
   */
  public static final int pickerview_cancel = 0x7f100682;

  public static final int pickerview_day = 0x7f100683;

  public static final int pickerview_hours = 0x7f100684;

  public static final int pickerview_minutes = 0x7f100685;

  public static final int pickerview_month = 0x7f100686;

  public static final int pickerview_seconds = 0x7f100687;

  public static final int pickerview_submit = 0x7f100688;

  public static final int pickerview_year = 0x7f100689;

  public static final int picture = 0x7f10068a;

  public static final int please_sup_id_card_info = 0x7f10068b;

  public static final int please_upload_hand_id_card = 0x7f10068c;

  public static final int please_upload_id_card_national = 0x7f10068d;

  public static final int please_upload_id_card_photo = 0x7f10068e;

  public static final int preview = 0x7f10068f;

  public static final int privacy_term = 0x7f100690;

  public static final int qq_friend = 0x7f100691;

  public static final int qq_zone = 0x7f100692;

  public static final int qrcode_info = 0x7f100693;

  public static final int qrcode_info_fail_reason = 0x7f100694;

  public static final int qrcode_info_get_fail = 0x7f100695;

  public static final int ready_to_play_next_video = 0x7f100696;

  public static final int recommend_to_qq = 0x7f100698;

  public static final int record_doing = 0x7f100699;

  public static final int regist_txt = 0x7f10069a;

  public static final int remark_on_hw = 0x7f10069b;

  public static final int report_comment = 0x7f10069c;

  public static final int resolved = 0x7f10069d;

  public static final int revise_class_date = 0x7f10069e;

  public static final int revise_class_num = 0x7f10069f;

  public static final int right_more = 0x7f1006a0;

  /**
   * search_menu_title is 0x7f1006a5 while the field above, right_more, is 0x7f1006a0, a step of 5.
   */
  public static final int search_menu_title = 0x7f1006a5;

  public static final int select = 0x7f1006a8;

  public static final int select_address = 0x7f1006a9;

  public static final int select_icon_from = 0x7f1006aa;

  public static final int select_shop_type = 0x7f1006ac;

  public static final int service_term = 0x7f1006ae;

  public static final int setting_app_statement = 0x7f1006af;

  /**
   * 设置模块
   */
  public static final int setting_input_id = 0x7f1006b0;

  public static final int setting_input_new_phone = 0x7f1006b1;

  public static final int setting_input_new_pw = 0x7f1006b2;

  public static final int setting_input_old_phone = 0x7f1006b3;

  public static final int setting_replace_id = 0x7f1006b4;

  public static final int setting_reset_id_desc = 0x7f1006b5;

  public static final int setting_reset_id_fail = 0x7f1006b6;

  public static final int setting_v_code_desc = 0x7f1006b7;

  /**
   * share_to is 0x7f1006b9 and the field above, setting_v_code_desc, is 0x7f1006b7. The share_to_
   * names that follow, each with its own comment, continue from 0x7f1006ba in spelling order.
   */
  public static final int share_to = 0x7f1006b9;

  /**
   * 分享朋友圈
   */
  public static final int share_to_pyq = 0x7f1006ba;

  /**
   * 分享QQ
   */
  public static final int share_to_qq = 0x7f1006bb;

  /**
   * 分享微博
   */
  public static final int share_to_wb = 0x7f1006bc;

  /**
   * 分享微博消息
   */
  public static final int share_to_wbs = 0x7f1006bd;

  /**
   * 分享微信好友
   */
  public static final int share_to_wxf = 0x7f1006be;

  /**
   * 分享微信群
   */
  public static final int share_to_wxq = 0x7f1006bf;

  public static final int shiting = 0x7f1006c0;

  public static final int shop_num = 0x7f1006c1;

  public static final int should_input_new_id = 0x7f1006c2;

  public static final int should_upload_mp4 = 0x7f1006c3;

  public static final int show_class_id = 0x7f1006c4;

  /**
   * show_pay_fail_reason is 0x7f1006c6 while the field above, show_class_id, is 0x7f1006c4, a step
   * of 2.
   */
  public static final int show_pay_fail_reason = 0x7f1006c6;

  public static final int sigletosigle_nameinfo = 0x7f1006c7;

  public static final int sort_new_product = 0x7f1006c8;

  public static final int sort_price = 0x7f1006c9;

  public static final int sort_sales_volume = 0x7f1006ca;

  public static final int sound_btn_defult_txt = 0x7f1006cb;

  public static final int sound_btn_press_cancel_txt = 0x7f1006cc;

  public static final int sound_btn_press_txt = 0x7f1006cd;

  public static final int sound_status_cancel_txt = 0x7f1006ce;

  public static final int sound_status_last_txt = 0x7f1006cf;

  public static final int speed_make_appointment = 0x7f1006d0;

  public static final int start_download = 0x7f1006d1;

  public static final int start_record_fail = 0x7f1006d2;

  public static final int status_bar_notification_info_overflow = 0x7f1006d3;

  public static final int sup_id_card_info_next = 0x7f1006d4;

  public static final int sup_id_card_info_now = 0x7f1006d5;

  public static final int taken_the_sample = 0x7f1006d6;

  /**
   * teacher_evaluation_hw is 0x7f1006d8 while the field above, taken_the_sample, is 0x7f1006d6, a
   * step of 2.
   */
  public static final int teacher_evaluation_hw = 0x7f1006d8;

  public static final int teacher_manager_school = 0x7f1006d9;

  public static final int text_commit = 0x7f1006db;

  public static final int text_next = 0x7f1006dc;

  public static final int thanks_support_teacher_work = 0x7f1006dd;

  public static final int title_activity_course_detail = 0x7f1006de;

  public static final int title_auth_complete = 0x7f1006e0;

  public static final int title_auth_id_card = 0x7f1006e1;

  /**
   * fragment title begin
   */
  public static final int title_commit_complete = 0x7f1006e2;

  public static final int title_principal_auth = 0x7f1006e3;

  public static final int title_register_campus = 0x7f1006e4;

  public static final int title_sup_info = 0x7f1006e5;

  public static final int title_teacher_auth = 0x7f1006e6;

  public static final int tixian_wp = 0x7f1006e7;

  public static final int tixian_wp_start = 0x7f1006e8;

  public static final int to_buy_tickets = 0x7f1006e9;

  public static final int to_qq_fail = 0x7f1006ea;

  public static final int to_study = 0x7f1006eb;

  /**
   * try_again is 0x7f1006f0 while the field above, to_study, is 0x7f1006eb, a step of 5.
   */
  public static final int try_again = 0x7f1006f0;

  public static final int tutor_function = 0x7f1006f1;

  public static final int tv_test_click = 0x7f1006f2;

  public static final int unsolved = 0x7f1006f3;

  /**
   * update 模块 版本更新相关 string
   */
  public static final int update = 0x7f1006f4;

  public static final int upload_pic_requirements = 0x7f1006f5;

  public static final int upload_video_compress_need_time = 0x7f1006f6;

  public static final int upload_video_need_time = 0x7f1006f7;

  public static final int upload_video_time_requirements = 0x7f1006f8;

  /**
   * version_update_prompt is 0x7f1006fb while the field above, upload_video_time_requirements, is
   * 0x7f1006f8, a step of 3.
   */
  public static final int version_update_prompt = 0x7f1006fb;

  public static final int video_in_process = 0x7f1006fc;

  public static final int video_num = 0x7f1006fd;

  public static final int vip_apply_success = 0x7f1006fe;

  public static final int vip_out_of_date = 0x7f1006ff;

  public static final int vip_renew = 0x7f100700;

  public static final int vip_zone_vip_info0 = 0x7f100701;

  /**
   * (Step1～Step7 公共部分)
   */
  public static final int warn_auth_info_commit_completion = 0x7f100702;

  public static final int warn_base_info_input = 0x7f100703;

  public static final int warn_campus_address_detail_input = 0x7f100704;

  public static final int warn_campus_address_input = 0x7f100705;

  public static final int warn_campus_auth_result = 0x7f100706;

  public static final int warn_campus_name_input = 0x7f100707;

  /**
   * The wdmtxt_ names come last among the prefixed groups because 'w' sorts after the initial
   * letters of every other group here. Within them, fields whose name ends in tag, tag1 or tag2
   * are separate constants, ordered by the prefix rule, as with wdmtxt_login_create_password_tag,
   * tag1 and tag2 at 0x7f100710 to 0x7f100712.
   */
  public static final int wdmtxt_login_account_tag = 0x7f100708;

  public static final int wdmtxt_login_bind_phone = 0x7f100709;

  public static final int wdmtxt_login_birthday_tag = 0x7f10070a;

  public static final int wdmtxt_login_boy = 0x7f10070b;

  public static final int wdmtxt_login_china_tag = 0x7f10070c;

  public static final int wdmtxt_login_code_null = 0x7f10070d;

  public static final int wdmtxt_login_code_sended_tag = 0x7f10070e;

  public static final int wdmtxt_login_create_info_tag = 0x7f10070f;

  public static final int wdmtxt_login_create_password_tag = 0x7f100710;

  /**
   * Each field ending in a bare 1 or 2 here is an independent int. Its value is one above the
   * field it extends only because the names happen to be adjacent, so callers must still refer to
   * each by name.
   */
  public static final int wdmtxt_login_create_password_tag1 = 0x7f100711;

  public static final int wdmtxt_login_create_password_tag2 = 0x7f100712;

  /**
   * 编辑昵称格式错误（中文7个字符，英文格式和数字、下划线）
   */
  public static final int wdmtxt_login_edit_tag1 = 0x7f100713;

  public static final int wdmtxt_login_forget_tag = 0x7f100714;

  public static final int wdmtxt_login_get_verification = 0x7f100715;

  /**
   * 女
   */
  public static final int wdmtxt_login_girl = 0x7f100716;

  /**
   * 手机号码输入
   */
  public static final int wdmtxt_login_input_phone_tag = 0x7f100717;

  public static final int wdmtxt_login_input_verification = 0x7f100718;

  public static final int wdmtxt_login_logining_tag = 0x7f100719;

  public static final int wdmtxt_login_logining_tag1 = 0x7f10071a;

  /**
   * 昵称
   */
  public static final int wdmtxt_login_nickname_tag = 0x7f10071b;

  public static final int wdmtxt_login_password_null = 0x7f10071c;

  public static final int wdmtxt_login_password_tag = 0x7f10071d;

  public static final int wdmtxt_login_phone_load_tag = 0x7f10071e;

  public static final int wdmtxt_login_phone_null = 0x7f10071f;

  public static final int wdmtxt_login_phone_tag = 0x7f100720;

  /**
   * 重新发送提示
   */
  public static final int wdmtxt_login_resend = 0x7f100721;

  /**
   * 点击再次发送
   */
  public static final int wdmtxt_login_resend_flag = 0x7f100722;

  public static final int wdmtxt_login_sex_tag = 0x7f100723;

  public static final int wdmtxt_login_sign_tag = 0x7f100724;

  public static final int wdmtxt_login_signing_tag = 0x7f100725;

  /**
   * 登录/注册 模块
   */
  public static final int wdmtxt_login_skip_tag = 0x7f100726;

  public static final int wdmtxt_login_tag = 0x7f100727;

  public static final int wdmtxt_login_verification_code = 0x7f100728;

  public static final int wdmtxt_login_verification_code_ing = 0x7f100729;

  /**
   * wifi_auto_play is 0x7f10072a, which is 2131756842 in decimal (2131755008 + 1834).
   */
  public static final int wifi_auto_play = 0x7f10072a;

  /**
   * The highest value in the table, 0x7f10072b (2131756843 in decimal), so the lower halves range
   * from 0x0018 to 0x072b and stay far below the 0xffff limit of 16 bits. Every value has 0x7f in
   * its top byte, so the sign bit is clear and all constants are positive ints; signed comparison
   * of any two of them gives the same order as comparing their hex forms.
   */
  public static final int write_comment = 0x7f10072b;

  /**
   * Private and empty, so no instance can be created from outside; together with the final class
   * this leaves the static fields as the only way to use the type. No field needs an object, so
   * nothing is lost by blocking construction.
   */
  private R$string() {}
}
