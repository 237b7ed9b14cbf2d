/*
 * Gives each string resource a named int constant, so code can refer to a text by field name
 * instead of by raw number. The class holds only public static final int fields and a private
 * constructor, so it has no state and no instances, and callers read the fields directly. Each
 * initializer is a literal, so the Java compiler copies the value into every class that uses the
 * field. The IDs rise with the field order: the first 1281 fields form one unbroken run, and after
 * that single values and short stretches are skipped. Where a field carries @StringRes, Android
 * lint can check that the int is used as a string resource ID.
 */
package com.example.messagelist;

import androidx.annotation.StringRes;

/** Resource type that holds references to the project's string resources. */
public final class R$string {
  /**
   * The numbering starts here at 2131755032. The fields count up by exactly one through
   * become_vip, which holds 2131756312, so 1281 fields have no gap between them. The abc_ fields
   * alone run to 2131755058, which makes 27 IDs in a row.
   */
  @StringRes public static final int abc_action_bar_home_description = 2131755032;
  /**
   * Each initializer is a literal, so the value is inlined into the class files that use it.
   * Changing a number here affects only classes compiled after the change, and class files built
   * earlier keep the old number.
   */
  @StringRes public static final int abc_action_bar_up_description = 2131755033;
  @StringRes public static final int abc_action_menu_overflow_description = 2131755034;
  @StringRes public static final int abc_action_mode_done = 2131755035;
  @StringRes public static final int abc_activity_chooser_view_see_all = 2131755036;
  @StringRes public static final int abc_activitychooserview_choose_application = 2131755037;
  @StringRes public static final int abc_capital_off = 2131755038;
  @StringRes public static final int abc_capital_on = 2131755039;
  @StringRes public static final int abc_menu_alt_shortcut_label = 2131755040;
  @StringRes public static final int abc_menu_ctrl_shortcut_label = 2131755041;
  @StringRes public static final int abc_menu_delete_shortcut_label = 2131755042;
  @StringRes public static final int abc_menu_enter_shortcut_label = 2131755043;
  @StringRes public static final int abc_menu_function_shortcut_label = 2131755044;
  @StringRes public static final int abc_menu_meta_shortcut_label = 2131755045;
  @StringRes public static final int abc_menu_shift_shortcut_label = 2131755046;
  @StringRes public static final int abc_menu_space_shortcut_label = 2131755047;
  @StringRes public static final int abc_menu_sym_shortcut_label = 2131755048;
  @StringRes public static final int abc_prepend_shortcut_label = 2131755049;
  @StringRes public static final int abc_search_hint = 2131755050;
  @StringRes public static final int abc_searchview_description_clear = 2131755051;
  @StringRes public static final int abc_searchview_description_query = 2131755052;
  @StringRes public static final int abc_searchview_description_search = 2131755053;
  @StringRes public static final int abc_searchview_description_submit = 2131755054;
  @StringRes public static final int abc_searchview_description_voice = 2131755055;
  @StringRes public static final int abc_shareactionprovider_share_with = 2131755056;
  @StringRes public static final int abc_shareactionprovider_share_with_application = 2131755057;
  @StringRes public static final int abc_toolbar_collapse_description = 2131755058;
  /**
   * add_desc takes 2131755059, one above abc_toolbar_collapse_description. The numbering continues
   * across a change of prefix and does not restart for each group.
   */
  @StringRes public static final int add_desc = 2131755059;
  @StringRes public static final int after_day = 2131755060;
  @StringRes public static final int all_nameinfo = 2131755061;
  @StringRes public static final int anchor_auth_time = 2131755062;
  @StringRes public static final int anonymous_evaluation = 2131755063;
  @StringRes public static final int anonymous_evaluation_success = 2131755064;
  /**
   * The app_ fields fill 2131755065 through 2131755072, eight consecutive IDs. They come before
   * appbar_scrolling_view_behavior because, after "app", '_' (0x5F) ranks below 'b' (0x62) in
   * character order.
   */
  @StringRes public static final int app_company_name = 2131755065;
  @StringRes public static final int app_company_web = 2131755066;
  @StringRes public static final int app_name = 2131755067;
  @StringRes public static final int app_need_update_info = 2131755068;
  @StringRes public static final int app_statement = 2131755069;
  @StringRes public static final int app_use_agree = 2131755070;
  @StringRes public static final int app_use_pri = 2131755071;
  @StringRes public static final int app_use_ser = 2131755072;
  /**
   * The blank line after this field is layout only. This field holds 2131755073 and
   * audio_download_fail_str below holds 2131755074, so no ID is skipped here.
   */
  @StringRes public static final int appbar_scrolling_view_behavior = 2131755073;

  @StringRes public static final int audio_download_fail_str = 2131755074;
  /**
   * The auth_ fields take 2131755075 to 2131755083. auth_refuse_sure1 to auth_refuse_sure4 are
   * four separate constants. The trailing digit is part of each name and is not an index, so code
   * that needs one of them must name that field.
   */
  @StringRes public static final int auth_application_committing = 2131755075;
  @StringRes public static final int auth_complete = 2131755076;
  @StringRes public static final int auth_corvidae = 2131755077;
  @StringRes public static final int auth_photo = 2131755078;
  @StringRes public static final int auth_refuse_cancel = 2131755079;
  @StringRes public static final int auth_refuse_sure1 = 2131755080;
  @StringRes public static final int auth_refuse_sure2 = 2131755081;
  @StringRes public static final int auth_refuse_sure3 = 2131755082;
  @StringRes public static final int auth_refuse_sure4 = 2131755083;
  @StringRes public static final int back_homepage = 2131755084;
  /**
   * The basetxt_ block starts here at 2131755085 and runs without a gap to its last field at
   * 2131756311. That is 1227 consecutive IDs, the largest block in the class.
   */
  @StringRes public static final int basetxt_03 = 2131755085;
  @StringRes public static final int basetxt_033 = 2131755086;
  @StringRes public static final int basetxt_05 = 2131755087;
  /**
   * Names are ordered by character code, not by number or word. basetxt_1_to_165 follows
   * basetxt_05 because '1' comes after '0'. Both come before basetxt_Cut_the_clip44 because digits
   * rank below capital letters.
   */
  @StringRes public static final int basetxt_1_to_165 = 2131755088;
  /**
   * Capitalised names such as this one and basetxt_Video_is_bei37 come before every lowercase
   * basetxt_a entry, because capital letters have lower character codes than lowercase ones. That
   * is why basetxt_Video_end holds 2131755095 while basetxt_a_birthbe_seen2212 holds 2131755097.
   */
  @StringRes public static final int basetxt_Cut_the_clip44 = 2131755089;
  @StringRes public static final int basetxt_Edit_video = 2131755090;
  @StringRes public static final int basetxt_Please_selec28 = 2131755091;
  @StringRes public static final int basetxt_Please_wait_51 = 2131755092;
  @StringRes public static final int basetxt_Save_video_f17 = 2131755093;
  @StringRes public static final int basetxt_The_video_is28 = 2131755094;
  @StringRes public static final int basetxt_Video_end = 2131755095;
  @StringRes public static final int basetxt_Video_is_bei37 = 2131755096;
  /**
   * Names that look alike are still separate constants. basetxt_a_red_bag912 holds 2131755101 and
   * basetxt_a_red_eotal_of2515 holds 2131755102, so a reference must match the field spelling
   * exactly.
   */
  @StringRes public static final int basetxt_a_birthbe_seen2212 = 2131755097;
  @StringRes public static final int basetxt_a_gold_coin119 = 2131755098;
  @StringRes public static final int basetxt_a_histoy_music4224 = 2131755099;
  @StringRes public static final int basetxt_a_new_review1212 = 2131755100;
  @StringRes public static final int basetxt_a_red_bag912 = 2131755101;
  @StringRes public static final int basetxt_a_red_eotal_of2515 = 2131755102;
  @StringRes public static final int basetxt_a_seconf_light3012 = 2131755103;
  @StringRes public static final int basetxt_a_tiny_bit106 = 2131755104;
  @StringRes public static final int basetxt_a_totaticles2113 = 2131755105;
  @StringRes public static final int basetxt_a_wonde_review1812 = 2131755106;
  @StringRes public static final int basetxt_a_workidrawals4933 = 2131755107;
  @StringRes public static final int basetxt_abolish_concern1512 = 2131755108;
  @StringRes public static final int basetxt_about56 = 2131755109;
  @StringRes public static final int basetxt_access_ng_room3215 = 2131755110;
  @StringRes public static final int basetxt_accompa_volume2012 = 2131755111;
  @StringRes public static final int basetxt_accountdevices4033 = 2131755112;
  @StringRes public static final int basetxt_accountn_again4837 = 2131755113;
  /**
   * basetxt_accountn_again4837 and basetxt_accountn_again5949 differ only in their numeric tails,
   * and they hold 2131755113 and 2131755114. The tail is part of the identifier, so using the
   * wrong one still compiles and runs but points to another entry.
   */
  @StringRes public static final int basetxt_accountn_again5949 = 2131755114;
  @StringRes public static final int basetxt_accountprivacy1915 = 2131755115;
  @StringRes public static final int basetxt_accumulviewing2012 = 2131755116;
  @StringRes public static final int basetxt_activity_cost1312 = 2131755117;
  @StringRes public static final int basetxt_add_a_tsistant2412 = 2131755118;
  @StringRes public static final int basetxt_add_address1118 = 2131755119;
  @StringRes public static final int basetxt_add_hot_tags1218 = 2131755120;
  @StringRes public static final int basetxt_add_in612 = 2131755121;
  @StringRes public static final int basetxt_add_merchandise1515 = 2131755122;
  @StringRes public static final int basetxt_add_new_teacher1515 = 2131755123;
  @StringRes public static final int basetxt_add_new_time1215 = 2131755124;
  @StringRes public static final int basetxt_add_to_cart1115 = 2131755125;
  @StringRes public static final int basetxt_adding_ts_time2218 = 2131755126;
  @StringRes public static final int basetxt_address76 = 2131755127;
  @StringRes public static final int basetxt_address_editing1512 = 2131755128;
  @StringRes public static final int basetxt_adjust_rogress2418 = 2131755129;
  @StringRes public static final int basetxt_adopt56 = 2131755130;
  @StringRes public static final int basetxt_advertiaddress3225 = 2131755131;
  @StringRes public static final int basetxt_advertisement136 = 2131755132;
  @StringRes public static final int basetxt_advertssment2212 = 2131755133;
  @StringRes public static final int basetxt_after_lpayment6966 = 2131755134;
  @StringRes public static final int basetxt_after_red_over203153 = 2131755135;
  @StringRes public static final int basetxt_after_snywhere8242 = 2131755136;
  @StringRes public static final int basetxt_agree56 = 2131755137;
  @StringRes public static final int basetxt_agree_t_failed2818 = 2131755138;
  @StringRes public static final int basetxt_agreemereement4636 = 2131755139;
  @StringRes public static final int basetxt_album56 = 2131755140;
  @StringRes public static final int basetxt_album_content1312 = 2131755141;
  @StringRes public static final int basetxt_album_iduction1812 = 2131755142;
  @StringRes public static final int basetxt_alipay610 = 2131755143;
  @StringRes public static final int basetxt_alipay_payment1415 = 2131755144;
  @StringRes public static final int basetxt_alipay_rameter1615 = 2131755145;
  @StringRes public static final int basetxt_all_music912 = 2131755146;
  @StringRes public static final int basetxt_all_received1212 = 2131755147;
  @StringRes public static final int basetxt_alreadssages2112 = 2131755148;
  @StringRes public static final int basetxt_already_paid129 = 2131755149;
  @StringRes public static final int basetxt_alreadyistered189 = 2131755150;
  @StringRes public static final int basetxt_alreadytion_to259 = 2131755151;
  @StringRes public static final int basetxt_alreadyxisting166 = 2131755152;
  @StringRes public static final int basetxt_also46 = 2131755153;
  @StringRes public static final int basetxt_amount_of_cash1412 = 2131755154;
  @StringRes public static final int basetxt_an_excd_file4224 = 2131755155;
  @StringRes public static final int basetxt_an_exce_note4833 = 2131755156;
  @StringRes public static final int basetxt_analys_error3527 = 2131755157;
  @StringRes public static final int basetxt_analysailure3427 = 2131755158;
  @StringRes public static final int basetxt_analysailure5242 = 2131755159;
  @StringRes public static final int basetxt_analysatedly4430 = 2131755160;
  @StringRes public static final int basetxt_analysfailed3830 = 2131755161;
  @StringRes public static final int basetxt_analysummary4939 = 2131755162;
  @StringRes public static final int basetxt_analytfailed4230 = 2131755163;
  @StringRes public static final int basetxt_anchor_aoliang2118 = 2131755164;
  @StringRes public static final int basetxt_anchor_d_click1718 = 2131755165;
  @StringRes public static final int basetxt_anchor_rotocol2221 = 2131755166;
  @StringRes public static final int basetxt_andrew_payment2018 = 2131755167;
  @StringRes public static final int basetxt_androidpayment2221 = 2131755168;
  @StringRes public static final int basetxt_anonymous912 = 2131755169;
  /**
   * basetxt_anonymous912 comes before basetxt_anonymous96 because names are compared one character
   * at a time. After the shared prefix, '1' (0x31) ranks below '6' (0x36), so the 912 name gets
   * 2131755169 and the 96 name gets 2131755170, the reverse of the suffixes' numeric order.
   */
  @StringRes public static final int basetxt_anonymous96 = 2131755170;
  @StringRes public static final int basetxt_applicamission2618 = 2131755171;
  @StringRes public static final int basetxt_applican_later5139 = 2131755172;
  @StringRes public static final int basetxt_applicaproblem1912 = 2131755173;
  @StringRes public static final int basetxt_applicssions2312 = 2131755174;
  @StringRes public static final int basetxt_appointng_time2421 = 2131755175;
  /**
   * When one name is a prefix of another, the shorter name comes first here. basetxt_appupdate_tag
   * takes 2131755176 and basetxt_appupdate_tag1 takes the next value, 2131755177.
   */
  @StringRes public static final int basetxt_appupdate_tag = 2131755176;
  @StringRes public static final int basetxt_appupdate_tag1 = 2131755177;
  @StringRes public static final int basetxt_are_youcashier4228 = 2131755178;
  @StringRes public static final int basetxt_are_youeleased13090 = 2131755179;
  @StringRes public static final int basetxt_are_youintment4727 = 2131755180;
  @StringRes public static final int basetxt_are_youoadcast4836 = 2131755181;
  @StringRes public static final int basetxt_are_youproduct4330 = 2131755182;
  @StringRes public static final int basetxt_area43 = 2131755183;
  @StringRes public static final int basetxt_area_of_campus1412 = 2131755184;
  @StringRes public static final int basetxt_article76 = 2131755185;
  @StringRes public static final int basetxt_assistasuccess2518 = 2131755186;
  @StringRes public static final int basetxt_at_prestatus6237 = 2131755187;
  @StringRes public static final int basetxt_attentiwelfare5040 = 2131755188;
  @StringRes public static final int basetxt_audio__again4445 = 2131755189;
  @StringRes public static final int basetxt_audio__wrong2324 = 2131755190;
  @StringRes public static final int basetxt_audio_book = 2131755191;
  @StringRes public static final int basetxt_audio_d_failed2927 = 2131755192;
  @StringRes public static final int basetxt_audio_issing1821 = 2131755193;
  @StringRes public static final int basetxt_audit59 = 2131755194;
  @StringRes public static final int basetxt_audit_failed1215 = 2131755195;
  @StringRes public static final int basetxt_audit_progress1415 = 2131755196;
  @StringRes public static final int basetxt_back_tove_room2115 = 2131755197;
  @StringRes public static final int basetxt_balance79 = 2131755198;
  @StringRes public static final int basetxt_bank46 = 2131755199;
  @StringRes public static final int basetxt_bank_capayment1716 = 2131755200;
  @StringRes public static final int basetxt_basic__ratio2018 = 2131755201;
  @StringRes public static final int basetxt_basic_irmation1712 = 2131755202;
  @StringRes public static final int basetxt_batch_magement1612 = 2131755203;
  @StringRes public static final int basetxt_be21 = 2131755204;
  @StringRes public static final int basetxt_be_runcturer336 = 2131755205;
  @StringRes public static final int basetxt_beat_speed106 = 2131755206;
  @StringRes public static final int basetxt_beautifr_purse4239 = 2131755207;
  @StringRes public static final int basetxt_become_diately3724 = 2131755208;
  @StringRes public static final int basetxt_beginne_guitar2318 = 2131755209;
  @StringRes public static final int basetxt_being_bst_live2012 = 2131755210;
  @StringRes public static final int basetxt_bindincampus2215 = 2131755211;
  @StringRes public static final int basetxt_binding76 = 2131755212;
  @StringRes public static final int basetxt_bindings89 = 2131755213;
  @StringRes public static final int basetxt_birthday86 = 2131755214;
  @StringRes public static final int basetxt_blackliagement2015 = 2131755215;
  @StringRes public static final int basetxt_boardinsistant1815 = 2131755216;
  @StringRes public static final int basetxt_book_audio_tag = 2131755217;
  @StringRes public static final int basetxt_book_video_tag = 2131755218;
  @StringRes public static final int basetxt_bounty_awarded2315 = 2131755219;
  @StringRes public static final int basetxt_brief_iduction186 = 2131755220;
  @StringRes public static final int basetxt_britneyconcert2321 = 2131755221;
  @StringRes public static final int basetxt_broadcast_time1412 = 2131755222;
  @StringRes public static final int basetxt_businesservice3012 = 2131755223;
  @StringRes public static final int basetxt_buyer_paid1015 = 2131755224;
  @StringRes public static final int basetxt_buying_c_needs2318 = 2131755225;
  @StringRes public static final int basetxt_buying_m_needs2318 = 2131755226;
  @StringRes public static final int basetxt_campus6 = 2131755227;
  @StringRes public static final int basetxt_campus_address1412 = 2131755228;
  @StringRes public static final int basetxt_campus_details1412 = 2131755229;
  @StringRes public static final int basetxt_campus_empty2827 = 2131755230;
  @StringRes public static final int basetxt_campus_empty3127 = 2131755231;
  @StringRes public static final int basetxt_campus_name1112 = 2131755232;
  @StringRes public static final int basetxt_campus_teacher1412 = 2131755233;
  @StringRes public static final int basetxt_cancel_downloading1112 = 2131755234;
  @StringRes public static final int basetxt_cancel_play1112 = 2131755235;
  @StringRes public static final int basetxt_cancel_rvation1812 = 2131755236;
  @StringRes public static final int basetxt_cancelession2112 = 2131755237;
  @StringRes public static final int basetxt_cancellf_order2112 = 2131755238;
  @StringRes public static final int basetxt_cancellpayment2312 = 2131755239;
  @StringRes public static final int basetxt_cancelreport1712 = 2131755240;
  @StringRes public static final int basetxt_cannot_get_location = 2131755241;
  @StringRes public static final int basetxt_card_number116 = 2131755242;
  @StringRes public static final int basetxt_cardholanation2315 = 2131755243;
  @StringRes public static final int basetxt_cardholder109 = 2131755244;
  @StringRes public static final int basetxt_cell_phbinding1812 = 2131755245;
  @StringRes public static final int basetxt_cellphnumber1612 = 2131755246;
  @StringRes public static final int basetxt_certifetails2112 = 2131755247;
  @StringRes public static final int basetxt_change_password1512 = 2131755248;
  @StringRes public static final int basetxt_change_picture5634 = 2131755249;
  @StringRes public static final int basetxt_chapterduction2012 = 2131755250;
  @StringRes public static final int basetxt_check_tta_list1718 = 2131755251;
  @StringRes public static final int basetxt_checkinrmation2012 = 2131755252;
  @StringRes public static final int basetxt_china_mts_bank2012 = 2131755253;
  @StringRes public static final int basetxt_choose__method2118 = 2131755254;
  @StringRes public static final int basetxt_choose_address2218 = 2131755255;
  @StringRes public static final int basetxt_choose_l_album2321 = 2131755256;
  @StringRes public static final int basetxt_choose_nk_card1615 = 2131755257;
  @StringRes public static final int basetxt_choosealbums1818 = 2131755258;
  @StringRes public static final int basetxt_choosincourses2218 = 2131755259;
  @StringRes public static final int basetxt_city43 = 2131755260;
  @StringRes public static final int basetxt_class6 = 2131755261;
  @StringRes public static final int basetxt_class_class1112 = 2131755262;
  @StringRes public static final int basetxt_class_head1012 = 2131755263;
  @StringRes public static final int basetxt_class_hour106 = 2131755264;
  @StringRes public static final int basetxt_class_length1212 = 2131755265;
  @StringRes public static final int basetxt_class_members_1415 = 2131755266;
  @StringRes public static final int basetxt_class_name1012 = 2131755267;
  @StringRes public static final int basetxt_class_news1012 = 2131755268;
  @StringRes public static final int basetxt_class_sle_card199 = 2131755269;
  @StringRes public static final int basetxt_class_time1012 = 2131755270;
  /**
   * basetxt_class_time1012 and basetxt_class_time1015 differ only in the last digit and hold
   * 2131755270 and 2131755271. The compiler cannot catch a mix-up between them, because both are
   * valid fields.
   */
  @StringRes public static final int basetxt_class_time1015 = 2131755271;
  @StringRes public static final int basetxt_class_type106 = 2131755272;
  @StringRes public static final int basetxt_classrocontent1712 = 2131755273;
  @StringRes public static final int basetxt_clean_ucaching1612 = 2131755274;
  @StringRes public static final int basetxt_click_ohe_card1712 = 2131755275;
  @StringRes public static final int basetxt_click_t_photos2218 = 2131755276;
  @StringRes public static final int basetxt_click_tck_type3536 = 2131755277;
  @StringRes public static final int basetxt_click_tlayback2218 = 2131755278;
  @StringRes public static final int basetxt_click_treement9060 = 2131755279;
  @StringRes public static final int basetxt_click_ud_video1818 = 2131755280;
  @StringRes public static final int basetxt_clip46 = 2131755281;
  @StringRes public static final int basetxt_cluber_zone = 2131755282;
  @StringRes public static final int basetxt_coffee__person2118 = 2131755283;
  @StringRes public static final int basetxt_collec_class169 = 2131755284;
  @StringRes public static final int basetxt_collect_folder179 = 2131755285;
  @StringRes public static final int basetxt_collecte_class169 = 2131755286;
  @StringRes public static final int basetxt_collection106 = 2131755287;
  @StringRes public static final int basetxt_commen_empty2521 = 2131755288;
  @StringRes public static final int basetxt_commen_empty3227 = 2131755289;
  @StringRes public static final int basetxt_commenmitted2818 = 2131755290;
  @StringRes public static final int basetxt_comment76 = 2131755291;
  @StringRes public static final int basetxt_commenteachers2018 = 2131755292;
  @StringRes public static final int basetxt_commentge_test2018 = 2131755293;
  @StringRes public static final int basetxt_commenthe_star196 = 2131755294;
  @StringRes public static final int basetxt_commodetails1712 = 2131755295;
  @StringRes public static final int basetxt_commodi_amount1612 = 2131755296;
  @StringRes public static final int basetxt_commodiication2312 = 2131755297;
  @StringRes public static final int basetxt_commodirmation2112 = 2131755298;
  @StringRes public static final int basetxt_commodity96 = 2131755299;
  @StringRes public static final int basetxt_commodity_name1412 = 2131755300;
  @StringRes public static final int basetxt_common63 = 2131755301;
  @StringRes public static final int basetxt_community96 = 2131755302;
  @StringRes public static final int basetxt_complemplete1712 = 2131755303;
  @StringRes public static final int basetxt_compleration1915 = 2131755304;
  @StringRes public static final int basetxt_complete6 = 2131755305;
  @StringRes public static final int basetxt_completed99 = 2131755306;
  @StringRes public static final int basetxt_confirmpayment1912 = 2131755307;
  @StringRes public static final int basetxt_confirmreceipt2312 = 2131755308;
  @StringRes public static final int basetxt_congratlocking4424 = 2131755309;
  @StringRes public static final int basetxt_congratulations1512 = 2131755310;
  @StringRes public static final int basetxt_consignee912 = 2131755311;
  @StringRes public static final int basetxt_consultnd_help2115 = 2131755312;
  @StringRes public static final int basetxt_contact_us1012 = 2131755313;
  @StringRes public static final int basetxt_content77 = 2131755314;
  @StringRes public static final int basetxt_contestant1012 = 2131755315;
  @StringRes public static final int basetxt_continmpress2012 = 2131755316;
  @StringRes public static final int basetxt_continoading2012 = 2131755317;
  @StringRes public static final int basetxt_continue_to_pay1512 = 2131755318;
  @StringRes public static final int basetxt_continuearning1912 = 2131755319;
  @StringRes public static final int basetxt_continuto_play1612 = 2131755320;
  @StringRes public static final int basetxt_copy46 = 2131755321;
  @StringRes public static final int basetxt_copyrigaration2112 = 2131755322;
  @StringRes public static final int basetxt_coupon69 = 2131755323;
  @StringRes public static final int basetxt_course63 = 2131755324;
  @StringRes public static final int basetxt_course66 = 2131755325;
  @StringRes public static final int basetxt_course_content1412 = 2131755326;
  @StringRes public static final int basetxt_course_details1412 = 2131755327;
  @StringRes public static final int basetxt_course_duction1912 = 2131755328;
  @StringRes public static final int basetxt_courseware_list1512 = 2131755329;
  @StringRes public static final int basetxt_creation_time1315 = 2131755330;
  @StringRes public static final int basetxt_cumulaeconds3324 = 2131755331;
  @StringRes public static final int basetxt_cumulaeconds3424 = 2131755332;
  @StringRes public static final int basetxt_currenonline3821 = 2131755333;
  @StringRes public static final int basetxt_current_learning = 2131755334;
  @StringRes public static final int basetxt_currentrogress1612 = 2131755335;
  @StringRes public static final int basetxt_curriculum106 = 2131755336;
  @StringRes public static final int basetxt_customeservice166 = 2131755337;
  @StringRes public static final int basetxt_cut_froanother2812 = 2131755338;
  @StringRes public static final int basetxt_data_aistent4530 = 2131755339;
  @StringRes public static final int basetxt_data_asition1618 = 2131755340;
  @StringRes public static final int basetxt_data_dselect3631 = 2131755341;
  @StringRes public static final int basetxt_data_erepaired2825 = 2131755342;
  @StringRes public static final int basetxt_data_error1012 = 2131755343;
  @StringRes public static final int basetxt_data_iecking3222 = 2131755344;
  @StringRes public static final int basetxt_data_in79 = 2131755345;
  @StringRes public static final int basetxt_data_is_empty1312 = 2131755346;
  @StringRes public static final int basetxt_data_lo_failed1921 = 2131755347;
  @StringRes public static final int basetxt_data_moication1718 = 2131755348;
  @StringRes public static final int basetxt_data_refresh1218 = 2131755349;
  @StringRes public static final int basetxt_date49 = 2131755350;
  @StringRes public static final int basetxt_date_of_shift1312 = 2131755351;
  @StringRes public static final int basetxt_date_oilding2312 = 2131755352;
  @StringRes public static final int basetxt_day33 = 2131755353;
  @StringRes public static final int basetxt_dcontent_tag1 = 2131755354;
  @StringRes public static final int basetxt_dcontent_tag2 = 2131755355;
  @StringRes public static final int basetxt_dear_usistered4236 = 2131755356;
  @StringRes public static final int basetxt_dear_usssfully5136 = 2131755357;
  @StringRes public static final int basetxt_default76 = 2131755358;
  @StringRes public static final int basetxt_delete66 = 2131755359;
  /**
   * An underscore ranks after digits and before lowercase letters. That gives the order
   * basetxt_delete66 (2131755359), basetxt_delete_79 (…360), basetxt_delete__failed2518 (…361),
   * then basetxt_delete_in912 (…362). '7' comes before '_', and '_' comes before 'i'.
   */
  @StringRes public static final int basetxt_delete_79 = 2131755360;
  @StringRes public static final int basetxt_delete__failed2518 = 2131755361;
  @StringRes public static final int basetxt_delete_in912 = 2131755362;
  @StringRes public static final int basetxt_delete_order1212 = 2131755363;
  @StringRes public static final int basetxt_delete_ress_in1718 = 2131755364;
  @StringRes public static final int basetxt_descri_empty2818 = 2131755365;
  @StringRes public static final int basetxt_detailcampus2618 = 2131755366;
  @StringRes public static final int basetxt_detaileaddress1613 = 2131755367;
  @StringRes public static final int basetxt_detailed86 = 2131755368;
  @StringRes public static final int basetxt_detailsproblem2212 = 2131755369;
  @StringRes public static final int basetxt_detailttings2015 = 2131755370;
  @StringRes public static final int basetxt_detailxtbook2312 = 2131755371;
  @StringRes public static final int basetxt_develoroblem4842 = 2131755372;
  @StringRes public static final int basetxt_direct_ddition2318 = 2131755373;
  @StringRes public static final int basetxt_direct_details2212 = 2131755374;
  @StringRes public static final int basetxt_direct_link1112 = 2131755375;
  @StringRes public static final int basetxt_direct_upload1312 = 2131755376;
  @StringRes public static final int basetxt_distribon_mode1712 = 2131755377;
  @StringRes public static final int basetxt_do_it_again1112 = 2131755378;
  @StringRes public static final int basetxt_do_nott_mark3430 = 2131755379;
  @StringRes public static final int basetxt_dok_tag1 = 2131755380;
  @StringRes public static final int basetxt_double_hit106 = 2131755381;
  @StringRes public static final int basetxt_downlo_added2921 = 2131755382;
  @StringRes public static final int basetxt_downlo_empty2518 = 2131755383;
  @StringRes public static final int basetxt_download_failed1518 = 2131755384;
  @StringRes public static final int basetxt_downloading1112 = 2131755385;
  @StringRes public static final int basetxt_downloeption3731 = 2131755386;
  @StringRes public static final int basetxt_downlofailed3630 = 2131755387;
  @StringRes public static final int basetxt_dtitle_tag1 = 2131755388;
  @StringRes public static final int basetxt_during__campus180142 = 2131755389;
  @StringRes public static final int basetxt_dynamic76 = 2131755390;
  @StringRes public static final int basetxt_earn_a_reward139 = 2131755391;
  @StringRes public static final int basetxt_edit46 = 2131755392;
  @StringRes public static final int basetxt_edit_peal_data1818 = 2131755393;
  @StringRes public static final int basetxt_editorsng_plan2112 = 2131755394;
  @StringRes public static final int basetxt_eggplant89 = 2131755395;
  @StringRes public static final int basetxt_eight_points126 = 2131755396;
  @StringRes public static final int basetxt_element73 = 2131755397;
  @StringRes public static final int basetxt_empty_ccaching2318 = 2131755398;
  @StringRes public static final int basetxt_empty_ce_cache1818 = 2131755399;
  @StringRes public static final int basetxt_empty_hecked3019 = 2131755400;
  @StringRes public static final int basetxt_empty_o_caches1818 = 2131755401;
  @StringRes public static final int basetxt_empty_ppears1815 = 2131755402;
  @StringRes public static final int basetxt_empty_tractice3218 = 2131755403;
  @StringRes public static final int basetxt_end36 = 2131755404;
  @StringRes public static final int basetxt_entertae_money5733 = 2131755405;
  @StringRes public static final int basetxt_entries715 = 2131755406;
  @StringRes public static final int basetxt_establish96 = 2131755407;
  @StringRes public static final int basetxt_etude_library = 2131755408;
  @StringRes public static final int basetxt_even43 = 2131755409;
  @StringRes public static final int basetxt_exceptimethods3930 = 2131755410;
  @StringRes public static final int basetxt_exclusias_gift2415 = 2131755411;
  @StringRes public static final int basetxt_exclusimembers1715 = 2131755412;
  @StringRes public static final int basetxt_exit_tag = 2131755413;
  @StringRes public static final int basetxt_expansvement2512 = 2131755414;
  @StringRes public static final int basetxt_explain76 = 2131755415;
  @StringRes public static final int basetxt_fabulous83 = 2131755416;
  @StringRes public static final int basetxt_failed_files2418 = 2131755417;
  /**
   * basetxt_failed_ictures2318 and basetxt_failed_ictures2324 hold 2131755419 and 2131755420.
   * basetxt_failedctures2318, further down at 2131755427, is a third name spelled differently.
   * These are three distinct IDs.
   */
  @StringRes public static final int basetxt_failed_he_room5446 = 2131755418;
  @StringRes public static final int basetxt_failed_ictures2318 = 2131755419;
  @StringRes public static final int basetxt_failed_ictures2324 = 2131755420;
  @StringRes public static final int basetxt_failed_loading6041 = 2131755421;
  @StringRes public static final int basetxt_failed_n_wheat2618 = 2131755422;
  @StringRes public static final int basetxt_failed_oadcast2918 = 2131755423;
  @StringRes public static final int basetxt_failed_omments2318 = 2131755424;
  @StringRes public static final int basetxt_failed_rmation3427 = 2131755425;
  @StringRes public static final int basetxt_failed_uantity2518 = 2131755426;
  @StringRes public static final int basetxt_failedctures2318 = 2131755427;
  @StringRes public static final int basetxt_failedetails3124 = 2131755428;
  @StringRes public static final int basetxt_failedeviews2524 = 2131755429;
  @StringRes public static final int basetxt_failedinates2921 = 2131755430;
  @StringRes public static final int basetxt_failedn_data2621 = 2131755431;
  @StringRes public static final int basetxt_failedn_data2827 = 2131755432;
  @StringRes public static final int basetxt_failur_audit2115 = 2131755433;
  @StringRes public static final int basetxt_failure_note3027 = 2131755434;
  @StringRes public static final int basetxt_failure_status3530 = 2131755435;
  @StringRes public static final int basetxt_failure_to_pay1412 = 2131755436;
  @StringRes public static final int basetxt_failurecoupons2521 = 2131755437;
  @StringRes public static final int basetxt_failurlution4633 = 2131755438;
  @StringRes public static final int basetxt_failurribute4639 = 2131755439;
  @StringRes public static final int basetxt_false_deception1512 = 2131755440;
  @StringRes public static final int basetxt_fans46 = 2131755441;
  @StringRes public static final int basetxt_fcluber_tag = 2131755442;
  @StringRes public static final int basetxt_feedbaceedback1712 = 2131755443;
  @StringRes public static final int basetxt_feedback812 = 2131755444;
  @StringRes public static final int basetxt_female63 = 2131755445;
  @StringRes public static final int basetxt_fhome_tag = 2131755446;
  @StringRes public static final int basetxt_finished89 = 2131755447;
  @StringRes public static final int basetxt_five_stars106 = 2131755448;
  @StringRes public static final int basetxt_flipping86 = 2131755449;
  @StringRes public static final int basetxt_flive_tag = 2131755450;
  @StringRes public static final int basetxt_floading_tag1 = 2131755451;
  @StringRes public static final int basetxt_fmall_tag = 2131755452;
  @StringRes public static final int basetxt_fmine_tag = 2131755453;
  @StringRes public static final int basetxt_follow66 = 2131755454;
  @StringRes public static final int basetxt_for_bacpicture6140 = 2131755455;
  @StringRes public static final int basetxt_for_thecomment5940 = 2131755456;
  @StringRes public static final int basetxt_forthcocasting2412 = 2131755457;
  @StringRes public static final int basetxt_four_points116 = 2131755458;
  @StringRes public static final int basetxt_four_stars106 = 2131755459;
  @StringRes public static final int basetxt_free_cluber_tag = 2131755460;
  @StringRes public static final int basetxt_free_end_tag = 2131755461;
  @StringRes public static final int basetxt_free_freight129 = 2131755462;
  @StringRes public static final int basetxt_free_of_freight1512 = 2131755463;
  @StringRes public static final int basetxt_freight76 = 2131755464;
  @StringRes public static final int basetxt_freight79 = 2131755465;
  @StringRes public static final int basetxt_freighthipping2118 = 2131755466;
  @StringRes public static final int basetxt_friday69 = 2131755467;
  @StringRes public static final int basetxt_friendsis_week2518 = 2131755468;
  @StringRes public static final int basetxt_full_name96 = 2131755469;
  @StringRes public static final int basetxt_full_name97 = 2131755470;
  @StringRes public static final int basetxt_further_details159 = 2131755471;
  @StringRes public static final int basetxt_garbagmation1912 = 2131755472;
  @StringRes public static final int basetxt_get_da_empty2224 = 2131755473;
  /**
   * basetxt_get_data_empty through basetxt_get_data_null occupy 2131755474 to 2131755478.
   * basetxt_get_da_empty2224 just above, at 2131755473, is a differently spelled name with its own
   * ID, not a second copy of this one.
   */
  @StringRes public static final int basetxt_get_data_empty = 2131755474;
  @StringRes public static final int basetxt_get_data_fail = 2131755475;
  @StringRes public static final int basetxt_get_data_in1118 = 2131755476;
  @StringRes public static final int basetxt_get_data_no_connection = 2131755477;
  @StringRes public static final int basetxt_get_data_null = 2131755478;
  @StringRes public static final int basetxt_get_outthe_way1812 = 2131755479;
  @StringRes public static final int basetxt_get_rooa_blank1924 = 2131755480;
  @StringRes public static final int basetxt_get_rooception3030 = 2131755481;
  @StringRes public static final int basetxt_get_smson_code2521 = 2131755482;
  @StringRes public static final int basetxt_get_veron_code2115 = 2131755483;
  @StringRes public static final int basetxt_gets_thle_name1819 = 2131755484;
  @StringRes public static final int basetxt_gettinga_error2424 = 2131755485;
  @StringRes public static final int basetxt_gettingfailure2718 = 2131755486;
  @StringRes public static final int basetxt_give_thhumbsup176 = 2131755487;
  @StringRes public static final int basetxt_global_ivision4937 = 2131755488;
  @StringRes public static final int basetxt_go_intossmates5549 = 2131755489;
  @StringRes public static final int basetxt_go_to_buy99 = 2131755490;
  @StringRes public static final int basetxt_go_to_comment139 = 2131755491;
  @StringRes public static final int basetxt_gold_baecharge4433 = 2131755492;
  @StringRes public static final int basetxt_gold_co_number169 = 2131755493;
  @StringRes public static final int basetxt_gold_co_up_now2121 = 2131755494;
  @StringRes public static final int basetxt_gold_cobalance1712 = 2131755495;
  @StringRes public static final int basetxt_gold_coe_album2418 = 2131755496;
  @StringRes public static final int basetxt_gold_coe_music2418 = 2131755497;
  @StringRes public static final int basetxt_gold_coecharge4124 = 2131755498;
  @StringRes public static final int basetxt_gold_coins109 = 2131755499;
  @StringRes public static final int basetxt_gold_courchase1812 = 2131755500;
  @StringRes public static final int basetxt_gold_end_tag = 2131755501;
  @StringRes public static final int basetxt_goods_teceived209 = 2131755502;
  @StringRes public static final int basetxt_group59 = 2131755503;
  @StringRes public static final int basetxt_group_messages1412 = 2131755504;
  @StringRes public static final int basetxt_guitar67 = 2131755505;
  @StringRes public static final int basetxt_guitar_eaching3724 = 2131755506;
  @StringRes public static final int basetxt_hand_over_work1412 = 2131755507;
  @StringRes public static final int basetxt_has_pa_audit2015 = 2131755508;
  @StringRes public static final int basetxt_have_be_robbed166 = 2131755509;
  @StringRes public static final int basetxt_have_bviewed189 = 2131755510;
  @StringRes public static final int basetxt_head_of_campus1415 = 2131755511;
  @StringRes public static final int basetxt_head_portrait136 = 2131755512;
  @StringRes public static final int basetxt_headline86 = 2131755513;
  @StringRes public static final int basetxt_heel_practice1312 = 2131755514;
  @StringRes public static final int basetxt_help_aneedback1715 = 2131755515;
  @StringRes public static final int basetxt_help_shnatched7173 = 2131755516;
  @StringRes public static final int basetxt_homepage86 = 2131755517;
  @StringRes public static final int basetxt_homewo_class2018 = 2131755518;
  @StringRes public static final int basetxt_homewopleted1815 = 2131755519;
  @StringRes public static final int basetxt_homewormpleted1813 = 2131755520;
  @StringRes public static final int basetxt_horizon_screen176 = 2131755521;
  @StringRes public static final int basetxt_hot_comments1212 = 2131755522;
  @StringRes public static final int basetxt_hot_tagelected1724 = 2131755523;
  @StringRes public static final int basetxt_hours_robbed1215 = 2131755524;
  @StringRes public static final int basetxt_how_do_on_code3422 = 2131755525;
  @StringRes public static final int basetxt_how_to_cknames3227 = 2131755526;
  @StringRes public static final int basetxt_how_ton_code2821 = 2131755527;
  @StringRes public static final int basetxt_human_online129 = 2131755528;
  @StringRes public static final int basetxt_i_am_a_service2312 = 2131755529;
  @StringRes public static final int basetxt_i_havets_yet2924 = 2131755530;
  @StringRes public static final int basetxt_i_hopeg_hard170186 = 2131755531;
  @StringRes public static final int basetxt_i_want_the_fee2312 = 2131755532;
  @StringRes public static final int basetxt_i_want_ve_live1912 = 2131755533;
  @StringRes public static final int basetxt_id_car_empty3127 = 2131755534;
  @StringRes public static final int basetxt_id_number912 = 2131755535;
  @StringRes public static final int basetxt_identicharge4021 = 2131755536;
  @StringRes public static final int basetxt_identity86 = 2131755537;
  @StringRes public static final int basetxt_identity_ver_tag = 2131755538;
  @StringRes public static final int basetxt_if_you__campus14599 = 2131755539;
  @StringRes public static final int basetxt_image_ailure2418 = 2131755540;
  @StringRes public static final int basetxt_immediaecharge1812 = 2131755541;
  @StringRes public static final int basetxt_immediapayment1712 = 2131755542;
  @StringRes public static final int basetxt_immediarvation2112 = 2131755543;
  @StringRes public static final int basetxt_immediasharing1712 = 2131755544;
  @StringRes public static final int basetxt_immediasign_up1912 = 2131755545;
  @StringRes public static final int basetxt_in_liveoadcast1715 = 2131755546;
  @StringRes public static final int basetxt_in_play715 = 2131755547;
  @StringRes public static final int basetxt_in_the_binding1412 = 2131755548;
  @StringRes public static final int basetxt_in_the_class1212 = 2131755549;
  @StringRes public static final int basetxt_in_the_purchase1512 = 2131755550;
  @StringRes public static final int basetxt_in_the_second136 = 2131755551;
  @StringRes public static final int basetxt_in_the_tention5940 = 2131755552;
  @StringRes public static final int basetxt_income_treasure1512 = 2131755553;
  @StringRes public static final int basetxt_incorrontent3224 = 2131755554;
  @StringRes public static final int basetxt_increase86 = 2131755555;
  @StringRes public static final int basetxt_individual103 = 2131755556;
  @StringRes public static final int basetxt_informa_failed3121 = 2131755557;
  @StringRes public static final int basetxt_information116 = 2131755558;
  @StringRes public static final int basetxt_initialetion3321 = 2131755559;
  @StringRes public static final int basetxt_input_t_filter4433 = 2131755560;
  @StringRes public static final int basetxt_instrum_volume1712 = 2131755561;
  @StringRes public static final int basetxt_insuff_space2621 = 2131755562;
  @StringRes public static final int basetxt_insuffiecharge3624 = 2131755563;
  @StringRes public static final int basetxt_into_t_place2024 = 2131755564;
  @StringRes public static final int basetxt_into_thve_room1816 = 2131755565;
  @StringRes public static final int basetxt_invite_e_class2112 = 2131755566;
  @StringRes public static final int basetxt_is_thertell_us5145 = 2131755567;
  @StringRes public static final int basetxt_it23 = 2131755568;
  @StringRes public static final int basetxt_it_seem_normal4527 = 2131755569;
  @StringRes public static final int basetxt_its_wreck_it2916 = 2131755570;
  @StringRes public static final int basetxt_jazz_drum99 = 2131755571;
  @StringRes public static final int basetxt_jazz_drutorial2521 = 2131755572;
  @StringRes public static final int basetxt_job_description1512 = 2131755573;
  @StringRes public static final int basetxt_job_nocation1612 = 2131755574;
  @StringRes public static final int basetxt_job_reviews1112 = 2131755575;
  @StringRes public static final int basetxt_job_supleted2418 = 2131755576;
  @StringRes public static final int basetxt_join46 = 2131755577;
  @StringRes public static final int basetxt_join_in76 = 2131755578;
  @StringRes public static final int basetxt_join_tag = 2131755579;
  @StringRes public static final int basetxt_join_tag1 = 2131755580;
  @StringRes public static final int basetxt_jump_teacher3124 = 2131755581;
  @StringRes public static final int basetxt_jump_to_othe2218 = 2131755582;
  @StringRes public static final int basetxt_just46 = 2131755583;
  @StringRes public static final int basetxt_lack_oddress2118 = 2131755584;
  @StringRes public static final int basetxt_lack_ofld_coin1712 = 2131755585;
  @StringRes public static final int basetxt_lack_ometers1812 = 2131755586;
  @StringRes public static final int basetxt_last_message_1319 = 2131755587;
  @StringRes public static final int basetxt_latest_work = 2131755588;
  @StringRes public static final int basetxt_learning_time1312 = 2131755589;
  @StringRes public static final int basetxt_learninrecords1612 = 2131755590;
  @StringRes public static final int basetxt_leave56 = 2131755591;
  @StringRes public static final int basetxt_leavingmessage176 = 2131755592;
  @StringRes public static final int basetxt_left03 = 2131755593;
  @StringRes public static final int basetxt_left_slsistant2718 = 2131755594;
  @StringRes public static final int basetxt_lesson_aration3412 = 2131755595;
  @StringRes public static final int basetxt_lets_comment1215 = 2131755596;
  @StringRes public static final int basetxt_li_si56 = 2131755597;
  @StringRes public static final int basetxt_list_ofstants_2815 = 2131755598;
  @StringRes public static final int basetxt_listen_ase_buy4942 = 2131755599;
  @StringRes public static final int basetxt_live_add_failed1521 = 2131755600;
  @StringRes public static final int basetxt_live_brg_class2918 = 2131755601;
  @StringRes public static final int basetxt_live_brt_opens2018 = 2131755602;
  @StringRes public static final int basetxt_live_class109 = 2131755603;
  @StringRes public static final int basetxt_live_coe_empty2727 = 2131755604;
  @StringRes public static final int basetxt_live_long_time1412 = 2131755605;
  @StringRes public static final int basetxt_live_preview_tag = 2131755606;
  @StringRes public static final int basetxt_live_room99 = 2131755607;
  @StringRes public static final int basetxt_live_teaching = 2131755608;
  @StringRes public static final int basetxt_live_tie_empty2727 = 2131755609;
  @StringRes public static final int basetxt_live_time912 = 2131755610;
  @StringRes public static final int basetxt_load_do_load2431 = 2131755611;
  @StringRes public static final int basetxt_load_failure1212 = 2131755612;
  @StringRes public static final int basetxt_load_fl_data3124 = 2131755613;
  @StringRes public static final int basetxt_loading715 = 2131755614;
  @StringRes public static final int basetxt_loading_data1215 = 2131755615;
  @StringRes public static final int basetxt_loading_data1218 = 2131755616;
  @StringRes public static final int basetxt_local_cfailure5254 = 2131755617;
  @StringRes public static final int basetxt_local_music1112 = 2131755618;
  @StringRes public static final int basetxt_long_time9 = 2131755619;
  @StringRes public static final int basetxt_look_at_more1212 = 2131755620;
  @StringRes public static final int basetxt_look_ate_point176 = 2131755621;
  @StringRes public static final int basetxt_look_ates_luck2221 = 2131755622;
  @StringRes public static final int basetxt_make_anintment196 = 2131755623;
  @StringRes public static final int basetxt_male43 = 2131755624;
  @StringRes public static final int basetxt_manual__upload3124 = 2131755625;
  @StringRes public static final int basetxt_master_channel1412 = 2131755626;
  @StringRes public static final int basetxt_master_class = 2131755627;
  @StringRes public static final int basetxt_master_column = 2131755628;
  @StringRes public static final int basetxt_master_course1312 = 2131755629;
  @StringRes public static final int basetxt_master_video129 = 2131755630;
  @StringRes public static final int basetxt_member_center1312 = 2131755631;
  @StringRes public static final int basetxt_member_reement2418 = 2131755632;
  @StringRes public static final int basetxt_member_vileges1712 = 2131755633;
  @StringRes public static final int basetxt_message_free1215 = 2131755634;
  @StringRes public static final int basetxt_messageminding1712 = 2131755635;
  @StringRes public static final int basetxt_metrono_volume1615 = 2131755636;
  @StringRes public static final int basetxt_millet_hnology2315 = 2131755637;
  @StringRes public static final int basetxt_minute66 = 2131755638;
  @StringRes public static final int basetxt_minutes_robbed1915 = 2131755639;
  @StringRes public static final int basetxt_miss_liballads4731 = 2131755640;
  @StringRes public static final int basetxt_missinmeters2324 = 2131755641;
  @StringRes public static final int basetxt_mo_ni_tower119 = 2131755642;
  @StringRes public static final int basetxt_mobile_ication3221 = 2131755643;
  @StringRes public static final int basetxt_mobile_phone127 = 2131755644;
  @StringRes public static final int basetxt_mobile_success2821 = 2131755645;
  @StringRes public static final int basetxt_modify612 = 2131755646;
  @StringRes public static final int basetxt_modify66 = 2131755647;
  @StringRes public static final int basetxt_modify_address1418 = 2131755648;
  /**
   * basetxt_modify_address1418 and basetxt_modify_address1812 share a stem but are two constants,
   * holding 2131755648 and 2131755649.
   */
  @StringRes public static final int basetxt_modify_address1812 = 2131755649;
  @StringRes public static final int basetxt_modify_cover1612 = 2131755650;
  @StringRes public static final int basetxt_modify_t_audit2527 = 2131755651;
  @StringRes public static final int basetxt_monday69 = 2131755652;
  @StringRes public static final int basetxt_more_rendation1912 = 2131755653;
  @StringRes public static final int basetxt_move_toacklist1715 = 2131755654;
  @StringRes public static final int basetxt_music56 = 2131755655;
  @StringRes public static final int basetxt_music_learning1412 = 2131755656;
  @StringRes public static final int basetxt_music_length1212 = 2131755657;
  @StringRes public static final int basetxt_my_assiantship1612 = 2131755658;
  @StringRes public static final int basetxt_my_assistant1215 = 2131755659;
  @StringRes public static final int basetxt_my_campus912 = 2131755660;
  @StringRes public static final int basetxt_my_class812 = 2131755661;
  @StringRes public static final int basetxt_my_collection1312 = 2131755662;
  @StringRes public static final int basetxt_my_course912 = 2131755663;
  @StringRes public static final int basetxt_my_gold_coin1212 = 2131755664;
  @StringRes public static final int basetxt_my_homework1112 = 2131755665;
  @StringRes public static final int basetxt_my_liveoadcast1712 = 2131755666;
  @StringRes public static final int basetxt_my_liveoadcast1718 = 2131755667;
  @StringRes public static final int basetxt_my_order812 = 2131755668;
  @StringRes public static final int basetxt_my_reservation1412 = 2131755669;
  @StringRes public static final int basetxt_my_shopng_cart1615 = 2131755670;
  @StringRes public static final int basetxt_my_topic812 = 2131755671;
  @StringRes public static final int basetxt_my_wallet912 = 2131755672;
  @StringRes public static final int basetxt_my_work712 = 2131755673;
  @StringRes public static final int basetxt_name43 = 2131755674;
  @StringRes public static final int basetxt_name_c_empty2121 = 2131755675;
  @StringRes public static final int basetxt_name_ocharge2415 = 2131755676;
  @StringRes public static final int basetxt_network_screen5139 = 2131755677;
  @StringRes public static final int basetxt_networkn_later3633 = 2131755678;
  @StringRes public static final int basetxt_new_address1112 = 2131755679;
  @StringRes public static final int basetxt_new_arrival = 2131755680;
  @StringRes public static final int basetxt_new_campus1012 = 2131755681;
  @StringRes public static final int basetxt_new_cele_empty3827 = 2131755682;
  @StringRes public static final int basetxt_new_livoadcast1812 = 2131755683;
  @StringRes public static final int basetxt_new_rcmm = 2131755684;
  @StringRes public static final int basetxt_new_recaddress1918 = 2131755685;
  @StringRes public static final int basetxt_news46 = 2131755686;
  @StringRes public static final int basetxt_next_doakakaka3133 = 2131755687;
  @StringRes public static final int basetxt_next_time912 = 2131755688;
  @StringRes public static final int basetxt_nickname86 = 2131755689;
  @StringRes public static final int basetxt_nickname89 = 2131755690;
  @StringRes public static final int basetxt_nickname_empty2621 = 2131755691;
  @StringRes public static final int basetxt_nine_beractice2515 = 2131755692;
  @StringRes public static final int basetxt_nine_caegister1815 = 2131755693;
  @StringRes public static final int basetxt_nine_paf_music1712 = 2131755694;
  @StringRes public static final int basetxt_nine_pamembers1612 = 2131755695;
  @StringRes public static final int basetxt_nine_shots_o2312 = 2131755696;
  @StringRes public static final int basetxt_nine_ta_sister2515 = 2131755697;
  @StringRes public static final int basetxt_nine_taurchase5745 = 2131755698;
  @StringRes public static final int basetxt_no23 = 2131755699;
  @StringRes public static final int basetxt_no_advertising1415 = 2131755700;
  @StringRes public static final int basetxt_no_aud_wrong2522 = 2131755701;
  @StringRes public static final int basetxt_no_cameissions2121 = 2131755702;
  @StringRes public static final int basetxt_no_class_yet1215 = 2131755703;
  @StringRes public static final int basetxt_no_comment_yet1415 = 2131755704;
  @StringRes public static final int basetxt_no_commted_yet3721 = 2131755705;
  @StringRes public static final int basetxt_no_commty_data1715 = 2131755706;
  @StringRes public static final int basetxt_no_comomment3532 = 2131755707;
  @StringRes public static final int basetxt_no_data713 = 2131755708;
  /**
   * basetxt_no_data_tag1 through basetxt_no_data_tag4 take 2131755709 to 2131755712 in digit
   * order. Getting one of them by adding to another relies on the current numbering. Naming the
   * field does not.
   */
  @StringRes public static final int basetxt_no_data_tag1 = 2131755709;
  @StringRes public static final int basetxt_no_data_tag2 = 2131755710;
  @StringRes public static final int basetxt_no_data_tag3 = 2131755711;
  @StringRes public static final int basetxt_no_data_tag4 = 2131755712;
  @StringRes public static final int basetxt_no_feek_list1615 = 2131755713;
  @StringRes public static final int basetxt_no_homnments2318 = 2131755714;
  @StringRes public static final int basetxt_no_infon_again6243 = 2131755715;
  @StringRes public static final int basetxt_no_introduction1512 = 2131755716;
  @StringRes public static final int basetxt_no_less_a_rest4849 = 2131755717;
  @StringRes public static final int basetxt_no_liveen_seen3524 = 2131755718;
  @StringRes public static final int basetxt_no_liveent_yet2324 = 2131755719;
  @StringRes public static final int basetxt_no_liveent_yet2421 = 2131755720;
  @StringRes public static final int basetxt_no_local_music1421 = 2131755721;
  @StringRes public static final int basetxt_no_logirmation2418 = 2131755722;
  @StringRes public static final int basetxt_no_more718 = 2131755723;
  @StringRes public static final int basetxt_no_netwn_later5633 = 2131755724;
  @StringRes public static final int basetxt_no_netwn_later5634 = 2131755725;
  @StringRes public static final int basetxt_no_oh515 = 2131755726;
  @StringRes public static final int basetxt_no_order_yet1215 = 2131755727;
  @StringRes public static final int basetxt_no_relas_found2821 = 2131755728;
  @StringRes public static final int basetxt_no_spact_again8163 = 2131755729;
  @StringRes public static final int basetxt_no_stang_yet1821 = 2131755730;
  @StringRes public static final int basetxt_no_teacant_yet2515 = 2131755731;
  @StringRes public static final int basetxt_no_textoks_yet1615 = 2131755732;
  @StringRes public static final int basetxt_no_timeoadcast2618 = 2131755733;
  @StringRes public static final int basetxt_no_vidadable1718 = 2131755734;
  @StringRes public static final int basetxt_no_videbtained2924 = 2131755735;
  @StringRes public static final int basetxt_normal66 = 2131755736;
  @StringRes public static final int basetxt_not_completed1312 = 2131755737;
  @StringRes public static final int basetxt_not_set_time1215 = 2131755738;
  @StringRes public static final int basetxt_note46 = 2131755739;
  @StringRes public static final int basetxt_note_empty_data1521 = 2131755740;
  @StringRes public static final int basetxt_note_imation1612 = 2131755741;
  @StringRes public static final int basetxt_note_inled_out3824 = 2131755742;
  @StringRes public static final int basetxt_nothing73 = 2131755743;
  @StringRes public static final int basetxt_notice66 = 2131755744;
  @StringRes public static final int basetxt_number69 = 2131755745;
  @StringRes public static final int basetxt_number_cipants2212 = 2131755746;
  @StringRes public static final int basetxt_offline_class1312 = 2131755747;
  @StringRes public static final int basetxt_oh_i_see812 = 2131755748;
  @StringRes public static final int basetxt_old_cel_number2115 = 2131755749;
  @StringRes public static final int basetxt_one_but_anchor2918 = 2131755750;
  @StringRes public static final int basetxt_one_mom_please1712 = 2131755751;
  @StringRes public static final int basetxt_only_libership2612 = 2131755752;
  /**
   * basetxt_open46, basetxt_open466 and basetxt_open4666 are three separate constants, holding
   * 2131755753, 2131755754 and 2131755755. Each extra '6' makes a longer name that comes after the
   * shorter one.
   */
  @StringRes public static final int basetxt_open46 = 2131755753;
  @StringRes public static final int basetxt_open466 = 2131755754;
  @StringRes public static final int basetxt_open4666 = 2131755755;
  @StringRes public static final int basetxt_open_a_member1312 = 2131755756;
  @StringRes public static final int basetxt_open_agreement1412 = 2131755757;
  @StringRes public static final int basetxt_openingenefits3527 = 2131755758;
  @StringRes public static final int basetxt_operatetails1712 = 2131755759;
  @StringRes public static final int basetxt_order_number1215 = 2131755760;
  @StringRes public static final int basetxt_order_pmpleted3024 = 2131755761;
  @StringRes public static final int basetxt_order_ss_query1824 = 2131755762;
  @StringRes public static final int basetxt_order_sservice8881 = 2131755763;
  @StringRes public static final int basetxt_order_sunknown2018 = 2131755764;
  @StringRes public static final int basetxt_ordinary_user1312 = 2131755765;
  @StringRes public static final int basetxt_ordinary_users1415 = 2131755766;
  @StringRes public static final int basetxt_origing_rate2215 = 2131755767;
  @StringRes public static final int basetxt_other56 = 2131755768;
  @StringRes public static final int basetxt_out_of_live1112 = 2131755769;
  @StringRes public static final int basetxt_page46 = 2131755770;
  @StringRes public static final int basetxt_particiomments2312 = 2131755771;
  @StringRes public static final int basetxt_passworssfully2921 = 2131755772;
  @StringRes public static final int basetxt_pay_att_to_you2012 = 2131755773;
  @StringRes public static final int basetxt_pay_attfailure2412 = 2131755774;
  @StringRes public static final int basetxt_pay_attsuccess2412 = 2131755775;
  @StringRes public static final int basetxt_pay_jump818 = 2131755776;
  @StringRes public static final int basetxt_payment710 = 2131755777;
  @StringRes public static final int basetxt_payment76 = 2131755778;
  @StringRes public static final int basetxt_payment_method1412 = 2131755779;
  @StringRes public static final int basetxt_payment_success1512 = 2131755780;
  @StringRes public static final int basetxt_paymentenience150129 = 2131755781;
  @StringRes public static final int basetxt_pending_payment159 = 2131755782;
  @StringRes public static final int basetxt_people66 = 2131755783;
  @StringRes public static final int basetxt_people_check1912 = 2131755784;
  @StringRes public static final int basetxt_people_g_at_it2412 = 2131755785;
  @StringRes public static final int basetxt_people_gned_up2112 = 2131755786;
  @StringRes public static final int basetxt_person__charge169 = 2131755787;
  @StringRes public static final int basetxt_person_vations199 = 2131755788;
  @StringRes public static final int basetxt_personaduction8748 = 2131755789;
  @StringRes public static final int basetxt_personal_hom1718 = 2131755790;
  @StringRes public static final int basetxt_personcharge1612 = 2131755791;
  @StringRes public static final int basetxt_persont_mode2921 = 2131755792;
  @StringRes public static final int basetxt_photo_cutting1312 = 2131755793;
  @StringRes public static final int basetxt_photo_download1418 = 2131755794;
  @StringRes public static final int basetxt_photograph106 = 2131755795;
  @StringRes public static final int basetxt_pick_ofhe_week1612 = 2131755796;
  @StringRes public static final int basetxt_pictur_empty2418 = 2131755797;
  @StringRes public static final int basetxt_picture_loading1518 = 2131755798;
  @StringRes public static final int basetxt_picture_upload1418 = 2131755799;
  @StringRes public static final int basetxt_picturecessful2521 = 2131755800;
  @StringRes public static final int basetxt_picturempleted2418 = 2131755801;
  @StringRes public static final int basetxt_picturervation2018 = 2131755802;
  @StringRes public static final int basetxt_pictures_empty2421 = 2131755803;
  @StringRes public static final int basetxt_pictursfully3121 = 2131755804;
  @StringRes public static final int basetxt_place53 = 2131755805;
  @StringRes public static final int basetxt_place_order1112 = 2131755806;
  @StringRes public static final int basetxt_plannedss_size1818 = 2131755807;
  @StringRes public static final int basetxt_play_error1012 = 2131755808;
  @StringRes public static final int basetxt_playba_exist3122 = 2131755809;
  @StringRes public static final int basetxt_played_end_tag = 2131755810;
  @StringRes public static final int basetxt_player_exist2924 = 2131755811;
  @StringRes public static final int basetxt_player_number1315 = 2131755812;
  @StringRes public static final int basetxt_playerugging1615 = 2131755813;
  @StringRes public static final int basetxt_playing_end_tag = 2131755814;
  @StringRes public static final int basetxt_playingy_music6763 = 2131755815;
  @StringRes public static final int basetxt_please__amount3921 = 2131755816;
  @StringRes public static final int basetxt_please__campus3721 = 2131755817;
  @StringRes public static final int basetxt_please__campus4927 = 2131755818;
  @StringRes public static final int basetxt_please__charge4724 = 2131755819;
  @StringRes public static final int basetxt_please__charge6330 = 2131755820;
  @StringRes public static final int basetxt_please__course4127 = 2131755821;
  @StringRes public static final int basetxt_please__number3427 = 2131755822;
  @StringRes public static final int basetxt_please__screen2924 = 2131755823;
  @StringRes public static final int basetxt_please__search3836 = 2131755824;
  @StringRes public static final int basetxt_please__upload4227 = 2131755825;
  @StringRes public static final int basetxt_please__upload4527 = 2131755826;
  @StringRes public static final int basetxt_please_address2821 = 2131755827;
  @StringRes public static final int basetxt_please_address3021 = 2131755828;
  @StringRes public static final int basetxt_please_again2924 = 2131755829;
  @StringRes public static final int basetxt_please_cations3221 = 2131755830;
  @StringRes public static final int basetxt_please_chedule2821 = 2131755831;
  @StringRes public static final int basetxt_please_echarge3621 = 2131755832;
  @StringRes public static final int basetxt_please_emester6975 = 2131755833;
  @StringRes public static final int basetxt_please_first3018 = 2131755834;
  @StringRes public static final int basetxt_please_ication3130 = 2131755835;
  @StringRes public static final int basetxt_please_ing_day5339 = 2131755836;
  @StringRes public static final int basetxt_please_ishment5021 = 2131755837;
  @StringRes public static final int basetxt_please_n_audit10678 = 2131755838;
  @StringRes public static final int basetxt_please_n_audit8972 = 2131755839;
  @StringRes public static final int basetxt_please_na_only7954 = 2131755840;
  @StringRes public static final int basetxt_please_network2418 = 2131755841;
  @StringRes public static final int basetxt_please_nt_jump3230 = 2131755842;
  @StringRes public static final int basetxt_please_opening9178 = 2131755843;
  @StringRes public static final int basetxt_please_or_join4039 = 2131755844;
  @StringRes public static final int basetxt_please_picture3127 = 2131755845;
  @StringRes public static final int basetxt_please_playing8462 = 2131755846;
  @StringRes public static final int basetxt_please_product4530 = 2131755847;
  @StringRes public static final int basetxt_please_refully10987 = 2131755848;
  @StringRes public static final int basetxt_please_rmation4130 = 2131755849;
  @StringRes public static final int basetxt_please_s_hours10887 = 2131755850;
  @StringRes public static final int basetxt_please_se_wait4836 = 2131755851;
  @StringRes public static final int basetxt_please_ss_hour3424 = 2131755852;
  @StringRes public static final int basetxt_please_ss_name2321 = 2131755853;
  @StringRes public static final int basetxt_please_ss_time3127 = 2131755854;
  @StringRes public static final int basetxt_please_state5140 = 2131755855;
  @StringRes public static final int basetxt_please_te_that169 = 2131755856;
  @StringRes public static final int basetxt_please_uration3324 = 2131755857;
  @StringRes public static final int basetxt_please_us_area3024 = 2131755858;
  @StringRes public static final int basetxt_please_us_type2521 = 2131755859;
  @StringRes public static final int basetxt_pleasecourse3221 = 2131755860;
  @StringRes public static final int basetxt_pleaseeceipt2215 = 2131755861;
  @StringRes public static final int basetxt_pleaseg_data4033 = 2131755862;
  @StringRes public static final int basetxt_pleasemester2215 = 2131755863;
  @StringRes public static final int basetxt_pleasenumber3124 = 2131755864;
  @StringRes public static final int basetxt_pleaseogress2215 = 2131755865;
  @StringRes public static final int basetxt_pleaseourses2115 = 2131755866;
  @StringRes public static final int basetxt_pleases_hour2415 = 2131755867;
  /**
   * basetxt_pleases_name2821 and basetxt_pleases_time2121 differ only in the middle of the name.
   * They hold 2131755868 and 2131755869 and are picked by spelling alone.
   */
  @StringRes public static final int basetxt_pleases_name2821 = 2131755868;
  @StringRes public static final int basetxt_pleases_time2121 = 2131755869;
  @StringRes public static final int basetxt_pleaset_date2821 = 2131755870;
  @StringRes public static final int basetxt_pleaset_type1815 = 2131755871;
  @StringRes public static final int basetxt_pleasetution5424 = 2131755872;
  @StringRes public static final int basetxt_pleasinnterest176 = 2131755873;
  @StringRes public static final int basetxt_point_te_point189 = 2131755874;
  @StringRes public static final int basetxt_point_uccess1615 = 2131755875;
  @StringRes public static final int basetxt_poor_network1212 = 2131755876;
  @StringRes public static final int basetxt_power_booster1312 = 2131755877;
  @StringRes public static final int basetxt_practice_data1312 = 2131755878;
  @StringRes public static final int basetxt_pre_order915 = 2131755879;
  @StringRes public static final int basetxt_prepare_lessons156 = 2131755880;
  @StringRes public static final int basetxt_presention_fee1615 = 2131755881;
  @StringRes public static final int basetxt_presentpletion1812 = 2131755882;
  @StringRes public static final int basetxt_presentreement1712 = 2131755883;
  @StringRes public static final int basetxt_preservation126 = 2131755884;
  @StringRes public static final int basetxt_preview76 = 2131755885;
  @StringRes public static final int basetxt_previewed_end_tag = 2131755886;
  @StringRes public static final int basetxt_previewed_tag = 2131755887;
  @StringRes public static final int basetxt_previewed_unit = 2131755888;
  @StringRes public static final int basetxt_privacyreement1712 = 2131755889;
  @StringRes public static final int basetxt_private76 = 2131755890;
  @StringRes public static final int basetxt_priviled_price169 = 2131755891;
  @StringRes public static final int basetxt_probleg_time2624 = 2131755892;
  @StringRes public static final int basetxt_problem76 = 2131755893;
  @StringRes public static final int basetxt_problem_help1212 = 2131755894;
  @StringRes public static final int basetxt_problemeedback1612 = 2131755895;
  @StringRes public static final int basetxt_productroposal1612 = 2131755896;
  @StringRes public static final int basetxt_proportion106 = 2131755897;
  @StringRes public static final int basetxt_province83 = 2131755898;
  @StringRes public static final int basetxt_publish76 = 2131755899;
  @StringRes public static final int basetxt_purchasdiately2012 = 2131755900;
  @StringRes public static final int basetxt_purchasfailure1615 = 2131755901;
  @StringRes public static final int basetxt_purchassuccess1612 = 2131755902;
  @StringRes public static final int basetxt_purchassuccess1615 = 2131755903;
  @StringRes public static final int basetxt_purchasuantity1713 = 2131755904;
  @StringRes public static final int basetxt_purchasuantity3633 = 2131755905;
  @StringRes public static final int basetxt_put_forward116 = 2131755906;
  @StringRes public static final int basetxt_qr_code9 = 2131755907;
  @StringRes public static final int basetxt_quit_cuaccount2018 = 2131755908;
  @StringRes public static final int basetxt_rcmm_study = 2131755909;
  @StringRes public static final int basetxt_re__upload1012 = 2131755910;
  @StringRes public static final int basetxt_re_certication1612 = 2131755911;
  @StringRes public static final int basetxt_re_selection1212 = 2131755912;
  @StringRes public static final int basetxt_read_anervices5042 = 2131755913;
  @StringRes public static final int basetxt_read_anreement4542 = 2131755914;
  @StringRes public static final int basetxt_receipt_address1513 = 2131755915;
  @StringRes public static final int basetxt_receive_success1512 = 2131755916;
  @StringRes public static final int basetxt_received89 = 2131755917;
  @StringRes public static final int basetxt_receiviagement2818 = 2131755918;
  @StringRes public static final int basetxt_recharge86 = 2131755919;
  @StringRes public static final int basetxt_recharge89 = 2131755920;
  @StringRes public static final int basetxt_recomme_topics1812 = 2131755921;
  @StringRes public static final int basetxt_recommecourses1912 = 2131755922;
  @StringRes public static final int basetxt_recommeourtesy2112 = 2131755923;
  @StringRes public static final int basetxt_recompress1012 = 2131755924;
  @StringRes public static final int basetxt_redownload1012 = 2131755925;
  @StringRes public static final int basetxt_reduce66 = 2131755926;
  @StringRes public static final int basetxt_refresh76 = 2131755927;
  @StringRes public static final int basetxt_refuse66 = 2131755928;
  @StringRes public static final int basetxt_region66 = 2131755929;
  @StringRes public static final int basetxt_region67 = 2131755930;
  @StringRes public static final int basetxt_region69 = 2131755931;
  @StringRes public static final int basetxt_registentity1912 = 2131755932;
  @StringRes public static final int basetxt_registrion_fee1612 = 2131755933;
  @StringRes public static final int basetxt_registrivities2312 = 2131755934;
  @StringRes public static final int basetxt_release76 = 2131755935;
  @StringRes public static final int basetxt_remove66 = 2131755936;
  @StringRes public static final int basetxt_remove__campus3527 = 2131755937;
  @StringRes public static final int basetxt_remove_acklist1615 = 2131755938;
  @StringRes public static final int basetxt_remove_antship3312 = 2131755939;
  @StringRes public static final int basetxt_remove_success2921 = 2131755940;
  @StringRes public static final int basetxt_repeat_error2224 = 2131755941;
  @StringRes public static final int basetxt_replacee_cover1712 = 2131755942;
  @StringRes public static final int basetxt_report66 = 2131755943;
  @StringRes public static final int basetxt_reservaminding2112 = 2131755944;
  @StringRes public static final int basetxt_reservations1212 = 2131755945;
  @StringRes public static final int basetxt_resolvematic2921 = 2131755946;
  @StringRes public static final int basetxt_resourcsucceed2721 = 2131755947;
  @StringRes public static final int basetxt_resubmit812 = 2131755948;
  @StringRes public static final int basetxt_retrans_second2712 = 2131755949;
  @StringRes public static final int basetxt_retrospect1012 = 2131755950;
  @StringRes public static final int basetxt_return66 = 2131755951;
  @StringRes public static final int basetxt_review_area1112 = 2131755952;
  @StringRes public static final int basetxt_rhythm66 = 2131755953;
  @StringRes public static final int basetxt_rhythm666 = 2131755954;
  @StringRes public static final int basetxt_rhythmi_change2621 = 2131755955;
  @StringRes public static final int basetxt_right03 = 2131755956;
  /**
   * basetxt_rmb32 and basetxt_rmb33 are neighbouring constants, holding 2131755957 and 2131755958.
   */
  @StringRes public static final int basetxt_rmb32 = 2131755957;
  @StringRes public static final int basetxt_rmb33 = 2131755958;
  @StringRes public static final int basetxt_sampling_rate139 = 2131755959;
  @StringRes public static final int basetxt_samsung76 = 2131755960;
  @StringRes public static final int basetxt_saturday89 = 2131755961;
  @StringRes public static final int basetxt_save_failed1115 = 2131755962;
  @StringRes public static final int basetxt_save_failure1212 = 2131755963;
  @StringRes public static final int basetxt_save_pictures1315 = 2131755964;
  @StringRes public static final int basetxt_save_success1212 = 2131755965;
  @StringRes public static final int basetxt_save_sussfully1715 = 2131755966;
  @StringRes public static final int basetxt_saving_pictures1524 = 2131755967;
  @StringRes public static final int basetxt_say_something1318 = 2131755968;
  @StringRes public static final int basetxt_scan49 = 2131755969;
  @StringRes public static final int basetxt_scan_in712 = 2131755970;
  @StringRes public static final int basetxt_schoolcation2521 = 2131755971;
  @StringRes public static final int basetxt_schoolt_type2012 = 2131755972;
  @StringRes public static final int basetxt_score56 = 2131755973;
  @StringRes public static final int basetxt_search_e_empty2921 = 2131755974;
  @StringRes public static final int basetxt_second_again3325 = 2131755975;
  @StringRes public static final int basetxt_see_momments1718 = 2131755976;
  @StringRes public static final int basetxt_see_moromments1724 = 2131755977;
  @StringRes public static final int basetxt_select_image1818 = 2131755978;
  @StringRes public static final int basetxt_select_ss_type1718 = 2131755979;
  @StringRes public static final int basetxt_selecti_campus1912 = 2131755980;
  @StringRes public static final int basetxt_selection_score1512 = 2131755981;
  @StringRes public static final int basetxt_seller_shipped1815 = 2131755982;
  @StringRes public static final int basetxt_semester86 = 2131755983;
  @StringRes public static final int basetxt_send_message1212 = 2131755984;
  @StringRes public static final int basetxt_send_one812 = 2131755985;
  @StringRes public static final int basetxt_send_out86 = 2131755986;
  @StringRes public static final int basetxt_send_out866 = 2131755987;
  @StringRes public static final int basetxt_send_ssfully1715 = 2131755988;
  @StringRes public static final int basetxt_servicecharged3030 = 2131755989;
  @StringRes public static final int basetxt_session_list1212 = 2131755990;
  @StringRes public static final int basetxt_set_defaddress1921 = 2131755991;
  @StringRes public static final int basetxt_set_live_time1318 = 2131755992;
  @StringRes public static final int basetxt_set_newassword1615 = 2131755993;
  @StringRes public static final int basetxt_set_nickname1212 = 2131755994;
  @StringRes public static final int basetxt_set_up66 = 2131755995;
  @StringRes public static final int basetxt_set_up_sistant2218 = 2131755996;
  @StringRes public static final int basetxt_set_up_sistant3012 = 2131755997;
  @StringRes public static final int basetxt_settlement106 = 2131755998;
  @StringRes public static final int basetxt_sex36 = 2131755999;
  @StringRes public static final int basetxt_shake_it_again1412 = 2131756000;
  @StringRes public static final int basetxt_share56 = 2131756001;
  @StringRes public static final int basetxt_share_a_notice1412 = 2131756002;
  @StringRes public static final int basetxt_share_cancel1812 = 2131756003;
  @StringRes public static final int basetxt_share_lcast_to2318 = 2131756004;
  @StringRes public static final int basetxt_share_pback_to1715 = 2131756005;
  @StringRes public static final int basetxt_shared69 = 2131756006;
  @StringRes public static final int basetxt_sharing_fail1512 = 2131756007;
  @StringRes public static final int basetxt_sharing_jump1218 = 2131756008;
  @StringRes public static final int basetxt_sharing_succ1512 = 2131756009;
  @StringRes public static final int basetxt_sharinglayback2012 = 2131756010;
  @StringRes public static final int basetxt_sharingpackets1915 = 2131756011;
  @StringRes public static final int basetxt_shopping_cart139 = 2131756012;
  @StringRes public static final int basetxt_shoppinn_added2818 = 2131756013;
  @StringRes public static final int basetxt_sign_out86 = 2131756014;
  @StringRes public static final int basetxt_sina_microblog1412 = 2131756015;
  @StringRes public static final int basetxt_sixteen_points149 = 2131756016;
  @StringRes public static final int basetxt_skip46 = 2131756017;
  @StringRes public static final int basetxt_slow_speed106 = 2131756018;
  @StringRes public static final int basetxt_snatch69 = 2131756019;
  @StringRes public static final int basetxt_sorry_ufailure2021 = 2131756020;
  @StringRes public static final int basetxt_sorry_yook_yet4239 = 2131756021;
  @StringRes public static final int basetxt_sorry_ypproved4145 = 2131756022;
  @StringRes public static final int basetxt_sp_cluber_tag = 2131756023;
  @StringRes public static final int basetxt_stage53 = 2131756024;
  @StringRes public static final int basetxt_start56 = 2131756025;
  @StringRes public static final int basetxt_start_learning1412 = 2131756026;
  @StringRes public static final int basetxt_start_live1012 = 2131756027;
  @StringRes public static final int basetxt_start_the_class1512 = 2131756028;
  @StringRes public static final int basetxt_start_toadcast2415 = 2131756029;
  @StringRes public static final int basetxt_state59 = 2131756030;
  @StringRes public static final int basetxt_stop_it76 = 2131756031;
  @StringRes public static final int basetxt_studenmework1712 = 2131756032;
  @StringRes public static final int basetxt_studenmework2524 = 2131756033;
  @StringRes public static final int basetxt_student_list1212 = 2131756034;
  @StringRes public static final int basetxt_submissf_audit1912 = 2131756035;
  @StringRes public static final int basetxt_submission1012 = 2131756036;
  @StringRes public static final int basetxt_submisuccess2112 = 2131756037;
  @StringRes public static final int basetxt_submit_er_form1718 = 2131756038;
  @StringRes public static final int basetxt_submit_ssfully3121 = 2131756039;
  @StringRes public static final int basetxt_submitsfully1915 = 2131756040;
  @StringRes public static final int basetxt_success76 = 2131756041;
  @StringRes public static final int basetxt_successacklist3121 = 2131756042;
  @StringRes public static final int basetxt_successtration2312 = 2131756043;
  @StringRes public static final int basetxt_summarailure3030 = 2131756044;
  @StringRes public static final int basetxt_summary76 = 2131756045;
  @StringRes public static final int basetxt_summary_data2121 = 2131756046;
  @StringRes public static final int basetxt_sunday69 = 2131756047;
  @StringRes public static final int basetxt_superb_ormance3542 = 2131756048;
  @StringRes public static final int basetxt_supplier812 = 2131756049;
  @StringRes public static final int basetxt_sure_tag = 2131756050;
  @StringRes public static final int basetxt_suspend76 = 2131756051;
  @StringRes public static final int basetxt_system66 = 2131756052;
  @StringRes public static final int basetxt_system_ication1912 = 2131756053;
  @StringRes public static final int basetxt_take_pa_course2312 = 2131756054;
  @StringRes public static final int basetxt_task46 = 2131756055;
  @StringRes public static final int basetxt_teachecation2112 = 2131756056;
  @StringRes public static final int basetxt_teachegement1812 = 2131756057;
  @StringRes public static final int basetxt_teacher76 = 2131756058;
  @StringRes public static final int basetxt_teachermenting1812 = 2131756059;
  @StringRes public static final int basetxt_teacheromments1618 = 2131756060;
  @StringRes public static final int basetxt_teachers_name1312 = 2131756061;
  @StringRes public static final int basetxt_teachinantship2212 = 2131756062;
  @StringRes public static final int basetxt_teaching_audio1412 = 2131756063;
  @StringRes public static final int basetxt_teachinpinions1712 = 2131756064;
  @StringRes public static final int basetxt_teachinresults1612 = 2131756065;
  @StringRes public static final int basetxt_teachiterial176 = 2131756066;
  @StringRes public static final int basetxt_technoliaoming2415 = 2131756067;
  @StringRes public static final int basetxt_tell_mem_story2933 = 2131756068;
  @StringRes public static final int basetxt_temporaishment3830 = 2131756069;
  @StringRes public static final int basetxt_ten_thousand123 = 2131756070;
  @StringRes public static final int basetxt_terms_of_use1212 = 2131756071;
  @StringRes public static final int basetxt_test46 = 2131756072;
  @StringRes public static final int basetxt_test_article1215 = 2131756073;
  @StringRes public static final int basetxt_test_coity_bar4236 = 2131756074;
  @StringRes public static final int basetxt_test_coity_bar9078 = 2131756075;
  @StringRes public static final int basetxt_test_data912 = 2131756076;
  @StringRes public static final int basetxt_test_liaddress2725 = 2131756077;
  @StringRes public static final int basetxt_test_list912 = 2131756078;
  @StringRes public static final int basetxt_test_robot1015 = 2131756079;
  @StringRes public static final int basetxt_textbooractice1712 = 2131756080;
  @StringRes public static final int basetxt_thats_ok83 = 2131756081;
  @StringRes public static final int basetxt_the_accn_again7355 = 2131756082;
  @StringRes public static final int basetxt_the_adde_empty2918 = 2131756083;
  @StringRes public static final int basetxt_the_aud_file6948 = 2131756084;
  @StringRes public static final int basetxt_the_broe_empty4436 = 2131756085;
  @StringRes public static final int basetxt_the_cam_opened5139 = 2131756086;
  @StringRes public static final int basetxt_the_cohecked5222 = 2131756087;
  @StringRes public static final int basetxt_the_cur_opened4021 = 2131756088;
  @StringRes public static final int basetxt_the_de_empty4733 = 2131756089;
  @StringRes public static final int basetxt_the_do_again6145 = 2131756090;
  @StringRes public static final int basetxt_the_doopened3521 = 2131756091;
  @StringRes public static final int basetxt_the_drum_story1415 = 2131756092;
  @StringRes public static final int basetxt_the_dynto_fuel6254 = 2131756093;
  @StringRes public static final int basetxt_the_expthe_day259 = 2131756094;
  @StringRes public static final int basetxt_the_fastest_18149 = 2131756095;
  @StringRes public static final int basetxt_the_first93 = 2131756096;
  @StringRes public static final int basetxt_the_hanis_slow1610 = 2131756097;
  @StringRes public static final int basetxt_the_host89 = 2131756098;
  @StringRes public static final int basetxt_the_id_empty6736 = 2131756099;
  @StringRes public static final int basetxt_the_livis_over2615 = 2131756100;
  @StringRes public static final int basetxt_the_lo_again11387 = 2131756101;
  @StringRes public static final int basetxt_the_locs_empty2618 = 2131756102;
  @StringRes public static final int basetxt_the_mais_empty3727 = 2131756103;
  @StringRes public static final int basetxt_the_me_empty3330 = 2131756104;
  @StringRes public static final int basetxt_the_musad_file6948 = 2131756105;
  @StringRes public static final int basetxt_the_na_empty3927 = 2131756106;
  @StringRes public static final int basetxt_the_na_empty5030 = 2131756107;
  @StringRes public static final int basetxt_the_newe_empty3321 = 2131756108;
  @StringRes public static final int basetxt_the_nuenough4324 = 2131756109;
  @StringRes public static final int basetxt_the_olds_empty2924 = 2131756110;
  @StringRes public static final int basetxt_the_phoe_empty2718 = 2131756111;
  @StringRes public static final int basetxt_the_phoe_empty3324 = 2131756112;
  @StringRes public static final int basetxt_the_picloading2424 = 2131756113;
  @StringRes public static final int basetxt_the_picture_3024 = 2131756114;
  @StringRes public static final int basetxt_the_pl_empty2921 = 2131756115;
  @StringRes public static final int basetxt_the_re_short3121 = 2131756116;
  @StringRes public static final int basetxt_the_redcome_on5034 = 2131756117;
  @StringRes public static final int basetxt_the_resoadcast7442 = 2131756118;
  @StringRes public static final int basetxt_the_rooo_close3527 = 2131756119;
  @StringRes public static final int basetxt_the_rooopening1927 = 2131756120;
  @StringRes public static final int basetxt_the_sc_empty3227 = 2131756121;
  @StringRes public static final int basetxt_the_scrk_later4239 = 2131756122;
  @StringRes public static final int basetxt_the_selanceled3624 = 2131756123;
  @StringRes public static final int basetxt_the_sere_wrong2521 = 2131756124;
  @StringRes public static final int basetxt_the_shaveloped3927 = 2131756125;
  @StringRes public static final int basetxt_the_shos_empty2618 = 2131756126;
  @StringRes public static final int basetxt_the_slowest_03149 = 2131756127;
  @StringRes public static final int basetxt_the_sysupdated8260 = 2131756128;
  @StringRes public static final int basetxt_the_teow_how9787 = 2131756129;
  @StringRes public static final int basetxt_the_ve_empty3824 = 2131756130;
  @StringRes public static final int basetxt_the_vere_empty3821 = 2131756131;
  @StringRes public static final int basetxt_the_veren_sent3518 = 2131756132;
  @StringRes public static final int basetxt_the_vi_empty2618 = 2131756133;
  @StringRes public static final int basetxt_the_vidpatient4743 = 2131756134;
  @StringRes public static final int basetxt_the_vids_empty2621 = 2131756135;
  @StringRes public static final int basetxt_the_viressed2921 = 2131756136;
  @StringRes public static final int basetxt_the_votper_day5345 = 2131756137;
  @StringRes public static final int basetxt_there__files4340 = 2131756138;
  @StringRes public static final int basetxt_there_d_of_02922 = 2131756139;
  @StringRes public static final int basetxt_there_e_note6433 = 2131756140;
  @StringRes public static final int basetxt_there_iast_yet3236 = 2131756141;
  @StringRes public static final int basetxt_there_icture6733 = 2131756142;
  @StringRes public static final int basetxt_there_iloading12281 = 2131756143;
  @StringRes public static final int basetxt_third_lesson129 = 2131756144;
  @StringRes public static final int basetxt_third_phase119 = 2131756145;
  @StringRes public static final int basetxt_this_che_spent2821 = 2131756146;
  @StringRes public static final int basetxt_this_iscessing4030 = 2131756147;
  @StringRes public static final int basetxt_this_limembers4924 = 2131756148;
  @StringRes public static final int basetxt_this_onhat_one2112 = 2131756149;
  @StringRes public static final int basetxt_this_wit_class154126 = 2131756150;
  @StringRes public static final int basetxt_three_o_play3632 = 2131756151;
  @StringRes public static final int basetxt_three_tone109 = 2131756152;
  @StringRes public static final int basetxt_thursday89 = 2131756153;
  @StringRes public static final int basetxt_tianjin_campus3727 = 2131756154;
  @StringRes public static final int basetxt_ticket63 = 2131756155;
  @StringRes public static final int basetxt_ticket_price1215 = 2131756156;
  @StringRes public static final int basetxt_ticketsd_coins2221 = 2131756157;
  @StringRes public static final int basetxt_time49 = 2131756158;
  @StringRes public static final int basetxt_time_iderful3421 = 2131756159;
  @StringRes public static final int basetxt_time_ilicate2518 = 2131756160;
  @StringRes public static final int basetxt_time_isecond2518 = 2131756161;
  @StringRes public static final int basetxt_title56 = 2131756162;
  @StringRes public static final int basetxt_title_277 = 2131756163;
  @StringRes public static final int basetxt_to_be_audited139 = 2131756164;
  @StringRes public static final int basetxt_to_be_reviewed149 = 2131756165;
  @StringRes public static final int basetxt_to_makentation229 = 2131756166;
  @StringRes public static final int basetxt_to_resolve1012 = 2131756167;
  @StringRes public static final int basetxt_today_courese = 2131756168;
  @StringRes public static final int basetxt_total56 = 2131756169;
  @StringRes public static final int basetxt_total57 = 2131756170;
  @StringRes public static final int basetxt_total_selection156 = 2131756171;
  @StringRes public static final int basetxt_tourist76 = 2131756172;
  @StringRes public static final int basetxt_transacmpleted2115 = 2131756173;
  @StringRes public static final int basetxt_try_anoosition2021 = 2131756174;
  @StringRes public static final int basetxt_tuesday79 = 2131756175;
  @StringRes public static final int basetxt_tvlogin_tag = 2131756176;
  @StringRes public static final int basetxt_two_dimterials6427 = 2131756177;
  @StringRes public static final int basetxt_two_stars96 = 2131756178;
  @StringRes public static final int basetxt_unable__wechat6660 = 2131756179;
  @StringRes public static final int basetxt_unable_album2021 = 2131756180;
  @StringRes public static final int basetxt_unbind612 = 2131756181;
  /**
   * basetxt_unbind612 and basetxt_unbind618 share a stem but are two separate IDs, 2131756181 and
   * 2131756182.
   */
  @StringRes public static final int basetxt_unbind618 = 2131756182;
  @StringRes public static final int basetxt_unbound79 = 2131756183;
  @StringRes public static final int basetxt_unfinipeople1712 = 2131756184;
  @StringRes public static final int basetxt_unfrieontent1815 = 2131756185;
  @StringRes public static final int basetxt_unknown76 = 2131756186;
  @StringRes public static final int basetxt_unknownterface5339 = 2131756187;
  @StringRes public static final int basetxt_unlock_failure1412 = 2131756188;
  /**
   * basetxt_unlock_ok at 2131756189 sits between basetxt_unlock_failure1412 and
   * basetxt_unlock_ssfully1915. It comes before the latter because 'o' ranks below 's'.
   */
  @StringRes public static final int basetxt_unlock_ok = 2131756189;
  @StringRes public static final int basetxt_unlock_ssfully1915 = 2131756190;
  @StringRes public static final int basetxt_unlock_success1412 = 2131756191;
  @StringRes public static final int basetxt_unlocki_course1612 = 2131756192;
  @StringRes public static final int basetxt_unpaid_work1112 = 2131756193;
  @StringRes public static final int basetxt_untie_success1312 = 2131756194;
  @StringRes public static final int basetxt_update__failed3024 = 2131756195;
  @StringRes public static final int basetxt_upload612 = 2131756196;
  @StringRes public static final int basetxt_upload66 = 2131756197;
  @StringRes public static final int basetxt_upload_e_cover1612 = 2131756198;
  @StringRes public static final int basetxt_upload_failed1315 = 2131756199;
  @StringRes public static final int basetxt_upload_job1012 = 2131756200;
  @StringRes public static final int basetxt_upload_pictures1518 = 2131756201;
  @StringRes public static final int basetxt_upload_run_time1518 = 2131756202;
  @StringRes public static final int basetxt_upload_uctions1915 = 2131756203;
  @StringRes public static final int basetxt_upload_video2115 = 2131756204;
  @StringRes public static final int basetxt_uploadfailed2218 = 2131756205;
  @StringRes public static final int basetxt_uploadmoment7252 = 2131756206;
  @StringRes public static final int basetxt_use_trato_play1918 = 2131756207;
  @StringRes public static final int basetxt_user_capayment2218 = 2131756208;
  @StringRes public static final int basetxt_user_imation1612 = 2131756209;
  @StringRes public static final int basetxt_user_nae_empty2624 = 2131756210;
  @StringRes public static final int basetxt_user_rerotocol2218 = 2131756211;
  @StringRes public static final int basetxt_vertical_screen156 = 2131756212;
  @StringRes public static final int basetxt_video_ailure2418 = 2131756213;
  @StringRes public static final int basetxt_video_begins2318 = 2131756214;
  @StringRes public static final int basetxt_video_book = 2131756215;
  @StringRes public static final int basetxt_video_callback3830 = 2131756216;
  @StringRes public static final int basetxt_video_callback4130 = 2131756217;
  @StringRes public static final int basetxt_video_caration3540 = 2131756218;
  @StringRes public static final int basetxt_video_channel1312 = 2131756219;
  @StringRes public static final int basetxt_video_cmpleted2718 = 2131756220;
  @StringRes public static final int basetxt_video_cression1715 = 2131756221;
  @StringRes public static final int basetxt_video_d_failed2927 = 2131756222;
  @StringRes public static final int basetxt_video_details1312 = 2131756223;
  @StringRes public static final int basetxt_video_e_wait5452 = 2131756224;
  @StringRes public static final int basetxt_video_essful2321 = 2131756225;
  @StringRes public static final int basetxt_video_ibmitted2724 = 2131756226;
  @StringRes public static final int basetxt_video_io_start5134 = 2131756227;
  @StringRes public static final int basetxt_video_loaded2121 = 2131756228;
  @StringRes public static final int basetxt_video_mression3324 = 2131756229;
  @StringRes public static final int basetxt_video_ogress2118 = 2131756230;
  @StringRes public static final int basetxt_video_pleted2618 = 2131756231;
  @StringRes public static final int basetxt_video_r_than3124 = 2131756232;
  @StringRes public static final int basetxt_video_sression2318 = 2131756233;
  @StringRes public static final int basetxt_video_u_starts2218 = 2131756234;
  @StringRes public static final int basetxt_video_ud_again4239 = 2131756235;
  @StringRes public static final int basetxt_video_umpleted2518 = 2131756236;
  @StringRes public static final int basetxt_video_uncelled3124 = 2131756237;
  @StringRes public static final int basetxt_video_uploading1518 = 2131756238;
  @StringRes public static final int basetxt_video_usuccess2318 = 2131756239;
  @StringRes public static final int basetxt_vip_audio = 2131756240;
  @StringRes public static final int basetxt_vip_course = 2131756241;
  @StringRes public static final int basetxt_vip_live = 2131756242;
  @StringRes public static final int basetxt_vip_s_courses = 2131756243;
  @StringRes public static final int basetxt_vip_s_library = 2131756244;
  @StringRes public static final int basetxt_vip_time_end_tag = 2131756245;
  @StringRes public static final int basetxt_virgo_boys1015 = 2131756246;
  @StringRes public static final int basetxt_voice__exist2821 = 2131756247;
  @StringRes public static final int basetxt_waiting_to_pay2518 = 2131756248;
  @StringRes public static final int basetxt_waitingo_check2821 = 2131756249;
  @StringRes public static final int basetxt_wang_tian_zhu139 = 2131756250;
  @StringRes public static final int basetxt_watchinhistory1612 = 2131756251;
  @StringRes public static final int basetxt_waybill_number1412 = 2131756252;
  @StringRes public static final int basetxt_we_provmentary11593 = 2131756253;
  @StringRes public static final int basetxt_we_recoossible131111 = 2131756254;
  @StringRes public static final int basetxt_wechat67 = 2131756255;
  @StringRes public static final int basetxt_wechat_binding1412 = 2131756256;
  @StringRes public static final int basetxt_wechat_friend1312 = 2131756257;
  @StringRes public static final int basetxt_wechat_paste1215 = 2131756258;
  @StringRes public static final int basetxt_wechat_payment1412 = 2131756259;
  @StringRes public static final int basetxt_wednesday99 = 2131756260;
  @StringRes public static final int basetxt_week46 = 2131756261;
  @StringRes public static final int basetxt_week_not_set1215 = 2131756262;
  @StringRes public static final int basetxt_week_star = 2131756263;
  @StringRes public static final int basetxt_welcome_to_the_1515 = 2131756264;
  @StringRes public static final int basetxt_well46 = 2131756265;
  @StringRes public static final int basetxt_what_arcknames4336 = 2131756266;
  @StringRes public static final int basetxt_what_w_there1815 = 2131756267;
  @StringRes public static final int basetxt_when_soication12996 = 2131756268;
  @StringRes public static final int basetxt_when_yosign_up2230 = 2131756269;
  @StringRes public static final int basetxt_who_wilonlight2615 = 2131756270;
  @StringRes public static final int basetxt_will_be76 = 2131756271;
  @StringRes public static final int basetxt_withdraian_mai2212 = 2131756272;
  @StringRes public static final int basetxt_within_the_word159 = 2131756273;
  @StringRes public static final int basetxt_womens_etition2321 = 2131756274;
  @StringRes public static final int basetxt_yes33 = 2131756275;
  @StringRes public static final int basetxt_you_canopening6354 = 2131756276;
  @StringRes public static final int basetxt_you_cans_later5954 = 2131756277;
  @StringRes public static final int basetxt_you_haeating5442 = 2131756278;
  @StringRes public static final int basetxt_you_hatition6342 = 2131756279;
  @StringRes public static final int basetxt_you_hav_the_ta3327 = 2131756280;
  @StringRes public static final int basetxt_you_havacklist9872 = 2131756281;
  @StringRes public static final int basetxt_you_havame_yet3430 = 2131756282;
  @StringRes public static final int basetxt_you_havber_yet4536 = 2131756283;
  @StringRes public static final int basetxt_you_havbox_yet3630 = 2131756284;
  @StringRes public static final int basetxt_you_havdeo_yet4236 = 2131756285;
  @StringRes public static final int basetxt_you_havent_i4130 = 2131756286;
  @StringRes public static final int basetxt_you_havess_yet3330 = 2131756287;
  @StringRes public static final int basetxt_you_havf_birth3536 = 2131756288;
  @StringRes public static final int basetxt_you_havhdrawal3118 = 2131756289;
  @StringRes public static final int basetxt_you_havoadcast8251 = 2131756290;
  @StringRes public static final int basetxt_you_havory_yet4142 = 2131756291;
  @StringRes public static final int basetxt_you_havpported7857 = 2131756292;
  @StringRes public static final int basetxt_you_havpproval14584 = 2131756293;
  @StringRes public static final int basetxt_you_havrmation4727 = 2131756294;
  @StringRes public static final int basetxt_you_nee_rights10875 = 2131756295;
  @StringRes public static final int basetxt_you_nehority10684 = 2131756296;
  @StringRes public static final int basetxt_you_pla_is_not3954 = 2131756297;
  @StringRes public static final int basetxt_you_willatform7045 = 2131756298;
  @StringRes public static final int basetxt_your_cebmitted4927 = 2131756299;
  @StringRes public static final int basetxt_your_curonment6751 = 2131756300;
  @StringRes public static final int basetxt_your_innerated4627 = 2131756301;
  @StringRes public static final int basetxt_your_steos_yet4039 = 2131756302;
  @StringRes public static final int basetxt_your_upd_again4145 = 2131756303;
  @StringRes public static final int basetxt_your_vipatient4754 = 2131756304;
  @StringRes public static final int basetxt_your_viress_it5051 = 2131756305;
  @StringRes public static final int basetxt_your_vit_again5045 = 2131756306;
  @StringRes public static final int basetxt_your_vit_again6260 = 2131756307;
  @StringRes public static final int basetxt_your_vo_quit5351 = 2131756308;
  @StringRes public static final int basetxt_your_vrectly9578 = 2131756309;
  @StringRes public static final int basetxt_zhang_de_devil2015 = 2131756310;
  /**
   * This is the last basetxt_ field, at 2131756311. become_vip below continues directly with
   * 2131756312.
   */
  @StringRes public static final int basetxt_zhou_xiaoping139 = 2131756311;

  /**
   * become_vip is the 1281st field and the end of the unbroken run that began at 2131755032
   * (2131755032 + 1280 = 2131756312). From here on, blank lines separate the fields and the values
   * start to skip.
   */
  @StringRes public static final int become_vip = 2131756312;

  /**
   * The sequence skips for the first time here. bottom_sheet_behavior takes 2131756314, two above
   * become_vip, and no field in the class holds 2131756313. Gaps like this recur below, so code
   * should never find an ID by adding an offset to a neighbouring field.
   */
  @StringRes public static final int bottom_sheet_behavior = 2131756314;

  @StringRes public static final int btn_learn_continue = 2131756315;

  @StringRes public static final int buy = 2131756316;

  @StringRes public static final int buy_shop_maxinum = 2131756317;

  @StringRes public static final int buy_shop_mininum = 2131756318;

  /**
   * The campus_ fields run from 2131756319 to 2131756325 without a gap. Each empty_campus_ field
   * below is 43 above the campus_ field of the same suffix for address through name, but only 42
   * above for type. That is because there is no empty_campus_tag. No fixed offset links the two
   * groups.
   */
  @StringRes public static final int campus_address = 2131756319;

  @StringRes public static final int campus_address_detail = 2131756320;

  @StringRes public static final int campus_area = 2131756321;

  @StringRes public static final int campus_create_date = 2131756322;

  @StringRes public static final int campus_name = 2131756323;

  @StringRes public static final int campus_tag = 2131756324;

  @StringRes public static final int campus_type = 2131756325;

  /**
   * cancel holds 2131756326 and card_complete_time holds 2131756328, so 2131756327 is skipped.
   */
  @StringRes public static final int cancel = 2131756326;

  @StringRes public static final int card_complete_time = 2131756328;

  @StringRes public static final int card_holder_desc = 2131756329;

  @StringRes public static final int card_holder_desc_c = 2131756330;

  @StringRes public static final int card_of_bank = 2131756331;

  @StringRes public static final int card_service_charge = 2131756332;

  @StringRes public static final int cardholder_explanation = 2131756333;

  /**
   * The three character_counter_ fields hold 2131756334 to 2131756336, and character_limit follows
   * at 2131756337. The overflowed name comes after the content name because 'o' ranks above 'c'.
   */
  @StringRes public static final int character_counter_content_description = 2131756334;

  @StringRes public static final int character_counter_overflowed_content_description = 2131756335;

  @StringRes public static final int character_counter_pattern = 2131756336;

  @StringRes public static final int character_limit = 2131756337;

  @StringRes public static final int charge_cp = 2131756338;

  @StringRes public static final int charge_cp_start = 2131756339;

  @StringRes public static final int chip_text = 2131756340;

  @StringRes public static final int clear_invalid_shop = 2131756341;

  @StringRes public static final int clear_text_end_icon_content_description = 2131756342;

  @StringRes public static final int click_light = 2131756343;

  /**
   * coin_to_unlock holds 2131756345, two above click_light at 2131756343, which is another single
   * skip.
   */
  @StringRes public static final int coin_to_unlock = 2131756345;

  @StringRes public static final int committing = 2131756346;

  @StringRes public static final int confirm_order = 2131756347;

  @StringRes public static final int create_file_fail = 2131756348;

  @StringRes public static final int create_folder_fail = 2131756349;

  @StringRes public static final int create_record_fail = 2131756350;

  @StringRes public static final int cur_only_support_mp4 = 2131756351;

  /**
   * data_loading holds 2131756353, after a skip of 2131756352. del_teacher below is at 2131756356,
   * which skips 2131756354 and 2131756355. That is the first gap wider than one value.
   */
  @StringRes public static final int data_loading = 2131756353;

  @StringRes public static final int del_teacher = 2131756356;

  /**
   * downloading_audio holds 2131756358, two above del_teacher, with 2131756357 unused.
   */
  @StringRes public static final int downloading_audio = 2131756358;

  @StringRes public static final int downloading_nbm = 2131756359;

  /**
   * empty_campus_address holds 2131756362, three above downloading_nbm at 2131756359. The nine
   * empty_ fields then run without a gap to empty_teach_category at 2131756370.
   */
  @StringRes public static final int empty_campus_address = 2131756362;

  @StringRes public static final int empty_campus_address_detail = 2131756363;

  @StringRes public static final int empty_campus_area = 2131756364;

  @StringRes public static final int empty_campus_create_date = 2131756365;

  @StringRes public static final int empty_campus_name = 2131756366;

  @StringRes public static final int empty_campus_type = 2131756367;

  @StringRes public static final int empty_id_card = 2131756368;

  @StringRes public static final int empty_name = 2131756369;

  @StringRes public static final int empty_teach_category = 2131756370;

  @StringRes public static final int error_icon_content_description = 2131756371;

  /**
   * error_load_reload and error_net_reload are neighbours at 2131756372 and 2131756373.
   * exposed_dropdown_menu_content_description then skips to 2131756375.
   */
  @StringRes public static final int error_load_reload = 2131756372;

  @StringRes public static final int error_net_reload = 2131756373;

  @StringRes public static final int exposed_dropdown_menu_content_description = 2131756375;

  @StringRes public static final int fab_transformation_scrim_behavior = 2131756376;

  @StringRes public static final int fab_transformation_sheet_behavior = 2131756377;

  @StringRes public static final int failed_to_crop_video = 2131756378;

  @StringRes public static final int feed_back_content = 2131756379;

  @StringRes public static final int feed_back_pic_require = 2131756380;

  /**
   * The feedback_ fields run from 2131756381 to 2131756391 with no gap. feedback_commit_ok1 and
   * feedback_commit_ok2 are two separate constants, not one indexed entry.
   */
  @StringRes public static final int feedback_commit_ok1 = 2131756381;

  @StringRes public static final int feedback_commit_ok2 = 2131756382;

  @StringRes public static final int feedback_contact_way = 2131756383;

  @StringRes public static final int feedback_content = 2131756384;

  @StringRes public static final int feedback_hot_question = 2131756385;

  @StringRes public static final int feedback_input_question = 2131756386;

  @StringRes public static final int feedback_input_word_require = 2131756387;

  @StringRes public static final int feedback_related_issues = 2131756388;

  @StringRes public static final int feedback_search_question = 2131756389;

  @StringRes public static final int feedback_type = 2131756390;

  @StringRes public static final int feedback_want_ask = 2131756391;

  @StringRes public static final int file_save_to = 2131756392;

  @StringRes public static final int flash_strong = 2131756393;

  @StringRes public static final int fms_information_from = 2131756394;

  /**
   * free_membership_registration holds 2131756396, gift_tag holds 2131756398 and
   * good_recommendation holds 2131756400. Three single skips fall close together (2131756395,
   * 2131756397 and 2131756399), so fields that are next to each other by name are often not next
   * to each other by number here.
   */
  @StringRes public static final int free_membership_registration = 2131756396;

  @StringRes public static final int gift_tag = 2131756398;

  @StringRes public static final int good_recommendation = 2131756400;

  @StringRes public static final int granted_teacher_status = 2131756401;

  @StringRes public static final int hand_id_card = 2131756402;

  @StringRes public static final int have_check = 2131756403;

  @StringRes public static final int hide_bottom_view_on_scroll_behavior = 2131756404;

  @StringRes public static final int highlight_replays = 2131756405;

  @StringRes public static final int hint_input = 2131756406;

  @StringRes public static final int hint_select = 2131756407;

  /**
   * hw_comment_start3, 4 and 5 take 2131756408 to 2131756410, and hw_comment_start_nocehck takes
   * 2131756411. The digit suffixes come first because digits rank below '_'.
   */
  @StringRes public static final int hw_comment_start3 = 2131756408;

  @StringRes public static final int hw_comment_start4 = 2131756409;

  @StringRes public static final int hw_comment_start5 = 2131756410;

  @StringRes public static final int hw_comment_start_nocehck = 2131756411;

  @StringRes public static final int hw_question = 2131756412;

  @StringRes public static final int icon_content_description = 2131756413;

  /**
   * The id_card_ fields run from 2131756414 to 2131756419. immediately_to_watch below skips to
   * 2131756421.
   */
  @StringRes public static final int id_card_info = 2131756414;

  @StringRes public static final int id_card_info_completion = 2131756415;

  @StringRes public static final int id_card_photo = 2131756416;

  @StringRes public static final int id_card_pic_commit_to = 2131756417;

  @StringRes public static final int id_card_upload_requirements = 2131756418;

  @StringRes public static final int id_card_upload_requirements_desc = 2131756419;

  @StringRes public static final int immediately_to_watch = 2131756421;

  @StringRes public static final int include_freight = 2131756422;

  /**
   * The eight input_ fields hold consecutive IDs from 2131756423 to 2131756430.
   */
  @StringRes public static final int input_address_detail_here = 2131756423;

  @StringRes public static final int input_card_name = 2131756424;

  @StringRes public static final int input_card_num = 2131756425;

  @StringRes public static final int input_live_password = 2131756426;

  @StringRes public static final int input_mechanism_code = 2131756427;

  @StringRes public static final int input_name_here = 2131756428;

  @StringRes public static final int input_open_live_title = 2131756429;

  @StringRes public static final int input_phone_here = 2131756430;

  @StringRes public static final int into_vip_zone = 2131756431;

  @StringRes public static final int invalid_shop = 2131756432;

  @StringRes public static final int invalid_shop_cannot_buy = 2131756433;

  @StringRes public static final int item_view_role_description = 2131756434;

  /**
   * This is the largest jump in the file. item_view_role_description holds 2131756434 and
   * kong_no_class_one holds 2131756493, 59 higher, so 58 values between them have no field. The
   * kong_no_ fields then fill 2131756493 to 2131756508 without a gap. They come mostly in
   * _one/_two pairs, with kong_no_download_btn placed before _one ('b' ranks below 'o') and
   * kong_no_live_one having no _two.
   */
  @StringRes public static final int kong_no_class_one = 2131756493;

  @StringRes public static final int kong_no_class_two = 2131756494;

  @StringRes public static final int kong_no_download_btn = 2131756495;

  @StringRes public static final int kong_no_download_one = 2131756496;

  @StringRes public static final int kong_no_download_two = 2131756497;

  @StringRes public static final int kong_no_live_one = 2131756498;

  @StringRes public static final int kong_no_net_one = 2131756499;

  @StringRes public static final int kong_no_net_two = 2131756500;

  @StringRes public static final int kong_no_order_one = 2131756501;

  @StringRes public static final int kong_no_order_two = 2131756502;

  @StringRes public static final int kong_no_search_one = 2131756503;

  @StringRes public static final int kong_no_search_two = 2131756504;

  @StringRes public static final int kong_no_shop_one = 2131756505;

  @StringRes public static final int kong_no_shop_two = 2131756506;

  @StringRes public static final int kong_no_tutor_one = 2131756507;

  @StringRes public static final int kong_no_tutor_two = 2131756508;

  @StringRes public static final int live_password = 2131756509;

  @StringRes public static final int live_practice_partner = 2131756510;

  @StringRes public static final int live_search_hint = 2131756511;

  /**
   * local_file_not_exist holds 2131756513, skipping 2131756512 after live_search_hint.
   */
  @StringRes public static final int local_file_not_exist = 2131756513;

  /**
   * The login_term_ fields hold 2131756514 to 2131756518 in the order one, point, three, toast,
   * two. That is alphabetical order, not counting order, so the words do not match the ID
   * sequence.
   */
  @StringRes public static final int login_term_one = 2131756514;

  @StringRes public static final int login_term_point = 2131756515;

  @StringRes public static final int login_term_three = 2131756516;

  @StringRes public static final int login_term_toast = 2131756517;

  @StringRes public static final int login_term_two = 2131756518;

  @StringRes public static final int look_my_privilege = 2131756519;

  /**
   * The match_ fields hold 13 consecutive IDs, from 2131756520 to 2131756532.
   */
  @StringRes public static final int match_content_require = 2131756520;

  @StringRes public static final int match_desc = 2131756521;

  @StringRes public static final int match_desc_word = 2131756522;

  @StringRes public static final int match_detail_rank = 2131756523;

  @StringRes public static final int match_icon_require = 2131756524;

  @StringRes public static final int match_input_address = 2131756525;

  @StringRes public static final int match_input_address_detail = 2131756526;

  @StringRes public static final int match_input_birth = 2131756527;

  @StringRes public static final int match_input_mail = 2131756528;

  @StringRes public static final int match_input_name = 2131756529;

  @StringRes public static final int match_input_phone = 2131756530;

  @StringRes public static final int match_upload_time = 2131756531;

  @StringRes public static final int match_video_ask_for = 2131756532;

  /**
   * material_slider_range_end (2131756533) comes before material_slider_range_start (2131756534)
   * because 'e' ranks below 's'.
   */
  @StringRes public static final int material_slider_range_end = 2131756533;

  @StringRes public static final int material_slider_range_start = 2131756534;

  /**
   * member_cp holds 2131756536, skipping 2131756535.
   */
  @StringRes public static final int member_cp = 2131756536;

  @StringRes public static final int membership_due = 2131756537;

  @StringRes public static final int membership_renewal = 2131756538;

  /**
   * mine_have_download jumps to 2131756556 from membership_renewal at 2131756538, skipping 17
   * values. The mine_ fields then run without a gap to 2131756569, which makes 14 IDs.
   */
  @StringRes public static final int mine_have_download = 2131756556;

  @StringRes public static final int mine_live = 2131756557;

  @StringRes public static final int mine_looked_course = 2131756558;

  @StringRes public static final int mine_my_campus = 2131756559;

  @StringRes public static final int mine_my_class = 2131756560;

  @StringRes public static final int mine_my_coin = 2131756561;

  @StringRes public static final int mine_my_collect = 2131756562;

  @StringRes public static final int mine_my_order = 2131756563;

  @StringRes public static final int mine_my_shopcart = 2131756564;

  @StringRes public static final int mine_my_walllet = 2131756565;

  @StringRes public static final int mine_stu_class_tab = 2131756566;

  @StringRes public static final int mine_stu_learn_first = 2131756567;

  @StringRes public static final int mine_stu_learning_tab = 2131756568;

  @StringRes public static final int mine_stu_live_tab = 2131756569;

  @StringRes public static final int missing_border = 2131756570;

  /**
   * The mnPlayer fields use camel case, unlike their neighbours, but they still follow character
   * order. 'n' after 'm' ranks above the 'i' in missing_border and below the 't' in mtrl_. They
   * hold 2131756571 to 2131756574.
   */
  @StringRes public static final int mnPlayerMobileNetHint = 2131756571;

  @StringRes public static final int mnPlayerNoNetHint = 2131756572;

  @StringRes public static final int mnPlayerPlayFailHint = 2131756573;

  @StringRes public static final int mnPlayerUrlEmptyHint = 2131756574;

  /**
   * The mtrl_ fields hold 35 consecutive IDs, from 2131756575 to 2131756609. The mtrl_picker_
   * fields take the last 31 of them, starting at 2131756579.
   */
  @StringRes public static final int mtrl_badge_numberless_content_description = 2131756575;

  @StringRes public static final int mtrl_chip_close_icon_content_description = 2131756576;

  @StringRes public static final int mtrl_exceed_max_badge_number_content_description = 2131756577;

  @StringRes public static final int mtrl_exceed_max_badge_number_suffix = 2131756578;

  @StringRes public static final int mtrl_picker_a11y_next_month = 2131756579;

  @StringRes public static final int mtrl_picker_a11y_prev_month = 2131756580;

  @StringRes public static final int mtrl_picker_announce_current_selection = 2131756581;

  @StringRes public static final int mtrl_picker_cancel = 2131756582;

  @StringRes public static final int mtrl_picker_confirm = 2131756583;

  @StringRes public static final int mtrl_picker_date_header_selected = 2131756584;

  @StringRes public static final int mtrl_picker_date_header_title = 2131756585;

  @StringRes public static final int mtrl_picker_date_header_unselected = 2131756586;

  @StringRes public static final int mtrl_picker_day_of_week_column_header = 2131756587;

  @StringRes public static final int mtrl_picker_invalid_format = 2131756588;

  @StringRes public static final int mtrl_picker_invalid_format_example = 2131756589;

  @StringRes public static final int mtrl_picker_invalid_format_use = 2131756590;

  @StringRes public static final int mtrl_picker_invalid_range = 2131756591;

  @StringRes public static final int mtrl_picker_navigate_to_year_description = 2131756592;

  @StringRes public static final int mtrl_picker_out_of_range = 2131756593;

  @StringRes public static final int mtrl_picker_range_header_only_end_selected = 2131756594;

  @StringRes public static final int mtrl_picker_range_header_only_start_selected = 2131756595;

  @StringRes public static final int mtrl_picker_range_header_selected = 2131756596;

  @StringRes public static final int mtrl_picker_range_header_title = 2131756597;

  @StringRes public static final int mtrl_picker_range_header_unselected = 2131756598;

  @StringRes public static final int mtrl_picker_save = 2131756599;

  @StringRes public static final int mtrl_picker_text_input_date_hint = 2131756600;

  @StringRes public static final int mtrl_picker_text_input_date_range_end_hint = 2131756601;

  @StringRes public static final int mtrl_picker_text_input_date_range_start_hint = 2131756602;

  @StringRes public static final int mtrl_picker_text_input_day_abbr = 2131756603;

  @StringRes public static final int mtrl_picker_text_input_month_abbr = 2131756604;

  @StringRes public static final int mtrl_picker_text_input_year_abbr = 2131756605;

  @StringRes public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131756606;

  @StringRes public static final int mtrl_picker_toggle_to_day_selection = 2131756607;

  @StringRes public static final int mtrl_picker_toggle_to_text_input_mode = 2131756608;

  @StringRes public static final int mtrl_picker_toggle_to_year_selection = 2131756609;

  /**
   * music_practice holds 2131756610, directly after the last mtrl_picker_ field.
   */
  @StringRes public static final int music_practice = 2131756610;

  @StringRes public static final int must_keep_space = 2131756611;

  /**
   * The five name_ fields hold 2131756612 to 2131756616.
   */
  @StringRes public static final int name_ct = 2131756612;

  @StringRes public static final int name_id = 2131756613;

  @StringRes public static final int name_invalid = 2131756614;

  @StringRes public static final int name_jp = 2131756615;

  @StringRes public static final int name_nb = 2131756616;

  @StringRes public static final int national_id_card_face = 2131756617;

  /**
   * newly_increased holds 2131756618. next_course_time at 2131756620 and no_install_wx at
   * 2131756622 each skip one value.
   */
  @StringRes public static final int newly_increased = 2131756618;

  @StringRes public static final int next_course_time = 2131756620;

  @StringRes public static final int no_install_wx = 2131756622;

  @StringRes public static final int no_open_the_permissions = 2131756623;

  @StringRes public static final int no_position_info = 2131756624;

  @StringRes public static final int norm = 2131756625;

  @StringRes public static final int num_play_type_b = 2131756626;

  @StringRes public static final int num_play_type_y = 2131756627;

  /**
   * The seven open_ fields hold 2131756628 to 2131756634 without a gap.
   */
  @StringRes public static final int open_live_desc = 2131756628;

  @StringRes public static final int open_membership_now = 2131756629;

  @StringRes public static final int open_notification_desc = 2131756630;

  @StringRes public static final int open_position = 2131756631;

  @StringRes public static final int open_the_notification = 2131756632;

  @StringRes public static final int open_the_permissions = 2131756633;

  @StringRes public static final int open_vip = 2131756634;

  @StringRes public static final int order_invalid = 2131756635;

  @StringRes public static final int order_invalid_tab = 2131756636;

  @StringRes public static final int password_hint = 2131756637;

  @StringRes public static final int password_toggle_content_description = 2131756638;

  /**
   * The path_password_ fields hold 2131756639 to 2131756642. The eye fields come before the
   * strike-through field because 'e' ranks below 's'.
   */
  @StringRes public static final int path_password_eye = 2131756639;

  @StringRes public static final int path_password_eye_mask_strike_through = 2131756640;

  @StringRes public static final int path_password_eye_mask_visible = 2131756641;

  @StringRes public static final int path_password_strike_through = 2131756642;

  @StringRes public static final int pay_from_wx = 2131756643;

  @StringRes public static final int pay_from_zfb = 2131756644;

  @StringRes public static final int pdfvp_ready_to_download = 2131756645;

  /**
   * The permission_ fields hold 24 consecutive IDs, from 2131756646 to 2131756669. Each
   * permission_no_need_ name comes after permission_no_need and before permission_phone_status.
   * Each plain name and its no_need_ form are separate constants, so switching from one to the
   * other means naming the other field.
   */
  @StringRes public static final int permission_calender = 2131756646;

  @StringRes public static final int permission_call = 2131756647;

  @StringRes public static final int permission_camera = 2131756648;

  @StringRes public static final int permission_contact = 2131756649;

  @StringRes public static final int permission_jump_failed = 2131756650;

  @StringRes public static final int permission_location = 2131756651;

  @StringRes public static final int permission_microphone = 2131756652;

  @StringRes public static final int permission_no_need = 2131756653;

  @StringRes public static final int permission_no_need_calender = 2131756654;

  @StringRes public static final int permission_no_need_call = 2131756655;

  @StringRes public static final int permission_no_need_camera = 2131756656;

  @StringRes public static final int permission_no_need_contact = 2131756657;

  @StringRes public static final int permission_no_need_location = 2131756658;

  @StringRes public static final int permission_no_need_microphone = 2131756659;

  @StringRes public static final int permission_no_need_permission = 2131756660;

  @StringRes public static final int permission_no_need_phone_status = 2131756661;

  @StringRes public static final int permission_no_need_sensor = 2131756662;

  @StringRes public static final int permission_no_need_sms = 2131756663;

  @StringRes public static final int permission_no_need_storage = 2131756664;

  @StringRes public static final int permission_phone_status = 2131756665;

  @StringRes public static final int permission_sensor = 2131756666;

  @StringRes public static final int permission_sms = 2131756667;

  @StringRes public static final int permission_storage = 2131756668;

  @StringRes public static final int permission_undefined = 2131756669;

  @StringRes public static final int personal_desc_hint = 2131756670;

  @StringRes public static final int phone = 2131756671;

  @StringRes public static final int photo_blur = 2131756672;

  @StringRes public static final int pic_clip = 2131756673;

  /**
   * The pickerview_ fields hold 2131756674 to 2131756681 in alphabetical order (cancel, day,
   * hours, minutes, month, seconds, submit, year), not in order of time-unit size.
   */
  @StringRes public static final int pickerview_cancel = 2131756674;

  @StringRes public static final int pickerview_day = 2131756675;

  @StringRes public static final int pickerview_hours = 2131756676;

  @StringRes public static final int pickerview_minutes = 2131756677;

  @StringRes public static final int pickerview_month = 2131756678;

  @StringRes public static final int pickerview_seconds = 2131756679;

  @StringRes public static final int pickerview_submit = 2131756680;

  @StringRes public static final int pickerview_year = 2131756681;

  @StringRes public static final int picture = 2131756682;

  /**
   * The please_ fields hold four consecutive IDs, from 2131756683 to 2131756686.
   */
  @StringRes public static final int please_sup_id_card_info = 2131756683;

  @StringRes public static final int please_upload_hand_id_card = 2131756684;

  @StringRes public static final int please_upload_id_card_national = 2131756685;

  @StringRes public static final int please_upload_id_card_photo = 2131756686;

  public static final int preview = 2131756687;

  @StringRes public static final int privacy_term = 2131756688;

  @StringRes public static final int qq_friend = 2131756689;

  @StringRes public static final int qq_zone = 2131756690;

  /**
   * qrcode_info, qrcode_info_fail_reason and qrcode_info_get_fail hold 2131756691 to 2131756693.
   * The longer names come after the shorter name they begin with.
   */
  @StringRes public static final int qrcode_info = 2131756691;

  @StringRes public static final int qrcode_info_fail_reason = 2131756692;

  @StringRes public static final int qrcode_info_get_fail = 2131756693;

  /**
   * ready_to_play_next_video holds 2131756694. The next field skips to 2131756696.
   */
  @StringRes public static final int ready_to_play_next_video = 2131756694;

  @StringRes public static final int recommend_to_qq = 2131756696;

  @StringRes public static final int record_doing = 2131756697;

  @StringRes public static final int regist_txt = 2131756698;

  @StringRes public static final int remark_on_hw = 2131756699;

  @StringRes public static final int report_comment = 2131756700;

  @StringRes public static final int resolved = 2131756701;

  @StringRes public static final int revise_class_date = 2131756702;

  @StringRes public static final int revise_class_num = 2131756703;

  @StringRes public static final int right_more = 2131756704;

  /**
   * search_menu_title holds 2131756709, four values above the 2131756705 that would follow
   * right_more (2131756704). select below holds 2131756712 after two more unused values.
   */
  @StringRes public static final int search_menu_title = 2131756709;

  @StringRes public static final int select = 2131756712;

  @StringRes public static final int select_address = 2131756713;

  /**
   * select_icon_from (2131756714), select_shop_type (2131756716) and service_term (2131756718)
   * each skip one value.
   */
  @StringRes public static final int select_icon_from = 2131756714;

  @StringRes public static final int select_shop_type = 2131756716;

  @StringRes public static final int service_term = 2131756718;

  /**
   * The nine setting_ fields hold 2131756719 to 2131756727 without a gap.
   */
  @StringRes public static final int setting_app_statement = 2131756719;

  @StringRes public static final int setting_input_id = 2131756720;

  @StringRes public static final int setting_input_new_phone = 2131756721;

  @StringRes public static final int setting_input_new_pw = 2131756722;

  @StringRes public static final int setting_input_old_phone = 2131756723;

  @StringRes public static final int setting_replace_id = 2131756724;

  @StringRes public static final int setting_reset_id_desc = 2131756725;

  @StringRes public static final int setting_reset_id_fail = 2131756726;

  @StringRes public static final int setting_v_code_desc = 2131756727;

  /**
   * share_to holds 2131756729, skipping 2131756728. The share_to fields then run without a gap to
   * 2131756735.
   */
  @StringRes public static final int share_to = 2131756729;

  @StringRes public static final int share_to_pyq = 2131756730;

  @StringRes public static final int share_to_qq = 2131756731;

  @StringRes public static final int share_to_wb = 2131756732;

  @StringRes public static final int share_to_wbs = 2131756733;

  @StringRes public static final int share_to_wxf = 2131756734;

  @StringRes public static final int share_to_wxq = 2131756735;

  @StringRes public static final int shiting = 2131756736;

  @StringRes public static final int shop_num = 2131756737;

  @StringRes public static final int should_input_new_id = 2131756738;

  @StringRes public static final int should_upload_mp4 = 2131756739;

  /**
   * show_class_id holds 2131756740 and show_pay_fail_reason holds 2131756742, with one value
   * unused between them.
   */
  @StringRes public static final int show_class_id = 2131756740;

  @StringRes public static final int show_pay_fail_reason = 2131756742;

  @StringRes public static final int sigletosigle_nameinfo = 2131756743;

  @StringRes public static final int sort_new_product = 2131756744;

  @StringRes public static final int sort_price = 2131756745;

  @StringRes public static final int sort_sales_volume = 2131756746;

  /**
   * The five sound_ fields hold 2131756747 to 2131756751.
   */
  @StringRes public static final int sound_btn_defult_txt = 2131756747;

  @StringRes public static final int sound_btn_press_cancel_txt = 2131756748;

  @StringRes public static final int sound_btn_press_txt = 2131756749;

  @StringRes public static final int sound_status_cancel_txt = 2131756750;

  @StringRes public static final int sound_status_last_txt = 2131756751;

  @StringRes public static final int speed_make_appointment = 2131756752;

  @StringRes public static final int start_download = 2131756753;

  @StringRes public static final int start_record_fail = 2131756754;

  @StringRes public static final int status_bar_notification_info_overflow = 2131756755;

  @StringRes public static final int sup_id_card_info_next = 2131756756;

  @StringRes public static final int sup_id_card_info_now = 2131756757;

  @StringRes public static final int taken_the_sample = 2131756758;

  /**
   * teacher_evaluation_hw holds 2131756760, skipping 2131756759 after taken_the_sample.
   * teacher_manager_school follows at 2131756761, and text_commit skips to 2131756763.
   */
  @StringRes public static final int teacher_evaluation_hw = 2131756760;

  @StringRes public static final int teacher_manager_school = 2131756761;

  @StringRes public static final int text_commit = 2131756763;

  @StringRes public static final int text_next = 2131756764;

  @StringRes public static final int thanks_support_teacher_work = 2131756765;

  @StringRes public static final int title_activity_course_detail = 2131756766;

  /**
   * title_auth_complete holds 2131756768, skipping 2131756767 after title_activity_course_detail.
   * The remaining title_ fields run without a gap to 2131756774.
   */
  @StringRes public static final int title_auth_complete = 2131756768;

  @StringRes public static final int title_auth_id_card = 2131756769;

  @StringRes public static final int title_commit_complete = 2131756770;

  @StringRes public static final int title_principal_auth = 2131756771;

  @StringRes public static final int title_register_campus = 2131756772;

  @StringRes public static final int title_sup_info = 2131756773;

  @StringRes public static final int title_teacher_auth = 2131756774;

  @StringRes public static final int tixian_wp = 2131756775;

  @StringRes public static final int tixian_wp_start = 2131756776;

  @StringRes public static final int to_buy_tickets = 2131756777;

  @StringRes public static final int to_qq_fail = 2131756778;

  @StringRes public static final int to_study = 2131756779;

  /**
   * try_again holds 2131756784, five above to_study at 2131756779, so four values have no field.
   */
  @StringRes public static final int try_again = 2131756784;

  @StringRes public static final int tutor_function = 2131756785;

  @StringRes public static final int tv_test_click = 2131756786;

  @StringRes public static final int unsolved = 2131756787;

  @StringRes public static final int update = 2131756788;

  @StringRes public static final int upload_pic_requirements = 2131756789;

  @StringRes public static final int upload_video_compress_need_time = 2131756790;

  @StringRes public static final int upload_video_need_time = 2131756791;

  @StringRes public static final int upload_video_time_requirements = 2131756792;

  /**
   * version_update_prompt holds 2131756795, skipping 2131756793 and 2131756794 after
   * upload_video_time_requirements.
   */
  @StringRes public static final int version_update_prompt = 2131756795;

  @StringRes public static final int video_in_process = 2131756796;

  @StringRes public static final int video_num = 2131756797;

  /**
   * The four vip_ fields hold 2131756798 to 2131756801, and the warn_ fields below continue from
   * 2131756802.
   */
  @StringRes public static final int vip_apply_success = 2131756798;

  @StringRes public static final int vip_out_of_date = 2131756799;

  @StringRes public static final int vip_renew = 2131756800;

  @StringRes public static final int vip_zone_vip_info0 = 2131756801;

  @StringRes public static final int warn_auth_info_commit_completion = 2131756802;

  @StringRes public static final int warn_base_info_input = 2131756803;

  @StringRes public static final int warn_campus_address_detail_input = 2131756804;

  @StringRes public static final int warn_campus_address_input = 2131756805;

  @StringRes public static final int warn_campus_auth_result = 2131756806;

  @StringRes public static final int warn_campus_name_input = 2131756807;

  /**
   * The wdmtxt_login_ fields hold 34 consecutive IDs, from 2131756808 to 2131756841. Suffixed
   * forms such as create_password_tag1 and _tag2 follow their base name.
   */
  @StringRes public static final int wdmtxt_login_account_tag = 2131756808;

  @StringRes public static final int wdmtxt_login_bind_phone = 2131756809;

  @StringRes public static final int wdmtxt_login_birthday_tag = 2131756810;

  @StringRes public static final int wdmtxt_login_boy = 2131756811;

  @StringRes public static final int wdmtxt_login_china_tag = 2131756812;

  @StringRes public static final int wdmtxt_login_code_null = 2131756813;

  @StringRes public static final int wdmtxt_login_code_sended_tag = 2131756814;

  @StringRes public static final int wdmtxt_login_create_info_tag = 2131756815;

  @StringRes public static final int wdmtxt_login_create_password_tag = 2131756816;

  @StringRes public static final int wdmtxt_login_create_password_tag1 = 2131756817;

  @StringRes public static final int wdmtxt_login_create_password_tag2 = 2131756818;

  @StringRes public static final int wdmtxt_login_edit_tag1 = 2131756819;

  @StringRes public static final int wdmtxt_login_forget_tag = 2131756820;

  @StringRes public static final int wdmtxt_login_get_verification = 2131756821;

  @StringRes public static final int wdmtxt_login_girl = 2131756822;

  @StringRes public static final int wdmtxt_login_input_phone_tag = 2131756823;

  @StringRes public static final int wdmtxt_login_input_verification = 2131756824;

  @StringRes public static final int wdmtxt_login_logining_tag = 2131756825;

  @StringRes public static final int wdmtxt_login_logining_tag1 = 2131756826;

  @StringRes public static final int wdmtxt_login_nickname_tag = 2131756827;

  @StringRes public static final int wdmtxt_login_password_null = 2131756828;

  @StringRes public static final int wdmtxt_login_password_tag = 2131756829;

  @StringRes public static final int wdmtxt_login_phone_load_tag = 2131756830;

  @StringRes public static final int wdmtxt_login_phone_null = 2131756831;

  @StringRes public static final int wdmtxt_login_phone_tag = 2131756832;

  /**
   * wdmtxt_login_resend and wdmtxt_login_resend_flag are two constants, holding 2131756833 and
   * 2131756834.
   */
  @StringRes public static final int wdmtxt_login_resend = 2131756833;

  @StringRes public static final int wdmtxt_login_resend_flag = 2131756834;

  @StringRes public static final int wdmtxt_login_sex_tag = 2131756835;

  @StringRes public static final int wdmtxt_login_sign_tag = 2131756836;

  @StringRes public static final int wdmtxt_login_signing_tag = 2131756837;

  @StringRes public static final int wdmtxt_login_skip_tag = 2131756838;

  @StringRes public static final int wdmtxt_login_tag = 2131756839;

  @StringRes public static final int wdmtxt_login_verification_code = 2131756840;

  @StringRes public static final int wdmtxt_login_verification_code_ing = 2131756841;

  @StringRes public static final int wifi_auto_play = 2131756842;

  /**
   * write_comment holds 2131756843, the highest ID in the class. The 1699 fields spread over the
   * 1812 values from 2131755032 to here, so 113 values in that range have no field.
   */
  @StringRes public static final int write_comment = 2131756843;

  /**
   * A private constructor stops instances from being created outside the class. Every member is
   * static and the class is final, so neither an instance nor a subclass would add anything.
   */
  private R$string() {}
}
