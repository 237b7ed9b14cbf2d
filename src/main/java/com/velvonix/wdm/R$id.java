/*
 * Defines 2560 named int constants for view ids, one static final field each, with no behaviour or
 * mutable state. Each value has the Android resource id layout 0xPPTTEEEE: package byte 0x7f, type
 * byte 0x09, and a 16-bit entry index that climbs by one from 0x0000 at ALT to 0x09ff at ziv.
 * Names appear in byte-wise ascending order, so uppercase-led names come first, and '_' (0x5F)
 * sorts after uppercase letters and digits but before lowercase letters. The private constructor
 * stops instances from being created, so the constants are only read as static fields.
 */
package com.velvonix.wdm;

/**
 * View id resources.
 */
public final class R$id {
  /**
   * ALT opens the table at entry 0x0000, decimal 2131296256 (127 times 2^24 plus 9 times 2^16);
   * the top byte 0x7f leaves the sign bit clear, so ids of this form are positive ints and cannot
   * equal the negative View.NO_ID (-1).
   */
  public static final int ALT = 0x7f090000;

  /**
   * As a static final int set from a literal this is a compile-time constant: javac copies
   * 0x7f090001 into each class that reads it, so a changed value here reaches those classes only
   * when they are recompiled too.
   */
  public static final int BOTTOM_END = 0x7f090001;

  /**
   * Sorts after BOTTOM_END because names are compared byte by byte and 'S' (0x53) outranks 'E'
   * (0x45) at the first differing position; the values 0x0001 and 0x0002 follow that same order.
   */
  public static final int BOTTOM_START = 0x7f090002;

  /**
   * Entry 0x0003; uppercase-led names fill entries 0x0000 to 0x0013 because uppercase letters
   * (0x41 to 0x5A) rank below any lowercase letter.
   */
  public static final int CTRL = 0x7f090003;

  /**
   * CW270 precedes CW90 because digits are compared as characters, '2' before '9', not as numbers,
   * so entry 0x0004 goes to CW270 and 0x0005 to CW90.
   */
  public static final int CW270 = 0x7f090004;

  /**
   * Values in this class must stay distinct: a switch with both CW90 and CW270 as case labels
   * compiles only because 0x7f090005 and 0x7f090004 differ, since Java rejects duplicate constant
   * case labels.
   */
  public static final int CW90 = 0x7f090005;

  /**
   * Entry 0x0006, decimal 6: the low 16 bits give the position counting ALT as zero, so FUNCTION
   * is the seventh constant.
   */
  public static final int FUNCTION = 0x7f090006;

  public static final int META = 0x7f090007;

  /**
   * MULTI (0x0008) precedes NONE because the leading bytes differ first, 'M' (0x4D) below 'N'
   * (0x4E).
   */
  public static final int MULTI = 0x7f090008;

  /**
   * Java names are case-sensitive, so NONE (0x7f090009) and the lowercase none further down
   * (0x7f09046d, 1124 entries later) are two separate ids that never compare equal.
   */
  public static final int NONE = 0x7f090009;

  /**
   * Follows NONE because at the third character 'N' (0x4E) ranks below '_' (0x5F), so NONE takes
   * 0x0009 and NO_DEBUG takes 0x000a.
   */
  public static final int NO_DEBUG = 0x7f09000a;

  /**
   * Entry 0x000b, decimal 11; SHIFT sorts ahead of SHOW_ALL because at the third character 'I'
   * precedes 'O'.
   */
  public static final int SHIFT = 0x7f09000b;

  /**
   * SHOW_ALL, SHOW_PATH and SHOW_PROGRESS share SHOW_ and then sort on 'A', then 'PA' before 'PR',
   * taking 0x000c to 0x000e.
   */
  public static final int SHOW_ALL = 0x7f09000c;

  public static final int SHOW_PATH = 0x7f09000d;

  public static final int SHOW_PROGRESS = 0x7f09000e;

  /**
   * A name that is a prefix of another sorts first, so SINGLE takes 0x000f and SINGLE_IRREVOCABLY
   * the next entry, 0x0010; the step from 0x000f to 0x0010 is a plain carry with no gap.
   */
  public static final int SINGLE = 0x7f09000f;

  public static final int SINGLE_IRREVOCABLY = 0x7f090010;

  /**
   * 'Y' ranks above 'I' at the second character, so SYM (0x0011) follows both SINGLE names.
   */
  public static final int SYM = 0x7f090011;

  /**
   * TOP_END and TOP_START repeat the BOTTOM_END, BOTTOM_START order: 'E' before 'S' gives 0x0012
   * then 0x0013.
   */
  public static final int TOP_END = 0x7f090012;

  /**
   * Last of the uppercase-led names: entry 0x0013 is decimal 19, counting ALT as 0, so that block
   * holds 20 ids.
   */
  public static final int TOP_START = 0x7f090013;

  /**
   * First lowercase-led name, at entry 0x0014 (decimal 20), directly after TOP_START, because
   * lowercase 'a' (0x61) ranks above every uppercase letter.
   */
  public static final int abl_main_shop_composite = 0x7f090014;

  /**
   * accelerate (0x0015) sorts before the accessibility_ names because at the fifth character 'l'
   * ranks below 's'.
   */
  public static final int accelerate = 0x7f090015;

  /**
   * Sorts ahead of the custom-action series because after the shared 14-character prefix, 'a' of
   * action precedes 'c' of custom.
   */
  public static final int accessibility_action_clickable_span = 0x7f090016;

  /**
   * Starts a run of 32 ids from 0x0017 to 0x0036 whose numeric suffixes 0 to 31 are ordered as
   * text, not as numbers.
   */
  public static final int accessibility_custom_action_0 = 0x7f090017;

  /**
   * Suffix 1 is followed by 10 to 19 and only then by 2: after the shared prefix the shorter name
   * sorts first, and the next digits compare character by character.
   */
  public static final int accessibility_custom_action_1 = 0x7f090018;

  /**
   * Entry 0x0019 (decimal 25) even though its suffix is 10; text order places it third in the
   * series, after _0 and _1.
   */
  public static final int accessibility_custom_action_10 = 0x7f090019;

  public static final int accessibility_custom_action_11 = 0x7f09001a;

  public static final int accessibility_custom_action_12 = 0x7f09001b;

  public static final int accessibility_custom_action_13 = 0x7f09001c;

  public static final int accessibility_custom_action_14 = 0x7f09001d;

  public static final int accessibility_custom_action_15 = 0x7f09001e;

  public static final int accessibility_custom_action_16 = 0x7f09001f;

  public static final int accessibility_custom_action_17 = 0x7f090020;

  public static final int accessibility_custom_action_18 = 0x7f090021;

  public static final int accessibility_custom_action_19 = 0x7f090022;

  /**
   * Entry 0x0023 (decimal 35): suffix 2 comes only after all of _10 to _19, so the id for a given
   * suffix cannot be found by adding that suffix to the value of _0.
   */
  public static final int accessibility_custom_action_2 = 0x7f090023;

  public static final int accessibility_custom_action_20 = 0x7f090024;

  public static final int accessibility_custom_action_21 = 0x7f090025;

  public static final int accessibility_custom_action_22 = 0x7f090026;

  public static final int accessibility_custom_action_23 = 0x7f090027;

  public static final int accessibility_custom_action_24 = 0x7f090028;

  public static final int accessibility_custom_action_25 = 0x7f090029;

  public static final int accessibility_custom_action_26 = 0x7f09002a;

  public static final int accessibility_custom_action_27 = 0x7f09002b;

  public static final int accessibility_custom_action_28 = 0x7f09002c;

  public static final int accessibility_custom_action_29 = 0x7f09002d;

  /**
   * Followed by _30 and _31 and only then _4, since the character '3' followed by more digits
   * still ranks below '4'.
   */
  public static final int accessibility_custom_action_3 = 0x7f09002e;

  public static final int accessibility_custom_action_30 = 0x7f09002f;

  public static final int accessibility_custom_action_31 = 0x7f090030;

  public static final int accessibility_custom_action_4 = 0x7f090031;

  public static final int accessibility_custom_action_5 = 0x7f090032;

  public static final int accessibility_custom_action_6 = 0x7f090033;

  public static final int accessibility_custom_action_7 = 0x7f090034;

  public static final int accessibility_custom_action_8 = 0x7f090035;

  /**
   * Last of the series at 0x0036; 0x0036 minus 0x0017 plus 1 gives the 32 entries.
   */
  public static final int accessibility_custom_action_9 = 0x7f090036;

  /**
   * Precedes action0 because at the fourth character '_' (0x5F) ranks below 'i' (0x69).
   */
  public static final int act_root = 0x7f090037;

  public static final int act_splash = 0x7f090038;

  /**
   * The digit '0' (0x30) ranks below '_', so action0 takes 0x0039 ahead of the action_ names,
   * which start at action_bar (0x003a).
   */
  public static final int action0 = 0x7f090039;

  /**
   * Prefix of the six action_bar_ names that follow, so it sorts first among them at 0x003a.
   */
  public static final int action_bar = 0x7f09003a;

  public static final int action_bar_activity_content = 0x7f09003b;

  public static final int action_bar_container = 0x7f09003c;

  public static final int action_bar_root = 0x7f09003d;

  public static final int action_bar_spinner = 0x7f09003e;

  public static final int action_bar_subtitle = 0x7f09003f;

  public static final int action_bar_title = 0x7f090040;

  public static final int action_container = 0x7f090041;

  public static final int action_context_bar = 0x7f090042;

  public static final int action_divider = 0x7f090043;

  public static final int action_image = 0x7f090044;

  public static final int action_menu_divider = 0x7f090045;

  public static final int action_menu_presenter = 0x7f090046;

  public static final int action_mode_bar = 0x7f090047;

  public static final int action_mode_bar_stub = 0x7f090048;

  public static final int action_mode_close_button = 0x7f090049;

  public static final int action_text = 0x7f09004a;

  /**
   * After every action_ name: at the seventh character '_' (0x5F) ranks below 's' (0x73), so
   * actions lands at 0x004b once action_text has taken 0x004a.
   */
  public static final int actions = 0x7f09004b;

  /**
   * Follows actions since at the fifth character 'o' ranks below 'v'; this opens the activity_ run
   * at 0x004c.
   */
  public static final int activity_all_books = 0x7f09004c;

  public static final int activity_all_courses = 0x7f09004d;

  public static final int activity_bank_card_list = 0x7f09004e;

  public static final int activity_baplayer = 0x7f09004f;

  public static final int activity_black_list_manager = 0x7f090050;

  public static final int activity_campus_detail = 0x7f090051;

  public static final int activity_campus_teacher_list = 0x7f090052;

  public static final int activity_chooser_view_content = 0x7f090053;

  public static final int activity_class_info_revise = 0x7f090054;

  public static final int activity_class_setting = 0x7f090055;

  public static final int activity_class_time = 0x7f090056;

  public static final int activity_coin_purse = 0x7f090057;

  public static final int activity_column_comment = 0x7f090058;

  public static final int activity_column_detail = 0x7f090059;

  public static final int activity_courses_special = 0x7f09005a;

  public static final int activity_edit_personal_data = 0x7f09005b;

  public static final int activity_feed_back_list = 0x7f09005c;

  public static final int activity_fragment_show = 0x7f09005d;

  public static final int activity_hwnotification = 0x7f09005e;

  public static final int activity_join_match = 0x7f09005f;

  public static final int activity_ke_fu = 0x7f090060;

  public static final int activity_learning_current = 0x7f090061;

  public static final int activity_live_list_new = 0x7f090062;

  public static final int activity_local_music = 0x7f090063;

  /**
   * Entry 0x0064, decimal 100, counting ALT as 0.
   */
  public static final int activity_main = 0x7f090064;

  public static final int activity_master_channel = 0x7f090065;

  public static final int activity_match_web = 0x7f090066;

  public static final int activity_member_center = 0x7f090067;

  public static final int activity_mine_join_live = 0x7f090068;

  public static final int activity_msg_list = 0x7f090069;

  public static final int activity_msg_remind = 0x7f09006a;

  public static final int activity_my_campus = 0x7f09006b;

  public static final int activity_my_class = 0x7f09006c;

  public static final int activity_my_collect = 0x7f09006d;

  public static final int activity_my_match_info = 0x7f09006e;

  public static final int activity_my_order = 0x7f09006f;

  public static final int activity_nbmplayer = 0x7f090070;

  public static final int activity_nine_beats_music = 0x7f090071;

  public static final int activity_player_match_info = 0x7f090072;

  public static final int activity_prepare_lessons = 0x7f090073;

  public static final int activity_problem_feedback = 0x7f090074;

  public static final int activity_qrcode = 0x7f090075;

  public static final int activity_schedule_detail = 0x7f090076;

  public static final int activity_send_msg = 0x7f090077;

  public static final int activity_setting = 0x7f090078;

  public static final int activity_setting_change = 0x7f090079;

  public static final int activity_setting_function = 0x7f09007a;

  public static final int activity_shop_list = 0x7f09007b;

  public static final int activity_shopping_car = 0x7f09007c;

  public static final int activity_show_cmt = 0x7f09007d;

  public static final int activity_show_web = 0x7f09007e;

  public static final int activity_sys_notice = 0x7f09007f;

  /**
   * activity_ti_xian_add follows this name as its extension, and both precede
   * activity_transaction_record because at the eleventh character 'i' ranks below 'r'.
   */
  public static final int activity_ti_xian = 0x7f090080;

  public static final int activity_ti_xian_add = 0x7f090081;

  public static final int activity_transaction_record = 0x7f090082;

  public static final int activity_week_star_detail = 0x7f090083;

  /**
   * Last activity_ name at 0x0084, so the run spans 0x004c to 0x0084: 132 minus 76 plus 1 gives 57
   * ids.
   */
  public static final int activity_zgtc_pic_edit = 0x7f090084;

  /**
   * Names sort by characters, not length: add follows activity_zgtc_pic_edit because 'd' outranks
   * 'c' at the second character.
   */
  public static final int add = 0x7f090085;

  public static final int alertTitle = 0x7f090086;

  public static final int aligned = 0x7f090087;

  public static final int all = 0x7f090088;

  /**
   * always follows all because a name sorts after any prefix of itself; they take entries 0x0089
   * and 0x0088.
   */
  public static final int always = 0x7f090089;

  public static final int animateToEnd = 0x7f09008a;

  public static final int animateToStart = 0x7f09008b;

  public static final int asConfigured = 0x7f09008c;

  public static final int async = 0x7f09008d;

  /**
   * auto, autoComplete, autoCompleteToEnd and autoCompleteToStart form a chain where each is a
   * prefix of the next or shares it up to 'E' versus 'S', giving 0x008e to 0x0091.
   */
  public static final int auto = 0x7f09008e;

  public static final int autoComplete = 0x7f09008f;

  public static final int autoCompleteToEnd = 0x7f090090;

  public static final int autoCompleteToStart = 0x7f090091;

  /**
   * First name starting with 'b', at 0x0092; it precedes bannerContainer since 'c' ranks below 'n'
   * at the third character.
   */
  public static final int backBtn = 0x7f090092;

  public static final int bannerContainer = 0x7f090093;

  public static final int bannerDefaultImage = 0x7f090094;

  public static final int bannerShopDetail = 0x7f090095;

  public static final int bannerTitle = 0x7f090096;

  /**
   * Uppercase 'V' (0x56) ranks below '_' (0x5F), so all five camel-case banner names come before
   * banner_main_home at 0x0098.
   */
  public static final int bannerViewPager = 0x7f090097;

  public static final int banner_main_home = 0x7f090098;

  public static final int banner_main_live = 0x7f090099;

  public static final int banner_main_shop_composite = 0x7f09009a;

  public static final int banner_vip_zone_slider = 0x7f09009b;

  /**
   * 'r' outranks 'n' at the third character, so barrier follows banner_vip_zone_slider.
   */
  public static final int barrier = 0x7f09009c;

  public static final int baseline = 0x7f09009d;

  /**
   * 'O' ranks below 'n' at the sixth character, so beginOnFirstDraw (0x009e) precedes beginning
   * (0x009f).
   */
  public static final int beginOnFirstDraw = 0x7f09009e;

  public static final int beginning = 0x7f09009f;

  public static final int blocking = 0x7f0900a0;

  /**
   * bottom precedes bounce because 't' ranks below 'u' at the third character.
   */
  public static final int bottom = 0x7f0900a1;

  public static final int bounce = 0x7f0900a2;

  /**
   * Starts the btn names at 0x00a3; its camel-case siblings btnStartStop and btnSubmit come before
   * any btn_ name because uppercase letters rank below '_'.
   */
  public static final int btnCancel = 0x7f0900a3;

  /**
   * At the fifth character 't' ranks below 'u', so btnStartStop (0x00a4) precedes btnSubmit
   * (0x00a5).
   */
  public static final int btnStartStop = 0x7f0900a4;

  public static final int btnSubmit = 0x7f0900a5;

  /**
   * Opens the 42 btn_ names, 0x00a6 to 0x00cf; 0xcf minus 0xa6 plus 1, that is 207 minus 166 plus
   * 1, gives 42.
   */
  public static final int btn_accompaniment = 0x7f0900a6;

  public static final int btn_add = 0x7f0900a7;

  public static final int btn_add_tutor = 0x7f0900a8;

  public static final int btn_auth_complete = 0x7f0900a9;

  public static final int btn_back = 0x7f0900aa;

  public static final int btn_back_homepage = 0x7f0900ab;

  public static final int btn_base_info_next = 0x7f0900ac;

  public static final int btn_become_to_anchor = 0x7f0900ad;

  public static final int btn_campus_info_commit = 0x7f0900ae;

  /**
   * btn_cancel (0x00af) and btnCancel (0x00a3) differ only in separator and case, yet they are
   * distinct constants and a comparison of one against the other never matches.
   */
  public static final int btn_cancel = 0x7f0900af;

  public static final int btn_check_label_complete = 0x7f0900b0;

  public static final int btn_close = 0x7f0900b1;

  public static final int btn_confirm = 0x7f0900b2;

  public static final int btn_del = 0x7f0900b3;

  /**
   * btn_del is a prefix of btn_delete, so btn_del takes 0x00b3 and btn_delete the next entry,
   * 0x00b4.
   */
  public static final int btn_delete = 0x7f0900b4;

  public static final int btn_focus = 0x7f0900b5;

  public static final int btn_identity_auth_next = 0x7f0900b6;

  public static final int btn_learn_continue = 0x7f0900b7;

  public static final int btn_open_now = 0x7f0900b8;

  public static final int btn_ost = 0x7f0900b9;

  public static final int btn_overturn = 0x7f0900ba;

  public static final int btn_reset_icon = 0x7f0900bb;

  public static final int btn_screen_orientation = 0x7f0900bc;

  public static final int btn_send = 0x7f0900bd;

  public static final int btn_start_game_one = 0x7f0900be;

  public static final int btn_start_game_two = 0x7f0900bf;

  public static final int btn_stickup_qq = 0x7f0900c0;

  public static final int btn_stickup_wx = 0x7f0900c1;

  public static final int btn_sup_next = 0x7f0900c2;

  public static final int btn_sup_now = 0x7f0900c3;

  public static final int btn_text_input = 0x7f0900c4;

  public static final int btn_text_send = 0x7f0900c5;

  public static final int btn_to_create_notice = 0x7f0900c6;

  public static final int btn_to_identity_auth = 0x7f0900c7;

  public static final int btn_to_membercenter = 0x7f0900c8;

  public static final int btn_to_start_live = 0x7f0900c9;

  public static final int btn_upload_card_national = 0x7f0900ca;

  public static final int btn_upload_card_photo = 0x7f0900cb;

  public static final int btn_upload_hand_card = 0x7f0900cc;

  public static final int btn_verify_code_next = 0x7f0900cd;

  public static final int btn_voice_input = 0x7f0900ce;

  /**
   * Last btn_ name, at 0x00cf.
   */
  public static final int btn_voice_send = 0x7f0900cf;

  public static final int buttonPanel = 0x7f0900d0;

  public static final int cache_measures = 0x7f0900d1;

  public static final int cancel_action = 0x7f0900d2;

  public static final int cancel_button = 0x7f0900d3;

  /**
   * Prefix of center_crop through center_vertical, so it takes 0x00d4 and the four suffixed names
   * follow at 0x00d5 to 0x00d8.
   */
  public static final int center = 0x7f0900d4;

  public static final int center_crop = 0x7f0900d5;

  public static final int center_horizontal = 0x7f0900d6;

  public static final int center_inside = 0x7f0900d7;

  public static final int center_vertical = 0x7f0900d8;

  /**
   * cet_ names follow center names because at the third character 'n' ranks below 't'.
   */
  public static final int cet_campus_address_detail = 0x7f0900d9;

  public static final int cet_campus_area = 0x7f0900da;

  public static final int cet_campus_name = 0x7f0900db;

  public static final int cet_identity_code = 0x7f0900dc;

  public static final int cet_input = 0x7f0900dd;

  public static final int cet_principal_id_card = 0x7f0900de;

  public static final int cet_principal_name = 0x7f0900df;

  public static final int cet_search = 0x7f0900e0;

  public static final int cet_teacher_name = 0x7f0900e1;

  public static final int chain = 0x7f0900e2;

  public static final int chains = 0x7f0900e3;

  public static final int checkbox = 0x7f0900e4;

  public static final int checked = 0x7f0900e5;

  /**
   * chip1 to chip3 follow chip and precede chip_group since digits (0x31 to 0x33) rank below '_'.
   */
  public static final int chip = 0x7f0900e6;

  public static final int chip1 = 0x7f0900e7;

  public static final int chip2 = 0x7f0900e8;

  public static final int chip3 = 0x7f0900e9;

  public static final int chip_group = 0x7f0900ea;

  public static final int chronometer = 0x7f0900eb;

  public static final int ci_input = 0x7f0900ec;

  public static final int circleIndicator = 0x7f0900ed;

  public static final int clear_text = 0x7f0900ee;

  public static final int clip_horizontal = 0x7f0900ef;

  public static final int clip_vertical = 0x7f0900f0;

  public static final int cnbtv_cart = 0x7f0900f1;

  public static final int cnbtv_kefu_msg = 0x7f0900f2;

  public static final int cnl_mine_root = 0x7f0900f3;

  public static final int cnl_root = 0x7f0900f4;

  public static final int cntv_nomal = 0x7f0900f5;

  /**
   * The four cnv_ names order left before right and, within each, bottom before top, giving 0x00f6
   * to 0x00f9.
   */
  public static final int cnv_left_bottom = 0x7f0900f6;

  public static final int cnv_left_top = 0x7f0900f7;

  public static final int cnv_right_bottom = 0x7f0900f8;

  public static final int cnv_right_top = 0x7f0900f9;

  public static final int collapseActionView = 0x7f0900fa;

  public static final int confirm_button = 0x7f0900fb;

  public static final int container = 0x7f0900fc;

  public static final int content = 0x7f0900fd;

  /**
   * 'P' ranks below '_', so contentPanel (0x00fe) precedes content_container (0x00ff).
   */
  public static final int contentPanel = 0x7f0900fe;

  /**
   * Entry 0x00ff, the top of the first block of 256; the next id, coordinator, is 0x7f090100, so
   * the 16-bit entry field carries into its upper byte rather than wrapping to 0x00.
   */
  public static final int content_container = 0x7f0900ff;

  /**
   * Decimal 2131296512, exactly 256 above ALT.
   */
  public static final int coordinator = 0x7f090100;

  public static final int cos = 0x7f090101;

  public static final int cp = 0x7f090102;

  public static final int crop_pcc = 0x7f090103;

  public static final int crop_pci = 0x7f090104;

  public static final int csv = 0x7f090105;

  public static final int csv_bg = 0x7f090106;

  public static final int csv_shadow = 0x7f090107;

  public static final int cti_fm_cf = 0x7f090108;

  public static final int custom = 0x7f090109;

  /**
   * customPanel follows custom as its extension, at 0x010a after 0x0109.
   */
  public static final int customPanel = 0x7f09010a;

  public static final int cut = 0x7f09010b;

  public static final int cv_root = 0x7f09010c;

  public static final int date_picker_actions = 0x7f09010d;

  public static final int day = 0x7f09010e;

  public static final int decelerate = 0x7f09010f;

  public static final int decelerateAndComplete = 0x7f090110;

  public static final int decor_content_parent = 0x7f090111;

  public static final int default_activity_button = 0x7f090112;

  public static final int deltaRelative = 0x7f090113;

  public static final int dependency_ordering = 0x7f090114;

  public static final int design_bottom_sheet = 0x7f090115;

  public static final int design_menu_item_action_area = 0x7f090116;

  public static final int design_menu_item_action_area_stub = 0x7f090117;

  public static final int design_menu_item_text = 0x7f090118;

  public static final int design_navigation_view = 0x7f090119;

  public static final int dialog_button = 0x7f09011a;

  public static final int dimensions = 0x7f09011b;

  public static final int direct = 0x7f09011c;

  public static final int disableHome = 0x7f09011d;

  public static final int disablePostScroll = 0x7f09011e;

  /**
   * disablePostScroll (0x011e) precedes disableScroll (0x011f) because 'P' ranks below 'S' at the
   * eighth character.
   */
  public static final int disableScroll = 0x7f09011f;

  /**
   * dragDown to dragUp, 0x0120 to 0x0125, sort on the letter after drag: D, E, L, R, S, U.
   */
  public static final int dragDown = 0x7f090120;

  public static final int dragEnd = 0x7f090121;

  public static final int dragLeft = 0x7f090122;

  public static final int dragRight = 0x7f090123;

  public static final int dragStart = 0x7f090124;

  public static final int dragUp = 0x7f090125;

  public static final int dropdown_menu = 0x7f090126;

  public static final int easeIn = 0x7f090127;

  /**
   * easeIn is a prefix of easeInOut, which in turn precedes easeOut because 'I' ranks below 'O'.
   */
  public static final int easeInOut = 0x7f090128;

  public static final int easeOut = 0x7f090129;

  public static final int edit_query = 0x7f09012a;

  public static final int end = 0x7f09012b;

  /**
   * end_padder (0x012c) falls between end and enterAlways: end is a prefix of it, and at the third
   * character 'd' ranks below 't'.
   */
  public static final int end_padder = 0x7f09012c;

  public static final int enterAlways = 0x7f09012d;

  /**
   * enterAlwaysCollapsed follows enterAlways as its extension, 0x012e after 0x012d.
   */
  public static final int enterAlwaysCollapsed = 0x7f09012e;

  public static final int epv = 0x7f09012f;

  /**
   * First of 55 et_ names, 0x0130 to 0x0166 (304 to 358 in decimal).
   */
  public static final int et_cardholder = 0x7f090130;

  public static final int et_cardnum = 0x7f090131;

  public static final int et_cmt = 0x7f090132;

  public static final int et_comment = 0x7f090133;

  public static final int et_common_user_price = 0x7f090134;

  public static final int et_contact_way = 0x7f090135;

  public static final int et_content = 0x7f090136;

  /**
   * The five et_date_ names sort by suffix as jd, kb, ks, name, xq, giving 0x0137 to 0x013b; the
   * iv_date_, rl_date_ and v_date_ groups list the same five suffixes in the same order.
   */
  public static final int et_date_jd = 0x7f090137;

  public static final int et_date_kb = 0x7f090138;

  public static final int et_date_ks = 0x7f090139;

  public static final int et_date_name = 0x7f09013a;

  public static final int et_date_xq = 0x7f09013b;

  public static final int et_desc = 0x7f09013c;

  public static final int et_dstime = 0x7f09013d;

  public static final int et_feedback_content = 0x7f09013e;

  public static final int et_feedback_txt = 0x7f09013f;

  public static final int et_fill_in_code = 0x7f090140;

  public static final int et_input = 0x7f090141;

  public static final int et_input_nickname = 0x7f090142;

  public static final int et_input_phone = 0x7f090143;

  /**
   * et_join is the prefix of the five et_join_ names that follow, which then sort as
   * address_detail, desc, mail, name, phone.
   */
  public static final int et_join = 0x7f090144;

  public static final int et_join_address_detail = 0x7f090145;

  public static final int et_join_desc = 0x7f090146;

  public static final int et_join_mail = 0x7f090147;

  public static final int et_join_name = 0x7f090148;

  public static final int et_join_phone = 0x7f090149;

  public static final int et_liuyan_content = 0x7f09014a;

  public static final int et_live_pw = 0x7f09014b;

  public static final int et_live_subhead = 0x7f09014c;

  public static final int et_live_title = 0x7f09014d;

  /**
   * Renaming this field breaks every Java reference to et_name at compile time; the value
   * 0x7f09014e itself carries no trace of the name.
   */
  public static final int et_name = 0x7f09014e;

  public static final int et_new_id = 0x7f09014f;

  public static final int et_new_name = 0x7f090150;

  public static final int et_new_pass = 0x7f090151;

  public static final int et_num = 0x7f090152;

  public static final int et_old_phone = 0x7f090153;

  public static final int et_out_coin = 0x7f090154;

  public static final int et_p_passdword = 0x7f090155;

  public static final int et_pass_name = 0x7f090156;

  public static final int et_pass_pid = 0x7f090157;

  public static final int et_password_num = 0x7f090158;

  public static final int et_person = 0x7f090159;

  public static final int et_phone_num = 0x7f09015a;

  public static final int et_pic = 0x7f09015b;

  public static final int et_revise_c = 0x7f09015c;

  public static final int et_search_question = 0x7f09015d;

  public static final int et_set_password = 0x7f09015e;

  public static final int et_sms_passdword = 0x7f09015f;

  public static final int et_sms_phone = 0x7f090160;

  public static final int et_user_address = 0x7f090161;

  public static final int et_user_name = 0x7f090162;

  public static final int et_user_phone = 0x7f090163;

  public static final int et_vc = 0x7f090164;

  public static final int et_vip_price = 0x7f090165;

  /**
   * Last et_ name, at 0x0166.
   */
  public static final int et_week = 0x7f090166;

  /**
   * etv_c follows every et_ name because at the third character 'v' (0x76) outranks '_' (0x5F).
   */
  public static final int etv_c = 0x7f090167;

  public static final int exitUntilCollapsed = 0x7f090168;

  public static final int expand_activities_button = 0x7f090169;

  public static final int expanded_menu = 0x7f09016a;

  public static final int fade = 0x7f09016b;

  public static final int fill = 0x7f09016c;

  public static final int fill_horizontal = 0x7f09016d;

  public static final int fill_vertical = 0x7f09016e;

  /**
   * filled sorts after fill_horizontal and fill_vertical because at the fifth character '_' ranks
   * below 'e'.
   */
  public static final int filled = 0x7f09016f;

  /**
   * 'T' ranks below '_', so fitToContents (0x0170) precedes fit_center (0x0171).
   */
  public static final int fitToContents = 0x7f090170;

  public static final int fit_center = 0x7f090171;

  public static final int fit_end = 0x7f090172;

  public static final int fit_start = 0x7f090173;

  public static final int fit_xy = 0x7f090174;

  public static final int fixed = 0x7f090175;

  public static final int fl_other = 0x7f090176;

  public static final int fl_scan = 0x7f090177;

  public static final int fl_title = 0x7f090178;

  public static final int flip = 0x7f090179;

  public static final int floating = 0x7f09017a;

  public static final int forever = 0x7f09017b;

  /**
   * ft_commodity comes ahead of the ftp names because '_' (0x5F) ranks below 'p' (0x70) at the
   * third character.
   */
  public static final int ft_commodity = 0x7f09017c;

  public static final int ftpcl = 0x7f09017d;

  public static final int ftpdpl = 0x7f09017e;

  public static final int ftpjpqc = 0x7f09017f;

  public static final int ftpl_id = 0x7f090180;

  public static final int ftpsc = 0x7f090181;

  public static final int ftpvc = 0x7f090182;

  public static final int ghost_view = 0x7f090183;

  public static final int ghost_view_holder = 0x7f090184;

  public static final int gifv_lnh = 0x7f090185;

  /**
   * At the third character 'i' ranks below 'v', so this name (0x0186) is placed before
   * glviewFrameLayout (0x0187).
   */
  public static final int glide_custom_view_target_tag = 0x7f090186;

  public static final int glviewFrameLayout = 0x7f090187;

  public static final int gone = 0x7f090188;

  public static final int goods_csnv = 0x7f090189;

  public static final int graph = 0x7f09018a;

  public static final int graph_wrap = 0x7f09018b;

  public static final int group_divider = 0x7f09018c;

  /**
   * group_divider, grouping and groups share 'group' and then compare '_', 'i', 's', giving
   * 0x018c, 0x018d and 0x018e.
   */
  public static final int grouping = 0x7f09018d;

  public static final int groups = 0x7f09018e;

  public static final int gv_charge_list = 0x7f09018f;

  public static final int hideable = 0x7f090190;

  public static final int home = 0x7f090191;

  /**
   * homeAsUp follows home because home is its prefix; entries 0x0192 and 0x0191.
   */
  public static final int homeAsUp = 0x7f090192;

  public static final int honorRequest = 0x7f090193;

  public static final int hour = 0x7f090194;

  public static final int hw_play = 0x7f090195;

  public static final int icon = 0x7f090196;

  public static final int icon_group = 0x7f090197;

  /**
   * The 16 id_ names run from 0x0198 to 0x01a7 (408 to 423); the three id_card_ names come first
   * because 'a' ranks below 'i' of id_city.
   */
  public static final int id_card_hold = 0x7f090198;

  public static final int id_card_national = 0x7f090199;

  public static final int id_card_photo = 0x7f09019a;

  public static final int id_city = 0x7f09019b;

  public static final int id_district = 0x7f09019c;

  public static final int id_dskt_recommdforyou = 0x7f09019d;

  public static final int id_expand_textview = 0x7f09019e;

  public static final int id_jiaocai_curstudy = 0x7f09019f;

  public static final int id_lxqk_recommdforyou = 0x7f0901a0;

  public static final int id_province = 0x7f0901a1;

  public static final int id_shiping_curstudy = 0x7f0901a2;

  public static final int id_source_textview = 0x7f0901a3;

  public static final int id_spkc_recommdforyou = 0x7f0901a4;

  public static final int id_xxzl_recommdforyou = 0x7f0901a5;

  public static final int id_yuequ_curstudy = 0x7f0901a6;

  public static final int id_zbjx_recommdforyou = 0x7f0901a7;

  /**
   * 'f' (0x66) ranks below 'g' (0x67), so ifRoom (0x01a8) precedes ignore and ignoreRequest.
   */
  public static final int ifRoom = 0x7f0901a8;

  public static final int ignore = 0x7f0901a9;

  public static final int ignoreRequest = 0x7f0901aa;

  public static final int image = 0x7f0901ab;

  /**
   * imageView follows image as its extension, at 0x01ac.
   */
  public static final int imageView = 0x7f0901ac;

  public static final int indicatorInside = 0x7f0901ad;

  public static final int info = 0x7f0901ae;

  public static final int invisible = 0x7f0901af;

  public static final int italic = 0x7f0901b0;

  public static final int item_touch_helper_previous_elevation = 0x7f0901b1;

  public static final int itl_adp_curstudy = 0x7f0901b2;

  public static final int itl_adp_newhomework = 0x7f0901b3;

  public static final int itl_adp_recommdforyou = 0x7f0901b4;

  public static final int itl_adp_shopshow = 0x7f0901b5;

  public static final int itl_adp_starweek = 0x7f0901b6;

  public static final int itl_hw = 0x7f0901b7;

  /**
   * Sorts before every iv_ name because 'T' (0x54) ranks below '_' (0x5F); entry 0x01b8.
   */
  public static final int ivTerm = 0x7f0901b8;

  /**
   * Opens 318 iv_ names, from 0x01b9 (441) to 0x02f6 (758).
   */
  public static final int iv_ad = 0x7f0901b9;

  public static final int iv_add_label_first = 0x7f0901ba;

  public static final int iv_add_label_more = 0x7f0901bb;

  public static final int iv_add_no_p = 0x7f0901bc;

  public static final int iv_add_tag = 0x7f0901bd;

  public static final int iv_add_tutor = 0x7f0901be;

  public static final int iv_album = 0x7f0901bf;

  public static final int iv_anchor_agreement = 0x7f0901c0;

  public static final int iv_anchor_icon = 0x7f0901c1;

  public static final int iv_app_logo = 0x7f0901c2;

  public static final int iv_appointment_num_tag = 0x7f0901c3;

  public static final int iv_b_icon = 0x7f0901c4;

  public static final int iv_back = 0x7f0901c5;

  public static final int iv_back_auth = 0x7f0901c6;

  public static final int iv_back_password = 0x7f0901c7;

  public static final int iv_back_phone = 0x7f0901c8;

  public static final int iv_back_to_first = 0x7f0901c9;

  public static final int iv_banzou = 0x7f0901ca;

  public static final int iv_beizhu = 0x7f0901cb;

  public static final int iv_bg = 0x7f0901cc;

  /**
   * At the eighth character iv_bg_cion compares 'i' against 'o' of iv_bg_cover and wins, and both
   * bg_c names precede iv_bg_icon since 'c' ranks below 'i'.
   */
  public static final int iv_bg_cion = 0x7f0901cd;

  public static final int iv_bg_cover = 0x7f0901ce;

  public static final int iv_bg_icon = 0x7f0901cf;

  public static final int iv_bg_player = 0x7f0901d0;

  public static final int iv_blur = 0x7f0901d1;

  public static final int iv_book = 0x7f0901d2;

  public static final int iv_book_icon = 0x7f0901d3;

  public static final int iv_btm_logo = 0x7f0901d4;

  public static final int iv_campus_tag = 0x7f0901d5;

  public static final int iv_card = 0x7f0901d6;

  public static final int iv_card_hold = 0x7f0901d7;

  public static final int iv_card_icon = 0x7f0901d8;

  public static final int iv_card_national = 0x7f0901d9;

  public static final int iv_card_photo = 0x7f0901da;

  public static final int iv_cd_icon = 0x7f0901db;

  public static final int iv_cear_cardnum = 0x7f0901dc;

  public static final int iv_champion_poll_icon = 0x7f0901dd;

  public static final int iv_check = 0x7f0901de;

  public static final int iv_check_all = 0x7f0901df;

  public static final int iv_check_common_user = 0x7f0901e0;

  public static final int iv_check_nan = 0x7f0901e1;

  public static final int iv_check_nv = 0x7f0901e2;

  public static final int iv_check_tag = 0x7f0901e3;

  public static final int iv_choice_video = 0x7f0901e4;

  public static final int iv_class_icon = 0x7f0901e5;

  public static final int iv_clear_num = 0x7f0901e6;

  public static final int iv_clear_password = 0x7f0901e7;

  public static final int iv_close = 0x7f0901e8;

  public static final int iv_close_dialog = 0x7f0901e9;

  public static final int iv_close_first = 0x7f0901ea;

  public static final int iv_close_label_view = 0x7f0901eb;

  public static final int iv_close_page = 0x7f0901ec;

  public static final int iv_close_select = 0x7f0901ed;

  public static final int iv_close_toast = 0x7f0901ee;

  public static final int iv_collect = 0x7f0901ef;

  public static final int iv_collection = 0x7f0901f0;

  public static final int iv_comment = 0x7f0901f1;

  public static final int iv_comment_user_icon = 0x7f0901f2;

  public static final int iv_content = 0x7f0901f3;

  public static final int iv_correct_status = 0x7f0901f4;

  public static final int iv_corvidae_tag = 0x7f0901f5;

  /**
   * iv_course_icon (0x01f6) precedes iv_courses_icon (0x01f7) because at the tenth character '_'
   * ranks below 's'.
   */
  public static final int iv_course_icon = 0x7f0901f6;

  public static final int iv_courses_icon = 0x7f0901f7;

  public static final int iv_cover = 0x7f0901f8;

  public static final int iv_cover_icon = 0x7f0901f9;

  public static final int iv_cover_jiaocai_curstudy = 0x7f0901fa;

  public static final int iv_cover_live = 0x7f0901fb;

  public static final int iv_cover_lxqk_recommdforyou = 0x7f0901fc;

  public static final int iv_cover_masterclass = 0x7f0901fd;

  public static final int iv_cover_mastercolum = 0x7f0901fe;

  /**
   * Entry 0x01ff closes the second block of 256; iv_cover_newrecommd opens the third at 0x0200.
   */
  public static final int iv_cover_newalbum = 0x7f0901ff;

  /**
   * Decimal 2131296768, that is 2131296256 plus 512.
   */
  public static final int iv_cover_newrecommd = 0x7f090200;

  public static final int iv_cover_play_starweek = 0x7f090201;

  public static final int iv_cover_recomdstudy = 0x7f090202;

  public static final int iv_cover_shiping_curstudy = 0x7f090203;

  public static final int iv_cover_starweek = 0x7f090204;

  public static final int iv_cover_todaycourse = 0x7f090205;

  public static final int iv_cover_yuequ_curstudy = 0x7f090206;

  public static final int iv_date_jd = 0x7f090207;

  public static final int iv_date_kb = 0x7f090208;

  public static final int iv_date_ks = 0x7f090209;

  public static final int iv_date_name = 0x7f09020a;

  public static final int iv_date_xq = 0x7f09020b;

  public static final int iv_del = 0x7f09020c;

  /**
   * iv_del precedes iv_del_tag and iv_del_user as their prefix, and tag precedes user since 't'
   * ranks below 'u'.
   */
  public static final int iv_del_tag = 0x7f09020d;

  public static final int iv_del_user = 0x7f09020e;

  public static final int iv_desc_icon = 0x7f09020f;

  public static final int iv_desc_switch = 0x7f090210;

  public static final int iv_dianzan = 0x7f090211;

  public static final int iv_do_tag = 0x7f090212;

  public static final int iv_download = 0x7f090213;

  public static final int iv_dskt_recommdforyou = 0x7f090214;

  public static final int iv_dstime = 0x7f090215;

  public static final int iv_edit = 0x7f090216;

  public static final int iv_edit_data = 0x7f090217;

  public static final int iv_epic = 0x7f090218;

  public static final int iv_example_one = 0x7f090219;

  public static final int iv_example_third = 0x7f09021a;

  public static final int iv_example_two = 0x7f09021b;

  public static final int iv_expand_tag = 0x7f09021c;

  public static final int iv_fanhui = 0x7f09021d;

  public static final int iv_finish = 0x7f09021e;

  public static final int iv_flash = 0x7f09021f;

  public static final int iv_floatcue_jushou_stu = 0x7f090220;

  public static final int iv_floatcue_jushou_teach = 0x7f090221;

  public static final int iv_floatcue_qingping = 0x7f090222;

  public static final int iv_focus = 0x7f090223;

  public static final int iv_follow_btn = 0x7f090224;

  public static final int iv_game_icon_one = 0x7f090225;

  public static final int iv_game_icon_two = 0x7f090226;

  public static final int iv_gift_num = 0x7f090227;

  public static final int iv_goods = 0x7f090228;

  public static final int iv_goods_icon = 0x7f090229;

  public static final int iv_grade_icon = 0x7f09022a;

  public static final int iv_guanfang = 0x7f09022b;

  public static final int iv_hand_card = 0x7f09022c;

  public static final int iv_head = 0x7f09022d;

  public static final int iv_huiyuan_tag = 0x7f09022e;

  public static final int iv_hw_icon = 0x7f09022f;

  public static final int iv_hw_status = 0x7f090230;

  public static final int iv_hw_status_tag = 0x7f090231;

  public static final int iv_hw_tag = 0x7f090232;

  public static final int iv_hw_zan = 0x7f090233;

  public static final int iv_icon = 0x7f090234;

  public static final int iv_id_card_national = 0x7f090235;

  public static final int iv_id_card_photo = 0x7f090236;

  public static final int iv_img = 0x7f090237;

  public static final int iv_img_flag = 0x7f090238;

  public static final int iv_input_birth_tag = 0x7f090239;

  public static final int iv_input_gender_tag = 0x7f09023a;

  public static final int iv_jiepaiqi = 0x7f09023b;

  public static final int iv_jpq_tool = 0x7f09023c;

  public static final int iv_kefu = 0x7f09023d;

  public static final int iv_landscape_screen = 0x7f09023e;

  public static final int iv_last = 0x7f09023f;

  public static final int iv_last_icon = 0x7f090240;

  public static final int iv_learn_first = 0x7f090241;

  public static final int iv_left = 0x7f090242;

  /**
   * iv_left_banzou, iv_left_jiepaiqi, iv_left_left, iv_left_tag and iv_left_yueqi sort on the
   * letter after iv_left_: b, j, l, t, y.
   */
  public static final int iv_left_banzou = 0x7f090243;

  public static final int iv_left_jiepaiqi = 0x7f090244;

  public static final int iv_left_left = 0x7f090245;

  public static final int iv_left_tag = 0x7f090246;

  public static final int iv_left_yueqi = 0x7f090247;

  public static final int iv_list_back = 0x7f090248;

  public static final int iv_list_open_live = 0x7f090249;

  public static final int iv_list_peilian = 0x7f09024a;

  public static final int iv_list_start_live = 0x7f09024b;

  public static final int iv_liuyan = 0x7f09024c;

  public static final int iv_live_cover = 0x7f09024d;

  public static final int iv_live_cover_notice = 0x7f09024e;

  public static final int iv_live_cover_show = 0x7f09024f;

  public static final int iv_live_icon = 0x7f090250;

  public static final int iv_live_status = 0x7f090251;

  public static final int iv_live_status_tag = 0x7f090252;

  public static final int iv_live_tag = 0x7f090253;

  public static final int iv_live_type = 0x7f090254;

  public static final int iv_load = 0x7f090255;

  public static final int iv_load_player = 0x7f090256;

  public static final int iv_loading = 0x7f090257;

  public static final int iv_loading_icon = 0x7f090258;

  public static final int iv_lock_tag = 0x7f090259;

  public static final int iv_login_close = 0x7f09025a;

  public static final int iv_login_wechat = 0x7f09025b;

  public static final int iv_m_bg = 0x7f09025c;

  public static final int iv_m_icon = 0x7f09025d;

  public static final int iv_mall_commdity_icon = 0x7f09025e;

  public static final int iv_master_icon = 0x7f09025f;

  public static final int iv_menu = 0x7f090260;

  public static final int iv_menu_close = 0x7f090261;

  public static final int iv_mid = 0x7f090262;

  public static final int iv_mine_head_bg = 0x7f090263;

  public static final int iv_mine_head_icon = 0x7f090264;

  public static final int iv_mine_icon = 0x7f090265;

  public static final int iv_mine_profile = 0x7f090266;

  public static final int iv_mine_vip_info = 0x7f090267;

  public static final int iv_mine_vip_status = 0x7f090268;

  public static final int iv_mine_vip_tag = 0x7f090269;

  public static final int iv_more = 0x7f09026a;

  public static final int iv_msg_status_tag = 0x7f09026b;

  public static final int iv_msg_switch = 0x7f09026c;

  public static final int iv_msg_tag = 0x7f09026d;

  public static final int iv_music_icon = 0x7f09026e;

  public static final int iv_name_tag = 0x7f09026f;

  public static final int iv_nbvplayer_guide1 = 0x7f090270;

  public static final int iv_nbvplayer_guide2 = 0x7f090271;

  public static final int iv_nbvplayer_loop = 0x7f090272;

  public static final int iv_nbvplayer_next = 0x7f090273;

  public static final int iv_new_epic = 0x7f090274;

  public static final int iv_new_msg_tag = 0x7f090275;

  /**
   * iv_next precedes its four suffixed forms auth, done, info and password, which take 0x0277 to
   * 0x027a.
   */
  public static final int iv_next = 0x7f090276;

  public static final int iv_next_auth = 0x7f090277;

  public static final int iv_next_done = 0x7f090278;

  public static final int iv_next_info = 0x7f090279;

  public static final int iv_next_password = 0x7f09027a;

  public static final int iv_no_data = 0x7f09027b;

  public static final int iv_no_data_new = 0x7f09027c;

  public static final int iv_order_icon = 0x7f09027d;

  /**
   * Single-digit suffixes 1 to 5 keep numeric order, and all five iv_page names with digits
   * precede iv_page_one_ordinal since digits rank below '_'.
   */
  public static final int iv_page1 = 0x7f09027e;

  public static final int iv_page2 = 0x7f09027f;

  public static final int iv_page3 = 0x7f090280;

  public static final int iv_page4 = 0x7f090281;

  public static final int iv_page5 = 0x7f090282;

  public static final int iv_page_one_ordinal = 0x7f090283;

  /**
   * iv_page_third_ordinal (0x0284) sits between the one and two forms because 'th' ranks below
   * 'tw', so the three values do not run in one, two, third order.
   */
  public static final int iv_page_third_ordinal = 0x7f090284;

  public static final int iv_page_two_ordinal = 0x7f090285;

  public static final int iv_password_visible = 0x7f090286;

  public static final int iv_pause_ad = 0x7f090287;

  public static final int iv_pay_weixin_tag = 0x7f090288;

  public static final int iv_pay_wx_flag = 0x7f090289;

  public static final int iv_pay_yl_flag = 0x7f09028a;

  public static final int iv_pay_zfb_flag = 0x7f09028b;

  public static final int iv_pay_zhifubao_tag = 0x7f09028c;

  public static final int iv_person = 0x7f09028d;

  public static final int iv_pic = 0x7f09028e;

  public static final int iv_play = 0x7f09028f;

  public static final int iv_play_icon_tag = 0x7f090290;

  public static final int iv_play_status = 0x7f090291;

  public static final int iv_play_tag = 0x7f090292;

  public static final int iv_player_icon = 0x7f090293;

  public static final int iv_playing_pause_tag = 0x7f090294;

  public static final int iv_portrait_screen = 0x7f090295;

  public static final int iv_prediction_date = 0x7f090296;

  public static final int iv_prediction_time = 0x7f090297;

  public static final int iv_price_vip_tag = 0x7f090298;

  public static final int iv_qrcode = 0x7f090299;

  public static final int iv_question_no_solve = 0x7f09029a;

  public static final int iv_question_solve = 0x7f09029b;

  public static final int iv_ranking = 0x7f09029c;

  public static final int iv_ranking_up_or_down = 0x7f09029d;

  public static final int iv_read_tag = 0x7f09029e;

  public static final int iv_receive = 0x7f09029f;

  public static final int iv_renzheng_tag = 0x7f0902a0;

  public static final int iv_repeat = 0x7f0902a1;

  public static final int iv_right = 0x7f0902a2;

  public static final int iv_right_arrow = 0x7f0902a3;

  public static final int iv_right_banzou = 0x7f0902a4;

  public static final int iv_right_jiepaiqi = 0x7f0902a5;

  public static final int iv_right_right = 0x7f0902a6;

  public static final int iv_right_tag = 0x7f0902a7;

  public static final int iv_right_yueqi = 0x7f0902a8;

  public static final int iv_saoma = 0x7f0902a9;

  public static final int iv_scan_line = 0x7f0902aa;

  public static final int iv_school_join = 0x7f0902ab;

  public static final int iv_screen_orientation = 0x7f0902ac;

  public static final int iv_select_tag = 0x7f0902ad;

  public static final int iv_share = 0x7f0902ae;

  /**
   * Each of the four iv_share_ stems (pengyouquan, qq, wechat, weibo) appears bare, with _first
   * and with _notice at three consecutive entries, shortest first, from 0x02af to 0x02ba.
   */
  public static final int iv_share_pengyouquan = 0x7f0902af;

  public static final int iv_share_pengyouquan_first = 0x7f0902b0;

  public static final int iv_share_pengyouquan_notice = 0x7f0902b1;

  public static final int iv_share_qq = 0x7f0902b2;

  public static final int iv_share_qq_first = 0x7f0902b3;

  public static final int iv_share_qq_notice = 0x7f0902b4;

  public static final int iv_share_wechat = 0x7f0902b5;

  public static final int iv_share_wechat_first = 0x7f0902b6;

  public static final int iv_share_wechat_notice = 0x7f0902b7;

  /**
   * iv_share_wechat precedes iv_share_weibo because at the twelfth character 'c' ranks below 'i'.
   */
  public static final int iv_share_weibo = 0x7f0902b8;

  public static final int iv_share_weibo_first = 0x7f0902b9;

  public static final int iv_share_weibo_notice = 0x7f0902ba;

  public static final int iv_shezhi = 0x7f0902bb;

  public static final int iv_shop_icon = 0x7f0902bc;

  public static final int iv_shoppingcarts = 0x7f0902bd;

  public static final int iv_shoucang = 0x7f0902be;

  public static final int iv_show_icon = 0x7f0902bf;

  public static final int iv_show_mastercolum = 0x7f0902c0;

  public static final int iv_siglead = 0x7f0902c1;

  public static final int iv_slider = 0x7f0902c2;

  public static final int iv_slider_image = 0x7f0902c3;

  public static final int iv_slider_type = 0x7f0902c4;

  public static final int iv_sort_price_tag = 0x7f0902c5;

  public static final int iv_sousuo = 0x7f0902c6;

  public static final int iv_speed = 0x7f0902c7;

  public static final int iv_spkc_recommdforyou = 0x7f0902c8;

  public static final int iv_status_tag = 0x7f0902c9;

  /**
   * iv_stu_head_over and iv_stu_head_over_r sit between iv_stu_head and iv_stu_head_r because at
   * the thirteenth character 'o' ranks below 'r'; the four take 0x02ca to 0x02cd.
   */
  public static final int iv_stu_head = 0x7f0902ca;

  public static final int iv_stu_head_over = 0x7f0902cb;

  public static final int iv_stu_head_over_r = 0x7f0902cc;

  public static final int iv_stu_head_r = 0x7f0902cd;

  public static final int iv_stu_icon = 0x7f0902ce;

  public static final int iv_stu_status = 0x7f0902cf;

  public static final int iv_stu_status_r = 0x7f0902d0;

  public static final int iv_study_tag = 0x7f0902d1;

  public static final int iv_sys_icon = 0x7f0902d2;

  public static final int iv_tag = 0x7f0902d3;

  public static final int iv_tbd = 0x7f0902d4;

  public static final int iv_teach_icon = 0x7f0902d5;

  public static final int iv_teacher_icon = 0x7f0902d6;

  public static final int iv_tehui_tag = 0x7f0902d7;

  public static final int iv_textc_face = 0x7f0902d8;

  public static final int iv_tfad_icon = 0x7f0902d9;

  public static final int iv_title = 0x7f0902da;

  public static final int iv_title_icon = 0x7f0902db;

  public static final int iv_to_comment = 0x7f0902dc;

  public static final int iv_to_start_live = 0x7f0902dd;

  public static final int iv_to_tutor_list = 0x7f0902de;

  public static final int iv_toast_tag = 0x7f0902df;

  public static final int iv_top_bgicon = 0x7f0902e0;

  public static final int iv_unlock_book = 0x7f0902e1;

  /**
   * At the eighth character 'V' (0x56) ranks below '_', so iv_userVipInfo_bg (0x02e2) precedes
   * iv_user_g (0x02e3).
   */
  public static final int iv_userVipInfo_bg = 0x7f0902e2;

  public static final int iv_user_g = 0x7f0902e3;

  public static final int iv_user_head = 0x7f0902e4;

  public static final int iv_user_icon = 0x7f0902e5;

  public static final int iv_user_name = 0x7f0902e6;

  public static final int iv_user_vip = 0x7f0902e7;

  public static final int iv_video_icon = 0x7f0902e8;

  public static final int iv_vip_date = 0x7f0902e9;

  public static final int iv_vip_discounts = 0x7f0902ea;

  public static final int iv_vip_tag = 0x7f0902eb;

  public static final int iv_volume = 0x7f0902ec;

  public static final int iv_week = 0x7f0902ed;

  public static final int iv_writer_icon = 0x7f0902ee;

  public static final int iv_xiaoxi = 0x7f0902ef;

  public static final int iv_xiaoxi_tag = 0x7f0902f0;

  public static final int iv_xxzl_recommdforyou = 0x7f0902f1;

  public static final int iv_yueqi = 0x7f0902f2;

  public static final int iv_yuyue_tag = 0x7f0902f3;

  public static final int iv_zan = 0x7f0902f4;

  public static final int iv_zan_icon = 0x7f0902f5;

  /**
   * Last iv_ name, at 0x02f6 (decimal 758).
   */
  public static final int iv_zbjx_recommdforyou = 0x7f0902f6;

  public static final int jp_tv_ct_c = 0x7f0902f7;

  public static final int jp_tv_ct_title = 0x7f0902f8;

  public static final int jumpToEnd = 0x7f0902f9;

  public static final int jumpToStart = 0x7f0902fa;

  public static final int labeled = 0x7f0902fb;

  public static final int labels = 0x7f0902fc;

  public static final int labels_recommend = 0x7f0902fd;

  public static final int largeLabel = 0x7f0902fe;

  /**
   * Entry 0x02ff ends the third block of 256; layout_content is 0x0300, decimal 768 past ALT.
   */
  public static final int layout = 0x7f0902ff;

  public static final int layout_content = 0x7f090300;

  public static final int lc_mi_tab = 0x7f090301;

  public static final int lc_vp = 0x7f090302;

  /**
   * left takes 0x0303 and its camel-case forms leftBottom, leftPanel and leftTop follow before
   * left_avatar, since uppercase letters rank below '_'; right at 0x04a7 shows the same order.
   */
  public static final int left = 0x7f090303;

  public static final int leftBottom = 0x7f090304;

  public static final int leftPanel = 0x7f090305;

  public static final int leftTop = 0x7f090306;

  public static final int left_avatar = 0x7f090307;

  public static final int left_chat_message = 0x7f090308;

  public static final int left_message_iv = 0x7f090309;

  public static final int left_message_tv = 0x7f09030a;

  public static final int left_num_tag = 0x7f09030b;

  public static final int left_user_name = 0x7f09030c;

  public static final int line1 = 0x7f09030d;

  /**
   * line1 and line3 precede linear because '1' and '3' rank below 'e' at the fifth character.
   */
  public static final int line3 = 0x7f09030e;

  public static final int linear = 0x7f09030f;

  public static final int listMode = 0x7f090310;

  public static final int list_item = 0x7f090311;

  /**
   * Opens 250 ll_ names, 0x0312 (786) to 0x040b (1035).
   */
  public static final int ll_act_root = 0x7f090312;

  public static final int ll_add_bottom = 0x7f090313;

  public static final int ll_add_card_info = 0x7f090314;

  public static final int ll_add_content = 0x7f090315;

  public static final int ll_add_prediction_info = 0x7f090316;

  public static final int ll_add_prediction_time = 0x7f090317;

  public static final int ll_add_top = 0x7f090318;

  public static final int ll_advance_c = 0x7f090319;

  public static final int ll_advance_notice_live = 0x7f09031a;

  public static final int ll_all_check = 0x7f09031b;

  public static final int ll_audition_over = 0x7f09031c;

  public static final int ll_auth_complete_view = 0x7f09031d;

  public static final int ll_baplayer_list = 0x7f09031e;

  public static final int ll_base_info = 0x7f09031f;

  public static final int ll_base_info_view = 0x7f090320;

  public static final int ll_beike = 0x7f090321;

  public static final int ll_birth = 0x7f090322;

  public static final int ll_birth_canlook = 0x7f090323;

  public static final int ll_birth_wheel_view = 0x7f090324;

  public static final int ll_book_msg = 0x7f090325;

  public static final int ll_bottom = 0x7f090326;

  public static final int ll_bottom_c = 0x7f090327;

  public static final int ll_btm = 0x7f090328;

  public static final int ll_btm_action_tag = 0x7f090329;

  public static final int ll_btm_btn = 0x7f09032a;

  public static final int ll_btm_control = 0x7f09032b;

  public static final int ll_btm_play_tag = 0x7f09032c;

  public static final int ll_btn = 0x7f09032d;

  public static final int ll_btn_c = 0x7f09032e;

  /**
   * ll_c is a prefix of the seven ll_c_ names after it, so it takes 0x032f; they run to 0x0336,
   * and ll_cache follows at 0x0337 because '_' ranks below 'a'.
   */
  public static final int ll_c = 0x7f09032f;

  public static final int ll_c_bottom_ssd = 0x7f090330;

  public static final int ll_c_live = 0x7f090331;

  public static final int ll_c_newalbum = 0x7f090332;

  public static final int ll_c_newrecommd = 0x7f090333;

  public static final int ll_c_root = 0x7f090334;

  public static final int ll_c_ssd = 0x7f090335;

  public static final int ll_c_top_ssd = 0x7f090336;

  public static final int ll_cache = 0x7f090337;

  public static final int ll_card_frond_view = 0x7f090338;

  public static final int ll_card_hold_view = 0x7f090339;

  public static final int ll_card_national_view = 0x7f09033a;

  public static final int ll_card_pic_item = 0x7f09033b;

  public static final int ll_champion_poll = 0x7f09033c;

  public static final int ll_check_label_view = 0x7f09033d;

  public static final int ll_check_nan = 0x7f09033e;

  public static final int ll_check_nv = 0x7f09033f;

  public static final int ll_city_birth_star = 0x7f090340;

  public static final int ll_collect = 0x7f090341;

  public static final int ll_comment = 0x7f090342;

  public static final int ll_comment_info = 0x7f090343;

  public static final int ll_commit_complete = 0x7f090344;

  public static final int ll_commit_complete_view = 0x7f090345;

  public static final int ll_common_et = 0x7f090346;

  public static final int ll_common_user = 0x7f090347;

  public static final int ll_company_tag = 0x7f090348;

  public static final int ll_content = 0x7f090349;

  public static final int ll_content_bg = 0x7f09034a;

  public static final int ll_content_das = 0x7f09034b;

  public static final int ll_content_ds = 0x7f09034c;

  public static final int ll_content_root = 0x7f09034d;

  public static final int ll_corvidae = 0x7f09034e;

  public static final int ll_course_type = 0x7f09034f;

  public static final int ll_create_notice = 0x7f090350;

  public static final int ll_create_notice_view = 0x7f090351;

  public static final int ll_data = 0x7f090352;

  public static final int ll_del = 0x7f090353;

  public static final int ll_desc_switch = 0x7f090354;

  public static final int ll_do_complete = 0x7f090355;

  public static final int ll_edit_action = 0x7f090356;

  public static final int ll_fail = 0x7f090357;

  public static final int ll_fail_help = 0x7f090358;

  public static final int ll_feedback = 0x7f090359;

  public static final int ll_fist_view = 0x7f09035a;

  public static final int ll_frag_kefu = 0x7f09035b;

  public static final int ll_game_one = 0x7f09035c;

  public static final int ll_game_two = 0x7f09035d;

  public static final int ll_gender = 0x7f09035e;

  public static final int ll_gift_num = 0x7f09035f;

  public static final int ll_guess_ask = 0x7f090360;

  public static final int ll_h_backp = 0x7f090361;

  public static final int ll_have_p = 0x7f090362;

  public static final int ll_help = 0x7f090363;

  public static final int ll_helper = 0x7f090364;

  public static final int ll_his_card = 0x7f090365;

  public static final int ll_hw_comment_module = 0x7f090366;

  public static final int ll_hw_no_comment = 0x7f090367;

  public static final int ll_hw_status = 0x7f090368;

  public static final int ll_hw_zan = 0x7f090369;

  public static final int ll_id_card_pic = 0x7f09036a;

  public static final int ll_info = 0x7f09036b;

  public static final int ll_input_birth = 0x7f09036c;

  public static final int ll_input_gender = 0x7f09036d;

  public static final int ll_input_nickname = 0x7f09036e;

  public static final int ll_item_root = 0x7f09036f;

  public static final int ll_jiepaiqi = 0x7f090370;

  public static final int ll_join_desc = 0x7f090371;

  public static final int ll_join_info = 0x7f090372;

  public static final int ll_join_item = 0x7f090373;

  public static final int ll_kefu = 0x7f090374;

  public static final int ll_learn_first = 0x7f090375;

  public static final int ll_left = 0x7f090376;

  public static final int ll_list_root = 0x7f090377;

  public static final int ll_live_info = 0x7f090378;

  public static final int ll_live_notice_date = 0x7f090379;

  public static final int ll_live_notice_time = 0x7f09037a;

  public static final int ll_live_price = 0x7f09037b;

  public static final int ll_load_fail = 0x7f09037c;

  public static final int ll_look_detail = 0x7f09037d;

  public static final int ll_look_more_comment = 0x7f09037e;

  public static final int ll_main = 0x7f09037f;

  public static final int ll_member_info = 0x7f090380;

  public static final int ll_member_pri = 0x7f090381;

  /**
   * The fifteen ll_mine_ names fill 0x0382 to 0x0390 in the letter order of their suffixes.
   */
  public static final int ll_mine_authentication = 0x7f090382;

  public static final int ll_mine_campus = 0x7f090383;

  public static final int ll_mine_class = 0x7f090384;

  public static final int ll_mine_collect = 0x7f090385;

  public static final int ll_mine_course = 0x7f090386;

  public static final int ll_mine_huiyuan = 0x7f090387;

  public static final int ll_mine_live = 0x7f090388;

  public static final int ll_mine_live_stu = 0x7f090389;

  public static final int ll_mine_local_music = 0x7f09038a;

  public static final int ll_mine_name = 0x7f09038b;

  public static final int ll_mine_order = 0x7f09038c;

  public static final int ll_mine_shopping_car = 0x7f09038d;

  public static final int ll_mine_tutor = 0x7f09038e;

  public static final int ll_mine_vip_status = 0x7f09038f;

  public static final int ll_mine_wallet = 0x7f090390;

  public static final int ll_module_tab = 0x7f090391;

  public static final int ll_move_bottom = 0x7f090392;

  public static final int ll_move_top = 0x7f090393;

  public static final int ll_msg_status = 0x7f090394;

  public static final int ll_my_class = 0x7f090395;

  public static final int ll_my_course = 0x7f090396;

  public static final int ll_my_live = 0x7f090397;

  public static final int ll_my_match_info = 0x7f090398;

  public static final int ll_my_match_refuse = 0x7f090399;

  public static final int ll_new_id = 0x7f09039a;

  public static final int ll_no_data = 0x7f09039b;

  public static final int ll_no_data_new = 0x7f09039c;

  public static final int ll_no_p = 0x7f09039d;

  public static final int ll_no_start_live = 0x7f09039e;

  public static final int ll_nomal = 0x7f09039f;

  public static final int ll_only_vip = 0x7f0903a0;

  public static final int ll_open_lock = 0x7f0903a1;

  public static final int ll_open_lock_root = 0x7f0903a2;

  public static final int ll_open_lock_shop = 0x7f0903a3;

  public static final int ll_order_edit = 0x7f0903a4;

  public static final int ll_other_poll = 0x7f0903a5;

  public static final int ll_other_video = 0x7f0903a6;

  public static final int ll_page1 = 0x7f0903a7;

  public static final int ll_page2 = 0x7f0903a8;

  public static final int ll_page3 = 0x7f0903a9;

  public static final int ll_page4 = 0x7f0903aa;

  public static final int ll_page5 = 0x7f0903ab;

  public static final int ll_pcd = 0x7f0903ac;

  public static final int ll_penyouquan = 0x7f0903ad;

  public static final int ll_play_type = 0x7f0903ae;

  public static final int ll_prediction_date = 0x7f0903af;

  public static final int ll_prediction_time = 0x7f0903b0;

  public static final int ll_price = 0x7f0903b1;

  public static final int ll_production = 0x7f0903b2;

  public static final int ll_push_cmt = 0x7f0903b3;

  public static final int ll_question_no_solve = 0x7f0903b4;

  public static final int ll_question_solve = 0x7f0903b5;

  public static final int ll_r = 0x7f0903b6;

  public static final int ll_receive = 0x7f0903b7;

  public static final int ll_recommend_tab = 0x7f0903b8;

  public static final int ll_recommend_view = 0x7f0903b9;

  public static final int ll_renew = 0x7f0903ba;

  public static final int ll_result = 0x7f0903bb;

  public static final int ll_right = 0x7f0903bc;

  public static final int ll_right_tag = 0x7f0903bd;

  public static final int ll_root = 0x7f0903be;

  public static final int ll_root_c = 0x7f0903bf;

  public static final int ll_root_report = 0x7f0903c0;

  public static final int ll_scan_decoding = 0x7f0903c1;

  public static final int ll_school_id = 0x7f0903c2;

  public static final int ll_school_name = 0x7f0903c3;

  public static final int ll_search_question = 0x7f0903c4;

  public static final int ll_select = 0x7f0903c5;

  public static final int ll_set_password = 0x7f0903c6;

  public static final int ll_setting = 0x7f0903c7;

  public static final int ll_share = 0x7f0903c8;

  public static final int ll_share_first = 0x7f0903c9;

  public static final int ll_share_info = 0x7f0903ca;

  public static final int ll_share_notice = 0x7f0903cb;

  public static final int ll_share_pengyouquan = 0x7f0903cc;

  public static final int ll_share_qq = 0x7f0903cd;

  public static final int ll_share_wechatf = 0x7f0903ce;

  public static final int ll_share_wechatq = 0x7f0903cf;

  public static final int ll_share_weixin = 0x7f0903d0;

  public static final int ll_shoppingcarts = 0x7f0903d1;

  public static final int ll_sort_price = 0x7f0903d2;

  public static final int ll_start = 0x7f0903d3;

  public static final int ll_start_have_prediction = 0x7f0903d4;

  public static final int ll_start_live = 0x7f0903d5;

  public static final int ll_start_live_history = 0x7f0903d6;

  public static final int ll_start_prediction = 0x7f0903d7;

  public static final int ll_start_select = 0x7f0903d8;

  public static final int ll_subscribe = 0x7f0903d9;

  public static final int ll_success = 0x7f0903da;

  public static final int ll_sv_c = 0x7f0903db;

  public static final int ll_sv_root = 0x7f0903dc;

  public static final int ll_tab = 0x7f0903dd;

  public static final int ll_tab_root = 0x7f0903de;

  public static final int ll_teach_comment = 0x7f0903df;

  public static final int ll_teach_no_comment = 0x7f0903e0;

  public static final int ll_teacher_cmt_data = 0x7f0903e1;

  public static final int ll_teacher_function = 0x7f0903e2;

  public static final int ll_teacher_info = 0x7f0903e3;

  public static final int ll_teacher_use = 0x7f0903e4;

  public static final int ll_text_input = 0x7f0903e5;

  public static final int ll_text_panel = 0x7f0903e6;

  public static final int ll_title = 0x7f0903e7;

  public static final int ll_title_root = 0x7f0903e8;

  public static final int ll_tixian_info = 0x7f0903e9;

  public static final int ll_tixian_ok = 0x7f0903ea;

  public static final int ll_to_feedback = 0x7f0903eb;

  public static final int ll_to_live_notice = 0x7f0903ec;

  public static final int ll_to_more = 0x7f0903ed;

  public static final int ll_to_search = 0x7f0903ee;

  public static final int ll_to_vip_zone = 0x7f0903ef;

  public static final int ll_top_c = 0x7f0903f0;

  public static final int ll_top_improve = 0x7f0903f1;

  public static final int ll_total_p = 0x7f0903f2;

  public static final int ll_twotab_root = 0x7f0903f3;

  public static final int ll_txt_content = 0x7f0903f4;

  public static final int ll_u1 = 0x7f0903f5;

  public static final int ll_upload = 0x7f0903f6;

  public static final int ll_upload_complete = 0x7f0903f7;

  public static final int ll_upload_hw = 0x7f0903f8;

  public static final int ll_user_cf = 0x7f0903f9;

  public static final int ll_user_gender = 0x7f0903fa;

  public static final int ll_user_info = 0x7f0903fb;

  public static final int ll_user_msg = 0x7f0903fc;

  public static final int ll_user_name = 0x7f0903fd;

  public static final int ll_v_backp = 0x7f0903fe;

  /**
   * Entry 0x03ff; the next, ll_video_c, is 0x0400, decimal 1024 past ALT.
   */
  public static final int ll_verify_organization_code = 0x7f0903ff;

  public static final int ll_video_c = 0x7f090400;

  public static final int ll_video_module = 0x7f090401;

  public static final int ll_videocourse_list = 0x7f090402;

  public static final int ll_videolist_window = 0x7f090403;

  public static final int ll_vip_date = 0x7f090404;

  public static final int ll_vip_et = 0x7f090405;

  public static final int ll_vip_price = 0x7f090406;

  public static final int ll_weibo = 0x7f090407;

  public static final int ll_weixin = 0x7f090408;

  public static final int ll_withdrawals = 0x7f090409;

  public static final int ll_zan = 0x7f09040a;

  /**
   * Last ll_ name, at 0x040b.
   */
  public static final int ll_zhuwei = 0x7f09040b;

  public static final int loading_bar = 0x7f09040c;

  public static final int loading_upload_card_national = 0x7f09040d;

  public static final int loading_upload_card_photo = 0x7f09040e;

  public static final int loading_upload_hand_card = 0x7f09040f;

  public static final int lp_refresh_head = 0x7f090410;

  public static final int ltl_cf = 0x7f090411;

  public static final int lv_course_type = 0x7f090412;

  public static final int lv_labels = 0x7f090413;

  public static final int lv_shop_product = 0x7f090414;

  public static final int mall_csnv = 0x7f090415;

  public static final int mall_ll_root_report = 0x7f090416;

  public static final int masked = 0x7f090417;

  public static final int matrix = 0x7f090418;

  public static final int mcpb = 0x7f090419;

  public static final int media_actions = 0x7f09041a;

  public static final int message = 0x7f09041b;

  public static final int mi_tab = 0x7f09041c;

  public static final int mi_tab_first = 0x7f09041d;

  public static final int middle = 0x7f09041e;

  public static final int min = 0x7f09041f;

  public static final int mini = 0x7f090420;

  /**
   * Opens 29 mn_ names, ending at mn_videoplayer (0x043d).
   */
  public static final int mn_gesture_iv_player_light = 0x7f090421;

  public static final int mn_gesture_iv_player_volume = 0x7f090422;

  public static final int mn_gesture_iv_progress = 0x7f090423;

  public static final int mn_gesture_light_layout = 0x7f090424;

  public static final int mn_gesture_progress_layout = 0x7f090425;

  public static final int mn_gesture_tv_progress_time = 0x7f090426;

  public static final int mn_gesture_tv_volume_percentage = 0x7f090427;

  public static final int mn_gesture_volume_layout = 0x7f090428;

  /**
   * Because 's' ranks below 't' at the sixth character, this name follows every mn_gesture_ name
   * and lands at 0x0429.
   */
  public static final int mn_geture_tv_light_percentage = 0x7f090429;

  public static final int mn_iv_back = 0x7f09042a;

  public static final int mn_iv_battery = 0x7f09042b;

  public static final int mn_iv_fullScreen = 0x7f09042c;

  public static final int mn_iv_play_pause = 0x7f09042d;

  /**
   * 'a' ranks below 'l' at the fifth character, so mn_palyer_surfaceView (0x042e) precedes the
   * mn_player_ names.
   */
  public static final int mn_palyer_surfaceView = 0x7f09042e;

  public static final int mn_player_iv_first = 0x7f09042f;

  public static final int mn_player_iv_lock = 0x7f090430;

  public static final int mn_player_iv_play_center = 0x7f090431;

  public static final int mn_player_ll_error = 0x7f090432;

  public static final int mn_player_ll_net = 0x7f090433;

  public static final int mn_player_progressBar = 0x7f090434;

  public static final int mn_player_rl_progress = 0x7f090435;

  public static final int mn_rl_bottom_menu = 0x7f090436;

  public static final int mn_rl_center_menu = 0x7f090437;

  public static final int mn_rl_top_menu = 0x7f090438;

  public static final int mn_seekBar = 0x7f090439;

  public static final int mn_tv_system_time = 0x7f09043a;

  public static final int mn_tv_time = 0x7f09043b;

  public static final int mn_tv_title = 0x7f09043c;

  public static final int mn_videoplayer = 0x7f09043d;

  public static final int mo_scanner_back = 0x7f09043e;

  public static final int month = 0x7f09043f;

  public static final int month_grid = 0x7f090440;

  public static final int month_navigation_bar = 0x7f090441;

  public static final int month_navigation_fragment_toggle = 0x7f090442;

  public static final int month_navigation_next = 0x7f090443;

  public static final int month_navigation_previous = 0x7f090444;

  public static final int month_title = 0x7f090445;

  public static final int motion_base = 0x7f090446;

  public static final int mp_play = 0x7f090447;

  public static final int mp_player = 0x7f090448;

  public static final int mpb = 0x7f090449;

  public static final int msg_face_gv = 0x7f09044a;

  public static final int mtl_sub = 0x7f09044b;

  public static final int mtl_tab = 0x7f09044c;

  /**
   * Opens 21 mtrl_ names, 0x044d to 0x0461.
   */
  public static final int mtrl_calendar_day_selector_frame = 0x7f09044d;

  public static final int mtrl_calendar_days_of_week = 0x7f09044e;

  public static final int mtrl_calendar_frame = 0x7f09044f;

  public static final int mtrl_calendar_main_pane = 0x7f090450;

  public static final int mtrl_calendar_months = 0x7f090451;

  public static final int mtrl_calendar_selection_frame = 0x7f090452;

  public static final int mtrl_calendar_text_input_frame = 0x7f090453;

  public static final int mtrl_calendar_year_selector_frame = 0x7f090454;

  public static final int mtrl_card_checked_layer_id = 0x7f090455;

  public static final int mtrl_child_content_container = 0x7f090456;

  public static final int mtrl_internal_children_alpha_tag = 0x7f090457;

  public static final int mtrl_motion_snapshot_view = 0x7f090458;

  public static final int mtrl_picker_fullscreen = 0x7f090459;

  public static final int mtrl_picker_header = 0x7f09045a;

  public static final int mtrl_picker_header_selection_text = 0x7f09045b;

  public static final int mtrl_picker_header_title_and_selection = 0x7f09045c;

  public static final int mtrl_picker_header_toggle = 0x7f09045d;

  public static final int mtrl_picker_text_input_date = 0x7f09045e;

  public static final int mtrl_picker_text_input_range_end = 0x7f09045f;

  public static final int mtrl_picker_text_input_range_start = 0x7f090460;

  public static final int mtrl_picker_title_text = 0x7f090461;

  public static final int multiply = 0x7f090462;

  public static final int mvp_fm_cf = 0x7f090463;

  public static final int mvp_play = 0x7f090464;

  /**
   * mvp_play is a prefix of mvp_play_full, so the two take consecutive entries 0x0464 and 0x0465.
   */
  public static final int mvp_play_full = 0x7f090465;

  /**
   * 'y' outranks 'v' at the second character, so myGLSurfaceView (0x0466) follows the mvp_ names.
   */
  public static final int myGLSurfaceView = 0x7f090466;

  public static final int navigation_header_container = 0x7f090467;

  public static final int nbvplayer_videocourse = 0x7f090468;

  public static final int never = 0x7f090469;

  public static final int nnl = 0x7f09046a;

  public static final int nnl_detail = 0x7f09046b;

  public static final int noScroll = 0x7f09046c;

  /**
   * A different id from NONE near the top: 0x046d here against 0x0009 there, 1124 entries apart.
   */
  public static final int none = 0x7f09046d;

  public static final int normal = 0x7f09046e;

  public static final int notification_background = 0x7f09046f;

  public static final int notification_main_column = 0x7f090470;

  public static final int notification_main_column_container = 0x7f090471;

  public static final int ns_web = 0x7f090472;

  public static final int ns_wv = 0x7f090473;

  public static final int nsgv_stu = 0x7f090474;

  public static final int nsgv_type = 0x7f090475;

  public static final int nsv_production = 0x7f090476;

  /**
   * numIndicator and numIndicatorInside precede num_cmt because 'I' (0x49) ranks below '_'.
   */
  public static final int numIndicator = 0x7f090477;

  public static final int numIndicatorInside = 0x7f090478;

  public static final int num_cmt = 0x7f090479;

  public static final int num_fans = 0x7f09047a;

  public static final int num_sys = 0x7f09047b;

  public static final int num_zan = 0x7f09047c;

  public static final int off = 0x7f09047d;

  public static final int on = 0x7f09047e;

  /**
   * options1 to options3 keep numeric order as single digits and precede optionspicker since
   * digits rank below 'p'.
   */
  public static final int options1 = 0x7f09047f;

  public static final int options2 = 0x7f090480;

  public static final int options3 = 0x7f090481;

  public static final int optionspicker = 0x7f090482;

  public static final int outline = 0x7f090483;

  public static final int outmost_container = 0x7f090484;

  public static final int oval = 0x7f090485;

  public static final int packed = 0x7f090486;

  public static final int parallax = 0x7f090487;

  /**
   * parent is followed by parentPanel and parentRelative (uppercase P and R) and then
   * parent_matrix at 0x048b.
   */
  public static final int parent = 0x7f090488;

  public static final int parentPanel = 0x7f090489;

  public static final int parentRelative = 0x7f09048a;

  public static final int parent_matrix = 0x7f09048b;

  public static final int password_toggle = 0x7f09048c;

  public static final int path = 0x7f09048d;

  public static final int pathRelative = 0x7f09048e;

  public static final int pb_info = 0x7f09048f;

  public static final int pb_loading = 0x7f090490;

  public static final int pb_rate = 0x7f090491;

  public static final int pb_sending = 0x7f090492;

  public static final int pb_upload_match = 0x7f090493;

  /**
   * pb_web (0x0494) precedes pb_web_match (0x0495) as its prefix.
   */
  public static final int pb_web = 0x7f090494;

  public static final int pb_web_match = 0x7f090495;

  public static final int pdf_page_container = 0x7f090496;

  public static final int peekHeight = 0x7f090497;

  public static final int percent = 0x7f090498;

  public static final int pin = 0x7f090499;

  public static final int position = 0x7f09049a;

  public static final int postLayout = 0x7f09049b;

  public static final int progress_circular = 0x7f09049c;

  public static final int progress_horizontal = 0x7f09049d;

  public static final int radio = 0x7f09049e;

  public static final int ratio = 0x7f09049f;

  public static final int rbv_star = 0x7f0904a0;

  public static final int rbv_star_comment = 0x7f0904a1;

  /**
   * 'B' ranks below '_', so recordBtn (0x04a2) precedes record_voice_anim (0x04a3).
   */
  public static final int recordBtn = 0x7f0904a2;

  public static final int record_voice_anim = 0x7f0904a3;

  public static final int rect = 0x7f0904a4;

  /**
   * rectangles follows rect as its extension, at 0x04a5.
   */
  public static final int rectangles = 0x7f0904a5;

  public static final int reverseSawtooth = 0x7f0904a6;

  public static final int right = 0x7f0904a7;

  public static final int rightBottom = 0x7f0904a8;

  public static final int rightPanel = 0x7f0904a9;

  public static final int rightTop = 0x7f0904aa;

  public static final int right_avatar = 0x7f0904ab;

  public static final int right_chat_message = 0x7f0904ac;

  public static final int right_icon = 0x7f0904ad;

  public static final int right_message_iv = 0x7f0904ae;

  public static final int right_message_tv = 0x7f0904af;

  public static final int right_num_tag = 0x7f0904b0;

  public static final int right_side = 0x7f0904b1;

  /**
   * Opens 200 rl_ names, 0x04b2 (1202) to 0x0579 (1401).
   */
  public static final int rl_about = 0x7f0904b2;

  public static final int rl_account = 0x7f0904b3;

  public static final int rl_act_root = 0x7f0904b4;

  public static final int rl_ad = 0x7f0904b5;

  public static final int rl_add_teacher = 0x7f0904b6;

  public static final int rl_address = 0x7f0904b7;

  public static final int rl_address_info = 0x7f0904b8;

  public static final int rl_address_nomal = 0x7f0904b9;

  public static final int rl_advance_root = 0x7f0904ba;

  public static final int rl_auth_view = 0x7f0904bb;

  public static final int rl_banzou = 0x7f0904bc;

  public static final int rl_base_info_view = 0x7f0904bd;

  public static final int rl_begain = 0x7f0904be;

  public static final int rl_bg = 0x7f0904bf;

  public static final int rl_bind_phone = 0x7f0904c0;

  public static final int rl_bind_wx = 0x7f0904c1;

  public static final int rl_birth_root = 0x7f0904c2;

  public static final int rl_blacklist_manager = 0x7f0904c3;

  public static final int rl_book_cache = 0x7f0904c4;

  public static final int rl_bottom = 0x7f0904c5;

  public static final int rl_bottom_content = 0x7f0904c6;

  public static final int rl_btm = 0x7f0904c7;

  public static final int rl_btm_am = 0x7f0904c8;

  public static final int rl_btm_c = 0x7f0904c9;

  public static final int rl_btm_control = 0x7f0904ca;

  public static final int rl_buy_info = 0x7f0904cb;

  public static final int rl_c = 0x7f0904cc;

  public static final int rl_c_line = 0x7f0904cd;

  public static final int rl_c_root = 0x7f0904ce;

  public static final int rl_campus_head_auth = 0x7f0904cf;

  public static final int rl_campus_info_view = 0x7f0904d0;

  public static final int rl_cannot_revise_id = 0x7f0904d1;

  public static final int rl_cd_player = 0x7f0904d2;

  public static final int rl_chat_root = 0x7f0904d3;

  public static final int rl_check_tag = 0x7f0904d4;

  public static final int rl_choice_video = 0x7f0904d5;

  /**
   * rl_class precedes nine rl_class_ names, which sort as cache, date, icon, id, jindu, name,
   * pnum, type, xueqi; icon precedes id because 'c' ranks below 'd'.
   */
  public static final int rl_class = 0x7f0904d6;

  public static final int rl_class_cache = 0x7f0904d7;

  public static final int rl_class_date = 0x7f0904d8;

  public static final int rl_class_icon = 0x7f0904d9;

  public static final int rl_class_id = 0x7f0904da;

  public static final int rl_class_jindu = 0x7f0904db;

  public static final int rl_class_name = 0x7f0904dc;

  public static final int rl_class_pnum = 0x7f0904dd;

  public static final int rl_class_type = 0x7f0904de;

  public static final int rl_class_xueqi = 0x7f0904df;

  public static final int rl_clear_cache = 0x7f0904e0;

  public static final int rl_cmt = 0x7f0904e1;

  public static final int rl_commodity_t_price = 0x7f0904e2;

  public static final int rl_cont = 0x7f0904e3;

  public static final int rl_contact_us = 0x7f0904e4;

  public static final int rl_content = 0x7f0904e5;

  public static final int rl_content_root = 0x7f0904e6;

  public static final int rl_copyright_state = 0x7f0904e7;

  public static final int rl_crop_root = 0x7f0904e8;

  public static final int rl_crop_title_root = 0x7f0904e9;

  public static final int rl_ct_bg = 0x7f0904ea;

  public static final int rl_date_jd = 0x7f0904eb;

  public static final int rl_date_kb = 0x7f0904ec;

  public static final int rl_date_ks = 0x7f0904ed;

  public static final int rl_date_name = 0x7f0904ee;

  public static final int rl_date_xq = 0x7f0904ef;

  public static final int rl_dcp = 0x7f0904f0;

  public static final int rl_del_tutor_toast = 0x7f0904f1;

  public static final int rl_desc_icon = 0x7f0904f2;

  public static final int rl_dstime = 0x7f0904f3;

  public static final int rl_edit_select = 0x7f0904f4;

  public static final int rl_expand_to_improve = 0x7f0904f5;

  public static final int rl_fans = 0x7f0904f6;

  public static final int rl_first_top_view = 0x7f0904f7;

  public static final int rl_float_sc = 0x7f0904f8;

  public static final int rl_fm_cf = 0x7f0904f9;

  public static final int rl_fragment = 0x7f0904fa;

  public static final int rl_fragment_am = 0x7f0904fb;

  public static final int rl_gender_root = 0x7f0904fc;

  public static final int rl_head_content = 0x7f0904fd;

  public static final int rl_help = 0x7f0904fe;

  /**
   * Entry 0x04ff; rl_hw_c starts the next block at 0x0500, decimal 1280 past ALT.
   */
  public static final int rl_help_feedback = 0x7f0904ff;

  public static final int rl_hw_c = 0x7f090500;

  public static final int rl_hw_mine = 0x7f090501;

  public static final int rl_id_card_num_item = 0x7f090502;

  public static final int rl_identity_auth_view = 0x7f090503;

  public static final int rl_img = 0x7f090504;

  public static final int rl_jiepaiqi = 0x7f090505;

  public static final int rl_leadervalidate = 0x7f090506;

  public static final int rl_learn_normal = 0x7f090507;

  public static final int rl_lecture = 0x7f090508;

  public static final int rl_left_tab = 0x7f090509;

  public static final int rl_lesson = 0x7f09050a;

  public static final int rl_lesson_date = 0x7f09050b;

  public static final int rl_lesson_plan = 0x7f09050c;

  public static final int rl_liuyan_type = 0x7f09050d;

  public static final int rl_live_icon = 0x7f09050e;

  public static final int rl_live_info = 0x7f09050f;

  public static final int rl_loading = 0x7f090510;

  public static final int rl_local_music = 0x7f090511;

  public static final int rl_login_info = 0x7f090512;

  public static final int rl_login_password = 0x7f090513;

  public static final int rl_login_phone = 0x7f090514;

  public static final int rl_login_vc = 0x7f090515;

  public static final int rl_mine_head_c = 0x7f090516;

  public static final int rl_mine_vip_info = 0x7f090517;

  public static final int rl_module_tab = 0x7f090518;

  public static final int rl_more_notice = 0x7f090519;

  public static final int rl_msg_cue = 0x7f09051a;

  public static final int rl_msg_switch = 0x7f09051b;

  public static final int rl_my_auth = 0x7f09051c;

  public static final int rl_my_class = 0x7f09051d;

  public static final int rl_my_collect = 0x7f09051e;

  public static final int rl_my_data = 0x7f09051f;

  public static final int rl_my_gold = 0x7f090520;

  public static final int rl_my_live = 0x7f090521;

  public static final int rl_my_order = 0x7f090522;

  public static final int rl_my_school = 0x7f090523;

  public static final int rl_my_shopcar = 0x7f090524;

  public static final int rl_my_topic = 0x7f090525;

  public static final int rl_naplayer_list = 0x7f090526;

  public static final int rl_nbvplayer_guide = 0x7f090527;

  public static final int rl_nbvplayer_next = 0x7f090528;

  public static final int rl_nbvplayer_next_clue = 0x7f090529;

  public static final int rl_notice_top_view = 0x7f09052a;

  public static final int rl_online = 0x7f09052b;

  public static final int rl_other_cache = 0x7f09052c;

  public static final int rl_p_line = 0x7f09052d;

  /**
   * Seven rl_pay_ names run 0x052e to 0x0534 as ali, price, weixin, wx, yl, zfb, zhifubao; weixin
   * precedes wx because 'e' ranks below 'x', and zfb precedes zhifubao because 'f' ranks below
   * 'h'.
   */
  public static final int rl_pay_ali = 0x7f09052e;

  public static final int rl_pay_price = 0x7f09052f;

  public static final int rl_pay_weixin = 0x7f090530;

  public static final int rl_pay_wx = 0x7f090531;

  public static final int rl_pay_yl = 0x7f090532;

  public static final int rl_pay_zfb = 0x7f090533;

  public static final int rl_pay_zhifubao = 0x7f090534;

  public static final int rl_peisong_type = 0x7f090535;

  public static final int rl_person = 0x7f090536;

  public static final int rl_pic = 0x7f090537;

  public static final int rl_play_zan_num = 0x7f090538;

  public static final int rl_poll_info = 0x7f090539;

  public static final int rl_practice = 0x7f09053a;

  public static final int rl_privacy_policy = 0x7f09053b;

  public static final int rl_pw_info = 0x7f09053c;

  public static final int rl_ranking = 0x7f09053d;

  public static final int rl_recommend_mine = 0x7f09053e;

  public static final int rl_reset_id = 0x7f09053f;

  public static final int rl_reset_password = 0x7f090540;

  public static final int rl_revise_c = 0x7f090541;

  /**
   * rl_revise_classname precedes rl_revise_classnum because 'a' ranks below 'u'.
   */
  public static final int rl_revise_classname = 0x7f090542;

  public static final int rl_revise_classnum = 0x7f090543;

  public static final int rl_right_tab = 0x7f090544;

  public static final int rl_root = 0x7f090545;

  public static final int rl_root_c = 0x7f090546;

  public static final int rl_root_das = 0x7f090547;

  public static final int rl_root_ds = 0x7f090548;

  public static final int rl_root_ssd = 0x7f090549;

  public static final int rl_school = 0x7f09054a;

  public static final int rl_school_address = 0x7f09054b;

  public static final int rl_search = 0x7f09054c;

  public static final int rl_search_content = 0x7f09054d;

  public static final int rl_shangke = 0x7f09054e;

  public static final int rl_share_root = 0x7f09054f;

  public static final int rl_slider_root = 0x7f090550;

  public static final int rl_sousuo = 0x7f090551;

  public static final int rl_start_live_root = 0x7f090552;

  public static final int rl_statement = 0x7f090553;

  public static final int rl_stu_head = 0x7f090554;

  public static final int rl_stu_head_r = 0x7f090555;

  public static final int rl_stu_info = 0x7f090556;

  public static final int rl_sys = 0x7f090557;

  public static final int rl_teach = 0x7f090558;

  public static final int rl_teach_comment_module = 0x7f090559;

  public static final int rl_teach_mine_view = 0x7f09055a;

  public static final int rl_teacher_num = 0x7f09055b;

  public static final int rl_test_live = 0x7f09055c;

  public static final int rl_text_upgrade_dialog_id = 0x7f09055d;

  public static final int rl_time = 0x7f09055e;

  public static final int rl_title = 0x7f09055f;

  public static final int rl_title_root = 0x7f090560;

  public static final int rl_to_search = 0x7f090561;

  public static final int rl_toall_msg = 0x7f090562;

  public static final int rl_top = 0x7f090563;

  public static final int rl_top_content = 0x7f090564;

  public static final int rl_unlock_root = 0x7f090565;

  public static final int rl_upgrade_dialog_id = 0x7f090566;

  public static final int rl_upload_card_national = 0x7f090567;

  public static final int rl_upload_card_photo = 0x7f090568;

  public static final int rl_upload_hand_card = 0x7f090569;

  public static final int rl_use_terms = 0x7f09056a;

  public static final int rl_user = 0x7f09056b;

  /**
   * 'V' ranks below '_', so rl_userVipInfo (0x056c) precedes rl_user_info (0x056d).
   */
  public static final int rl_userVipInfo = 0x7f09056c;

  public static final int rl_user_info = 0x7f09056d;

  public static final int rl_video_cache = 0x7f09056e;

  public static final int rl_video_play = 0x7f09056f;

  public static final int rl_videocourse_list = 0x7f090570;

  public static final int rl_vip_info = 0x7f090571;

  public static final int rl_vip_info_card = 0x7f090572;

  public static final int rl_vip_root = 0x7f090573;

  public static final int rl_voice_comment = 0x7f090574;

  public static final int rl_week = 0x7f090575;

  public static final int rl_yueqi = 0x7f090576;

  public static final int rl_yunfei_t_price = 0x7f090577;

  public static final int rl_zan = 0x7f090578;

  /**
   * Last rl_ name, at 0x0579.
   */
  public static final int rl_zhuwei = 0x7f090579;

  /**
   * rounded precedes row_index_key because 'u' ranks below 'w' at the third character.
   */
  public static final int rounded = 0x7f09057a;

  public static final int row_index_key = 0x7f09057b;

  public static final int rpb_nbvplayer_next = 0x7f09057c;

  /**
   * rrl_ names follow rpb_ since 'r' outranks 'p' at the second character; the 20 of them run
   * 0x057d to 0x0590.
   */
  public static final int rrl_column_comment = 0x7f09057d;

  public static final int rrl_content = 0x7f09057e;

  public static final int rrl_courses = 0x7f09057f;

  public static final int rrl_goods = 0x7f090580;

  public static final int rrl_jiupai = 0x7f090581;

  public static final int rrl_lcf = 0x7f090582;

  public static final int rrl_live_list = 0x7f090583;

  /**
   * rrl_main_three_new falls between rrl_main_one and rrl_main_two because 'h' ranks below 'w';
   * rv_main_ further down keeps the same order.
   */
  public static final int rrl_main_one = 0x7f090584;

  public static final int rrl_main_three_new = 0x7f090585;

  public static final int rrl_main_two = 0x7f090586;

  public static final int rrl_main_vip = 0x7f090587;

  public static final int rrl_master = 0x7f090588;

  public static final int rrl_nbm = 0x7f090589;

  public static final int rrl_notice = 0x7f09058a;

  public static final int rrl_order = 0x7f09058b;

  public static final int rrl_root = 0x7f09058c;

  public static final int rrl_root_match_info = 0x7f09058d;

  public static final int rrl_test = 0x7f09058e;

  public static final int rrl_type_books = 0x7f09058f;

  public static final int rrl_vip = 0x7f090590;

  /**
   * Opens 92 rv_ names, 0x0591 (1425) to 0x05ec (1516).
   */
  public static final int rv_ad = 0x7f090591;

  public static final int rv_adp_live = 0x7f090592;

  public static final int rv_adp_masterclass = 0x7f090593;

  public static final int rv_adp_mastercolum = 0x7f090594;

  public static final int rv_adp_newalbum = 0x7f090595;

  public static final int rv_adp_newhomework = 0x7f090596;

  public static final int rv_adp_newrecommd = 0x7f090597;

  public static final int rv_adp_recommdforyou = 0x7f090598;

  public static final int rv_adp_recommdstudy = 0x7f090599;

  public static final int rv_adp_shopshow = 0x7f09059a;

  public static final int rv_adp_starweek = 0x7f09059b;

  public static final int rv_adp_todaycourse = 0x7f09059c;

  public static final int rv_banji_time = 0x7f09059d;

  public static final int rv_c = 0x7f09059e;

  public static final int rv_card = 0x7f09059f;

  public static final int rv_chat = 0x7f0905a0;

  public static final int rv_child = 0x7f0905a1;

  public static final int rv_cmt = 0x7f0905a2;

  public static final int rv_cmt_data = 0x7f0905a3;

  public static final int rv_comment = 0x7f0905a4;

  public static final int rv_commodity = 0x7f0905a5;

  public static final int rv_commodity_standard = 0x7f0905a6;

  public static final int rv_content = 0x7f0905a7;

  public static final int rv_conversation_list = 0x7f0905a8;

  public static final int rv_courses = 0x7f0905a9;

  public static final int rv_data = 0x7f0905aa;

  public static final int rv_detail = 0x7f0905ab;

  public static final int rv_feedback_type = 0x7f0905ac;

  public static final int rv_ftp_cl = 0x7f0905ad;

  public static final int rv_good_recommendation = 0x7f0905ae;

  public static final int rv_goods = 0x7f0905af;

  public static final int rv_goods_item = 0x7f0905b0;

  public static final int rv_guess_result = 0x7f0905b1;

  public static final int rv_history = 0x7f0905b2;

  public static final int rv_hw = 0x7f0905b3;

  public static final int rv_hw_comment = 0x7f0905b4;

  public static final int rv_jiupai = 0x7f0905b5;

  public static final int rv_lc = 0x7f0905b6;

  public static final int rv_left = 0x7f0905b7;

  public static final int rv_list = 0x7f0905b8;

  public static final int rv_live_data = 0x7f0905b9;

  public static final int rv_live_label = 0x7f0905ba;

  public static final int rv_live_list_new = 0x7f0905bb;

  public static final int rv_local_music = 0x7f0905bc;

  public static final int rv_m_list = 0x7f0905bd;

  public static final int rv_main_frag_live = 0x7f0905be;

  /**
   * rv_main_three_new lies between rv_main_one and rv_main_two because at the tenth character 'h'
   * ranks below 'w'.
   */
  public static final int rv_main_one = 0x7f0905bf;

  public static final int rv_main_three_new = 0x7f0905c0;

  public static final int rv_main_two = 0x7f0905c1;

  public static final int rv_main_vip = 0x7f0905c2;

  public static final int rv_master = 0x7f0905c3;

  public static final int rv_matchinfo_c = 0x7f0905c4;

  public static final int rv_member_pri = 0x7f0905c5;

  public static final int rv_module_content = 0x7f0905c6;

  public static final int rv_more_address = 0x7f0905c7;

  public static final int rv_more_match_video = 0x7f0905c8;

  public static final int rv_mtn_ad = 0x7f0905c9;

  public static final int rv_my_tutor = 0x7f0905ca;

  public static final int rv_naplayer_list = 0x7f0905cb;

  public static final int rv_nbm = 0x7f0905cc;

  public static final int rv_notice = 0x7f0905cd;

  public static final int rv_order = 0x7f0905ce;

  public static final int rv_p = 0x7f0905cf;

  public static final int rv_p_d = 0x7f0905d0;

  public static final int rv_pic = 0x7f0905d1;

  public static final int rv_play_item = 0x7f0905d2;

  public static final int rv_pmatchinfo_list = 0x7f0905d3;

  public static final int rv_question = 0x7f0905d4;

  public static final int rv_recommend_list = 0x7f0905d5;

  public static final int rv_record = 0x7f0905d6;

  public static final int rv_right = 0x7f0905d7;

  public static final int rv_search_result = 0x7f0905d8;

  public static final int rv_search_start = 0x7f0905d9;

  public static final int rv_shopping_car_i = 0x7f0905da;

  public static final int rv_shopping_car_n = 0x7f0905db;

  public static final int rv_start_live_history = 0x7f0905dc;

  public static final int rv_teach_category = 0x7f0905dd;

  public static final int rv_teach_cmt = 0x7f0905de;

  public static final int rv_teach_comment = 0x7f0905df;

  public static final int rv_test = 0x7f0905e0;

  public static final int rv_to_start_live = 0x7f0905e1;

  public static final int rv_top = 0x7f0905e2;

  public static final int rv_topbar = 0x7f0905e3;

  public static final int rv_type_books = 0x7f0905e4;

  public static final int rv_video = 0x7f0905e5;

  public static final int rv_video_list = 0x7f0905e6;

  public static final int rv_videocourse_list = 0x7f0905e7;

  public static final int rv_vip = 0x7f0905e8;

  public static final int rv_vip_list = 0x7f0905e9;

  /**
   * rv_vip_zone_lesson precedes rv_vip_zone_live because at the fourteenth character 'e' ranks
   * below 'i'; music follows both.
   */
  public static final int rv_vip_zone_lesson = 0x7f0905ea;

  public static final int rv_vip_zone_live = 0x7f0905eb;

  public static final int rv_vip_zone_music = 0x7f0905ec;

  public static final int save_non_transition_alpha = 0x7f0905ed;

  public static final int save_overlay_view = 0x7f0905ee;

  public static final int sawtooth = 0x7f0905ef;

  public static final int sb_content = 0x7f0905f0;

  public static final int sb_music = 0x7f0905f1;

  public static final int sb_music_banzou = 0x7f0905f2;

  public static final int sb_music_jiepaiqi = 0x7f0905f3;

  public static final int sb_music_yueqi = 0x7f0905f4;

  /**
   * sbl_all_book (0x05f5) follows the sb_ names because '_' ranks below 'l' at the third
   * character.
   */
  public static final int sbl_all_book = 0x7f0905f5;

  public static final int scale = 0x7f0905f6;

  public static final int screen = 0x7f0905f7;

  /**
   * scroll is followed by scrollIndicatorDown, scrollIndicatorUp and scrollView, and only then
   * scrollable at 0x05fc, because uppercase letters rank below lowercase 'a'.
   */
  public static final int scroll = 0x7f0905f8;

  public static final int scrollIndicatorDown = 0x7f0905f9;

  public static final int scrollIndicatorUp = 0x7f0905fa;

  public static final int scrollView = 0x7f0905fb;

  public static final int scrollable = 0x7f0905fc;

  public static final int search_badge = 0x7f0905fd;

  public static final int search_bar = 0x7f0905fe;

  /**
   * Entry 0x05ff; search_close_btn opens the next block at 0x0600, decimal 1536 past ALT.
   */
  public static final int search_button = 0x7f0905ff;

  public static final int search_close_btn = 0x7f090600;

  public static final int search_edit_frame = 0x7f090601;

  public static final int search_go_btn = 0x7f090602;

  public static final int search_mag_icon = 0x7f090603;

  public static final int search_plate = 0x7f090604;

  public static final int search_src_text = 0x7f090605;

  public static final int search_voice_btn = 0x7f090606;

  public static final int second = 0x7f090607;

  public static final int select_dialog_listview = 0x7f090608;

  public static final int selected = 0x7f090609;

  public static final int sendError = 0x7f09060a;

  /**
   * sendError precedes sendStatus because 'E' ranks below 'S'.
   */
  public static final int sendStatus = 0x7f09060b;

  public static final int shop_stl = 0x7f09060c;

  public static final int shortcut = 0x7f09060d;

  public static final int showCustom = 0x7f09060e;

  public static final int showHome = 0x7f09060f;

  public static final int showTitle = 0x7f090610;

  public static final int sin = 0x7f090611;

  public static final int skipCollapsed = 0x7f090612;

  public static final int slide = 0x7f090613;

  public static final int smallLabel = 0x7f090614;

  public static final int sml_root = 0x7f090615;

  public static final int snackbar_action = 0x7f090616;

  public static final int snackbar_text = 0x7f090617;

  public static final int snap = 0x7f090618;

  public static final int snapMargins = 0x7f090619;

  public static final int spacer = 0x7f09061a;

  public static final int spline = 0x7f09061b;

  public static final int split_action_bar = 0x7f09061c;

  public static final int spread = 0x7f09061d;

  public static final int spread_inside = 0x7f09061e;

  public static final int square = 0x7f09061f;

  public static final int src_atop = 0x7f090620;

  public static final int src_in = 0x7f090621;

  public static final int src_over = 0x7f090622;

  public static final int standard = 0x7f090623;

  /**
   * start precedes startHorizontal and startVertical as their prefix, and all three precede
   * staticLayout (0x0627) because 'r' ranks below 't' at the fourth character.
   */
  public static final int start = 0x7f090624;

  public static final int startHorizontal = 0x7f090625;

  public static final int startVertical = 0x7f090626;

  public static final int staticLayout = 0x7f090627;

  public static final int staticPostLayout = 0x7f090628;

  public static final int status_bar_latest_event_content = 0x7f090629;

  public static final int stop = 0x7f09062a;

  public static final int stretch = 0x7f09062b;

  /**
   * Opens 27 stu_ names, 0x062c to 0x0646; the teach_ group further down also holds 27 entries,
   * 0x0667 to 0x0681.
   */
  public static final int stu_abl = 0x7f09062c;

  public static final int stu_become_vip_tag = 0x7f09062d;

  public static final int stu_have_download = 0x7f09062e;

  public static final int stu_middle_tab = 0x7f09062f;

  public static final int stu_middle_title = 0x7f090630;

  public static final int stu_mine_ad = 0x7f090631;

  public static final int stu_mine_coin = 0x7f090632;

  public static final int stu_mine_collect = 0x7f090633;

  public static final int stu_mine_order = 0x7f090634;

  public static final int stu_new_msg = 0x7f090635;

  public static final int stu_rv_class = 0x7f090636;

  public static final int stu_rv_learn = 0x7f090637;

  public static final int stu_rv_live = 0x7f090638;

  public static final int stu_setting = 0x7f090639;

  public static final int stu_sys_status_bar = 0x7f09063a;

  public static final int stu_tab_class = 0x7f09063b;

  public static final int stu_tab_learn = 0x7f09063c;

  public static final int stu_tab_live = 0x7f09063d;

  public static final int stu_tab_substrate = 0x7f09063e;

  public static final int stu_top_title = 0x7f09063f;

  public static final int stu_user_icon = 0x7f090640;

  public static final int stu_user_id = 0x7f090641;

  public static final int stu_user_name = 0x7f090642;

  public static final int stu_vip_card = 0x7f090643;

  public static final int stu_vip_date = 0x7f090644;

  public static final int stu_vip_date_tag = 0x7f090645;

  public static final int stu_vip_info = 0x7f090646;

  public static final int submenuarrow = 0x7f090647;

  public static final int submit_area = 0x7f090648;

  public static final int subsamplingImageView = 0x7f090649;

  /**
   * surface_view (0x064a) and surfaceview (0x064b) are separate ids; the underscore form sorts
   * first because '_' ranks below 'v'.
   */
  public static final int surface_view = 0x7f09064a;

  public static final int surfaceview = 0x7f09064b;

  public static final int sv = 0x7f09064c;

  public static final int sv_c = 0x7f09064d;

  public static final int sv_camera = 0x7f09064e;

  public static final int sv_root = 0x7f09064f;

  /**
   * 'C' ranks below '_', so switchCameraBtn (0x0650) precedes the eight switch_ names that follow.
   */
  public static final int switchCameraBtn = 0x7f090650;

  public static final int switch_cmt = 0x7f090651;

  public static final int switch_fans = 0x7f090652;

  public static final int switch_hw_msg = 0x7f090653;

  public static final int switch_liuliang = 0x7f090654;

  public static final int switch_live_lesson = 0x7f090655;

  public static final int switch_sys_msg = 0x7f090656;

  public static final int switch_wifi = 0x7f090657;

  public static final int switch_zan = 0x7f090658;

  /**
   * tabMode precedes tab_mine_live_stu because 'M' ranks below '_'.
   */
  public static final int tabMode = 0x7f090659;

  public static final int tab_mine_live_stu = 0x7f09065a;

  public static final int tab_mtlwt = 0x7f09065b;

  public static final int tag_accessibility_actions = 0x7f09065c;

  public static final int tag_accessibility_clickable_spans = 0x7f09065d;

  public static final int tag_accessibility_heading = 0x7f09065e;

  public static final int tag_accessibility_pane_title = 0x7f09065f;

  public static final int tag_key_data = 0x7f090660;

  public static final int tag_key_position = 0x7f090661;

  public static final int tag_screen_reader_focusable = 0x7f090662;

  public static final int tag_transition_group = 0x7f090663;

  public static final int tag_unhandled_key_event_manager = 0x7f090664;

  public static final int tag_unhandled_key_listeners = 0x7f090665;

  public static final int tci_input = 0x7f090666;

  public static final int teach_become_vip_tag = 0x7f090667;

  public static final int teach_campus = 0x7f090668;

  public static final int teach_live = 0x7f090669;

  public static final int teach_looked_course = 0x7f09066a;

  public static final int teach_middle_tab = 0x7f09066b;

  public static final int teach_middle_title = 0x7f09066c;

  public static final int teach_mine_ad = 0x7f09066d;

  public static final int teach_my_class = 0x7f09066e;

  public static final int teach_my_class_num = 0x7f09066f;

  public static final int teach_my_download = 0x7f090670;

  public static final int teach_my_download_num = 0x7f090671;

  public static final int teach_my_shopcart = 0x7f090672;

  public static final int teach_my_shopcart_num = 0x7f090673;

  public static final int teach_new_msg = 0x7f090674;

  public static final int teach_nsv = 0x7f090675;

  public static final int teach_order = 0x7f090676;

  public static final int teach_setting = 0x7f090677;

  public static final int teach_sys_status_bar = 0x7f090678;

  public static final int teach_top_title = 0x7f090679;

  public static final int teach_user_icon = 0x7f09067a;

  public static final int teach_user_id = 0x7f09067b;

  public static final int teach_user_name = 0x7f09067c;

  public static final int teach_vip_card = 0x7f09067d;

  public static final int teach_vip_date = 0x7f09067e;

  public static final int teach_vip_date_tag = 0x7f09067f;

  public static final int teach_vip_info = 0x7f090680;

  public static final int teach_wallet = 0x7f090681;

  /**
   * tempValue precedes the test_ names since 'm' ranks below 's' at the third character.
   */
  public static final int tempValue = 0x7f090682;

  public static final int test_checkbox_android_button_tint = 0x7f090683;

  public static final int test_checkbox_app_button_tint = 0x7f090684;

  public static final int test_radiobutton_android_button_tint = 0x7f090685;

  public static final int test_radiobutton_app_button_tint = 0x7f090686;

  /**
   * text, as the shortest, takes 0x0687; text2 at 0x0688 precedes textEnd because '2' (0x32) ranks
   * below 'E' (0x45).
   */
  public static final int text = 0x7f090687;

  public static final int text2 = 0x7f090688;

  public static final int textEnd = 0x7f090689;

  public static final int textSpacerNoButtons = 0x7f09068a;

  public static final int textSpacerNoTitle = 0x7f09068b;

  public static final int textStart = 0x7f09068c;

  /**
   * 'V' ranks below '_', so textView (0x068d) precedes the two text_input_ names, and
   * textinput_counter comes after them because '_' ranks below 'i'.
   */
  public static final int textView = 0x7f09068d;

  public static final int text_input_end_icon = 0x7f09068e;

  public static final int text_input_start_icon = 0x7f09068f;

  public static final int textinput_counter = 0x7f090690;

  public static final int textinput_error = 0x7f090691;

  public static final int textinput_helper_text = 0x7f090692;

  public static final int textinput_placeholder = 0x7f090693;

  public static final int textinput_prefix_text = 0x7f090694;

  public static final int textinput_suffix_text = 0x7f090695;

  public static final int texture_view = 0x7f090696;

  public static final int time = 0x7f090697;

  public static final int timepicker = 0x7f090698;

  /**
   * title, titleDividerNoCustom, titleView and title_template take 0x0699 to 0x069c: the prefix
   * first, then 'D' and 'V', then '_'.
   */
  public static final int title = 0x7f090699;

  public static final int titleDividerNoCustom = 0x7f09069a;

  public static final int titleView = 0x7f09069b;

  public static final int title_template = 0x7f09069c;

  public static final int tl_title = 0x7f09069d;

  /**
   * toggle, toolbar and top order on their third characters g, o, p; topPanel then follows top as
   * its extension.
   */
  public static final int toggle = 0x7f09069e;

  public static final int toolbar = 0x7f09069f;

  public static final int top = 0x7f0906a0;

  public static final int topPanel = 0x7f0906a1;

  public static final int touch_outside = 0x7f0906a2;

  /**
   * transitionToEnd and transitionToStart precede transition_current_scene because uppercase 'T'
   * ranks below '_'.
   */
  public static final int transitionToEnd = 0x7f0906a3;

  public static final int transitionToStart = 0x7f0906a4;

  public static final int transition_current_scene = 0x7f0906a5;

  public static final int transition_layout_save = 0x7f0906a6;

  public static final int transition_position = 0x7f0906a7;

  public static final int transition_scene_layoutid_cache = 0x7f0906a8;

  public static final int transition_transform = 0x7f0906a9;

  public static final int triangle = 0x7f0906aa;

  public static final int tutor_function = 0x7f0906ab;

  /**
   * tvServer, tvTerm and tvTitle (0x06ac to 0x06ae) come before any tv_ name because uppercase
   * letters rank below '_'.
   */
  public static final int tvServer = 0x7f0906ac;

  public static final int tvTerm = 0x7f0906ad;

  public static final int tvTitle = 0x7f0906ae;

  /**
   * Opens the tv_ names, 552 of them from 0x06af (1711) to tv_zhuwei_num at 0x08d6 (2262).
   */
  public static final int tv_ablum_ds = 0x7f0906af;

  public static final int tv_acreage = 0x7f0906b0;

  public static final int tv_action = 0x7f0906b1;

  public static final int tv_add = 0x7f0906b2;

  public static final int tv_add_address = 0x7f0906b3;

  public static final int tv_add_click = 0x7f0906b4;

  public static final int tv_add_num = 0x7f0906b5;

  public static final int tv_add_shoppingcarts = 0x7f0906b6;

  public static final int tv_address = 0x7f0906b7;

  public static final int tv_adress = 0x7f0906b8;

  public static final int tv_advance_notice_num = 0x7f0906b9;

  public static final int tv_album = 0x7f0906ba;

  public static final int tv_anchor = 0x7f0906bb;

  public static final int tv_anchor_name = 0x7f0906bc;

  public static final int tv_app_version = 0x7f0906bd;

  public static final int tv_appointment = 0x7f0906be;

  public static final int tv_area = 0x7f0906bf;

  public static final int tv_arrive_ok = 0x7f0906c0;

  public static final int tv_audition = 0x7f0906c1;

  public static final int tv_auth_complete = 0x7f0906c2;

  public static final int tv_auth_detail = 0x7f0906c3;

  public static final int tv_auth_phone = 0x7f0906c4;

  public static final int tv_b_desc = 0x7f0906c5;

  public static final int tv_b_name = 0x7f0906c6;

  public static final int tv_banzou = 0x7f0906c7;

  public static final int tv_become_vip = 0x7f0906c8;

  public static final int tv_birth = 0x7f0906c9;

  public static final int tv_birth_canlook = 0x7f0906ca;

  public static final int tv_bm_c = 0x7f0906cb;

  public static final int tv_book_cache_num = 0x7f0906cc;

  public static final int tv_book_desc = 0x7f0906cd;

  public static final int tv_book_name = 0x7f0906ce;

  public static final int tv_book_title = 0x7f0906cf;

  public static final int tv_btm = 0x7f0906d0;

  public static final int tv_btm_left = 0x7f0906d1;

  public static final int tv_btm_right = 0x7f0906d2;

  public static final int tv_btn = 0x7f0906d3;

  public static final int tv_buy_gold_over = 0x7f0906d4;

  public static final int tv_buy_m = 0x7f0906d5;

  public static final int tv_buy_member = 0x7f0906d6;

  public static final int tv_buy_shoppingcarts = 0x7f0906d7;

  public static final int tv_c_name = 0x7f0906d8;

  public static final int tv_c_one = 0x7f0906d9;

  public static final int tv_c_two = 0x7f0906da;

  public static final int tv_cache_num = 0x7f0906db;

  public static final int tv_camera_ds = 0x7f0906dc;

  public static final int tv_campus_address = 0x7f0906dd;

  public static final int tv_campus_create_date = 0x7f0906de;

  public static final int tv_campus_name = 0x7f0906df;

  public static final int tv_campus_status = 0x7f0906e0;

  public static final int tv_campus_time = 0x7f0906e1;

  public static final int tv_campus_type = 0x7f0906e2;

  public static final int tv_cancel = 0x7f0906e3;

  public static final int tv_cancel_ds = 0x7f0906e4;

  public static final int tv_cancel_order = 0x7f0906e5;

  public static final int tv_cancel_search = 0x7f0906e6;

  public static final int tv_cancle_upgrade_dialog_id = 0x7f0906e7;

  public static final int tv_cannot_buy = 0x7f0906e8;

  public static final int tv_card_endnum = 0x7f0906e9;

  public static final int tv_card_name = 0x7f0906ea;

  public static final int tv_card_num = 0x7f0906eb;

  public static final int tv_cardbank = 0x7f0906ec;

  public static final int tv_certification = 0x7f0906ed;

  public static final int tv_change_icon_tag = 0x7f0906ee;

  public static final int tv_change_process = 0x7f0906ef;

  public static final int tv_charge_cp = 0x7f0906f0;

  public static final int tv_chat_sys = 0x7f0906f1;

  public static final int tv_check_all = 0x7f0906f2;

  public static final int tv_check_birth_done = 0x7f0906f3;

  public static final int tv_check_day = 0x7f0906f4;

  public static final int tv_check_grade = 0x7f0906f5;

  public static final int tv_check_month = 0x7f0906f6;

  public static final int tv_check_year = 0x7f0906f7;

  public static final int tv_class_address = 0x7f0906f8;

  public static final int tv_class_cache_num = 0x7f0906f9;

  public static final int tv_class_cur = 0x7f0906fa;

  public static final int tv_class_date = 0x7f0906fb;

  public static final int tv_class_desc = 0x7f0906fc;

  public static final int tv_class_hour = 0x7f0906fd;

  public static final int tv_class_id = 0x7f0906fe;

  /**
   * Entry 0x06ff; tv_class_msg_num opens the next block at 0x0700, decimal 1792 past ALT.
   */
  public static final int tv_class_jindu = 0x7f0906ff;

  public static final int tv_class_msg_num = 0x7f090700;

  public static final int tv_class_name = 0x7f090701;

  public static final int tv_class_pnum = 0x7f090702;

  public static final int tv_class_tab = 0x7f090703;

  public static final int tv_class_type = 0x7f090704;

  public static final int tv_class_unum = 0x7f090705;

  public static final int tv_class_xueqi = 0x7f090706;

  public static final int tv_clear_invalid_shop = 0x7f090707;

  public static final int tv_cmt = 0x7f090708;

  public static final int tv_cmt_c = 0x7f090709;

  public static final int tv_cmt_more = 0x7f09070a;

  public static final int tv_coin = 0x7f09070b;

  public static final int tv_coin_num = 0x7f09070c;

  public static final int tv_comment_content = 0x7f09070d;

  public static final int tv_comment_time = 0x7f09070e;

  public static final int tv_comment_user_name = 0x7f09070f;

  public static final int tv_commodity_category = 0x7f090710;

  public static final int tv_commodity_check = 0x7f090711;

  public static final int tv_commodity_info_name = 0x7f090712;

  public static final int tv_commodity_info_title = 0x7f090713;

  public static final int tv_commodity_name = 0x7f090714;

  public static final int tv_commodity_price = 0x7f090715;

  public static final int tv_commodity_t_price = 0x7f090716;

  public static final int tv_commodity_t_price_name = 0x7f090717;

  public static final int tv_common_user = 0x7f090718;

  public static final int tv_company_name = 0x7f090719;

  public static final int tv_company_web = 0x7f09071a;

  public static final int tv_completion = 0x7f09071b;

  public static final int tv_consulthelp = 0x7f09071c;

  public static final int tv_contact_person = 0x7f09071d;

  public static final int tv_content = 0x7f09071e;

  public static final int tv_content_class_masterclass = 0x7f09071f;

  public static final int tv_content_class_todaycourse = 0x7f090720;

  public static final int tv_content_num = 0x7f090721;

  public static final int tv_content_tag = 0x7f090722;

  public static final int tv_correct_status = 0x7f090723;

  public static final int tv_corvidae = 0x7f090724;

  public static final int tv_course_desc = 0x7f090725;

  public static final int tv_course_grade = 0x7f090726;

  public static final int tv_course_name = 0x7f090727;

  public static final int tv_course_type = 0x7f090728;

  public static final int tv_courses_grade = 0x7f090729;

  public static final int tv_courses_name = 0x7f09072a;

  public static final int tv_courses_style = 0x7f09072b;

  public static final int tv_create_campus_time = 0x7f09072c;

  public static final int tv_crop_close = 0x7f09072d;

  public static final int tv_crop_complete = 0x7f09072e;

  public static final int tv_crop_title = 0x7f09072f;

  public static final int tv_cur_page = 0x7f090730;

  public static final int tv_cur_ranking = 0x7f090731;

  public static final int tv_d_info = 0x7f090732;

  public static final int tv_date = 0x7f090733;

  public static final int tv_date_ks = 0x7f090734;

  public static final int tv_del = 0x7f090735;

  public static final int tv_del_item = 0x7f090736;

  public static final int tv_del_order = 0x7f090737;

  public static final int tv_delete = 0x7f090738;

  public static final int tv_delete_lm = 0x7f090739;

  public static final int tv_des = 0x7f09073a;

  public static final int tv_desc = 0x7f09073b;

  public static final int tv_desc_c = 0x7f09073c;

  public static final int tv_desc_content = 0x7f09073d;

  public static final int tv_desc_num = 0x7f09073e;

  public static final int tv_do = 0x7f09073f;

  public static final int tv_dstime = 0x7f090740;

  public static final int tv_dtime = 0x7f090741;

  public static final int tv_duration = 0x7f090742;

  public static final int tv_edit = 0x7f090743;

  public static final int tv_et_num = 0x7f090744;

  public static final int tv_evaluate = 0x7f090745;

  public static final int tv_exit = 0x7f090746;

  public static final int tv_extra = 0x7f090747;

  public static final int tv_fail_name = 0x7f090748;

  public static final int tv_fans = 0x7f090749;

  public static final int tv_fee = 0x7f09074a;

  public static final int tv_feedback = 0x7f09074b;

  public static final int tv_finish = 0x7f09074c;

  public static final int tv_finish_hw = 0x7f09074d;

  public static final int tv_focus_num = 0x7f09074e;

  public static final int tv_foot = 0x7f09074f;

  public static final int tv_forget_password = 0x7f090750;

  public static final int tv_free_ok = 0x7f090751;

  public static final int tv_freight = 0x7f090752;

  public static final int tv_funs_num = 0x7f090753;

  public static final int tv_game_desc_one = 0x7f090754;

  public static final int tv_game_desc_two = 0x7f090755;

  public static final int tv_game_grade = 0x7f090756;

  public static final int tv_game_title = 0x7f090757;

  public static final int tv_game_title_one = 0x7f090758;

  public static final int tv_game_title_two = 0x7f090759;

  public static final int tv_gender = 0x7f09075a;

  public static final int tv_get_sms = 0x7f09075b;

  public static final int tv_gift_num = 0x7f09075c;

  public static final int tv_goods_desc = 0x7f09075d;

  public static final int tv_goods_num = 0x7f09075e;

  public static final int tv_goods_price = 0x7f09075f;

  public static final int tv_goods_skuv = 0x7f090760;

  public static final int tv_goods_title = 0x7f090761;

  public static final int tv_group = 0x7f090762;

  public static final int tv_hint = 0x7f090763;

  public static final int tv_how_get_code = 0x7f090764;

  public static final int tv_huiyuan = 0x7f090765;

  public static final int tv_hw_content = 0x7f090766;

  public static final int tv_hw_date = 0x7f090767;

  public static final int tv_hw_from = 0x7f090768;

  public static final int tv_hw_info = 0x7f090769;

  public static final int tv_hw_mine = 0x7f09076a;

  public static final int tv_hw_status = 0x7f09076b;

  public static final int tv_hw_time = 0x7f09076c;

  public static final int tv_hw_title = 0x7f09076d;

  public static final int tv_id = 0x7f09076e;

  public static final int tv_id_card_num = 0x7f09076f;

  public static final int tv_id_num = 0x7f090770;

  public static final int tv_id_number = 0x7f090771;

  public static final int tv_identity_code = 0x7f090772;

  public static final int tv_info = 0x7f090773;

  public static final int tv_info_date_jd = 0x7f090774;

  public static final int tv_info_date_kb = 0x7f090775;

  public static final int tv_info_date_name = 0x7f090776;

  public static final int tv_info_date_xq = 0x7f090777;

  public static final int tv_info_join = 0x7f090778;

  public static final int tv_info_mastercolum = 0x7f090779;

  public static final int tv_info_name = 0x7f09077a;

  public static final int tv_info_person = 0x7f09077b;

  public static final int tv_info_pid = 0x7f09077c;

  public static final int tv_info_type = 0x7f09077d;

  public static final int tv_input_birth = 0x7f09077e;

  public static final int tv_input_gender = 0x7f09077f;

  public static final int tv_invalid_order = 0x7f090780;

  public static final int tv_jiepaiqi = 0x7f090781;

  public static final int tv_jiepaiqi_pause = 0x7f090782;

  public static final int tv_jiepaiqi_start = 0x7f090783;

  public static final int tv_join = 0x7f090784;

  public static final int tv_join_address_pc = 0x7f090785;

  public static final int tv_join_again = 0x7f090786;

  public static final int tv_join_age = 0x7f090787;

  public static final int tv_join_commit = 0x7f090788;

  public static final int tv_join_next = 0x7f090789;

  public static final int tv_join_num = 0x7f09078a;

  public static final int tv_jump = 0x7f09078b;

  public static final int tv_kefu = 0x7f09078c;

  public static final int tv_label = 0x7f09078d;

  public static final int tv_label_num = 0x7f09078e;

  public static final int tv_last_message = 0x7f09078f;

  public static final int tv_last_num = 0x7f090790;

  public static final int tv_learn_day = 0x7f090791;

  public static final int tv_learn_detail = 0x7f090792;

  public static final int tv_learn_first = 0x7f090793;

  public static final int tv_learn_name = 0x7f090794;

  public static final int tv_learn_time = 0x7f090795;

  public static final int tv_left = 0x7f090796;

  public static final int tv_left_tab = 0x7f090797;

  public static final int tv_lesson = 0x7f090798;

  public static final int tv_lesson_date = 0x7f090799;

  public static final int tv_lesson_name = 0x7f09079a;

  public static final int tv_lesson_period = 0x7f09079b;

  public static final int tv_list_title = 0x7f09079c;

  public static final int tv_liuyan_title = 0x7f09079d;

  public static final int tv_live_anchor = 0x7f09079e;

  public static final int tv_live_name = 0x7f09079f;

  public static final int tv_live_notice_date = 0x7f0907a0;

  public static final int tv_live_notice_time = 0x7f0907a1;

  public static final int tv_live_pw_desc = 0x7f0907a2;

  public static final int tv_live_pw_info = 0x7f0907a3;

  public static final int tv_live_subhead = 0x7f0907a4;

  public static final int tv_live_time = 0x7f0907a5;

  public static final int tv_live_title = 0x7f0907a6;

  public static final int tv_live_title_notice = 0x7f0907a7;

  public static final int tv_ll_gift_num_tag = 0x7f0907a8;

  public static final int tv_loading_info = 0x7f0907a9;

  public static final int tv_loading_time = 0x7f0907aa;

  public static final int tv_local_music_num = 0x7f0907ab;

  public static final int tv_look_num = 0x7f0907ac;

  public static final int tv_m_athor = 0x7f0907ad;

  public static final int tv_m_category = 0x7f0907ae;

  public static final int tv_m_name = 0x7f0907af;

  public static final int tv_m_price = 0x7f0907b0;

  public static final int tv_m_sellnum = 0x7f0907b1;

  public static final int tv_m_title = 0x7f0907b2;

  public static final int tv_master_name = 0x7f0907b3;

  public static final int tv_member_cp = 0x7f0907b4;

  public static final int tv_member_pri = 0x7f0907b5;

  public static final int tv_message_date = 0x7f0907b6;

  public static final int tv_mine_attention = 0x7f0907b7;

  public static final int tv_mine_dynamic = 0x7f0907b8;

  public static final int tv_mine_fans = 0x7f0907b9;

  public static final int tv_mine_name = 0x7f0907ba;

  public static final int tv_mine_vip_status = 0x7f0907bb;

  public static final int tv_msg_c = 0x7f0907bc;

  public static final int tv_msg_content = 0x7f0907bd;

  public static final int tv_msg_content_c = 0x7f0907be;

  public static final int tv_msg_date = 0x7f0907bf;

  public static final int tv_msg_num = 0x7f0907c0;

  public static final int tv_msg_source = 0x7f0907c1;

  public static final int tv_msg_status = 0x7f0907c2;

  public static final int tv_msg_status_tag = 0x7f0907c3;

  public static final int tv_msg_status_text = 0x7f0907c4;

  public static final int tv_msg_time = 0x7f0907c5;

  public static final int tv_msg_title = 0x7f0907c6;

  public static final int tv_msg_type = 0x7f0907c7;

  public static final int tv_msg_writer = 0x7f0907c8;

  public static final int tv_music_lessonName = 0x7f0907c9;

  public static final int tv_music_lessonNum = 0x7f0907ca;

  public static final int tv_music_title = 0x7f0907cb;

  /**
   * tv_name (0x07cc) is the prefix of the eighteen tv_name_ names that follow, so it sorts first
   * among them.
   */
  public static final int tv_name = 0x7f0907cc;

  public static final int tv_name_class = 0x7f0907cd;

  public static final int tv_name_class_masterclass = 0x7f0907ce;

  public static final int tv_name_class_recomdstudy = 0x7f0907cf;

  public static final int tv_name_class_todaycourse = 0x7f0907d0;

  public static final int tv_name_dskt_recommdforyou = 0x7f0907d1;

  public static final int tv_name_jiaocai_curstudy = 0x7f0907d2;

  public static final int tv_name_live = 0x7f0907d3;

  public static final int tv_name_lxqk_recommdforyou = 0x7f0907d4;

  /**
   * tv_name_m precedes tv_name_mastercolum because it is a prefix of it.
   */
  public static final int tv_name_m = 0x7f0907d5;

  public static final int tv_name_mastercolum = 0x7f0907d6;

  public static final int tv_name_newalbum = 0x7f0907d7;

  public static final int tv_name_newrecommd = 0x7f0907d8;

  public static final int tv_name_shiping_curstudy = 0x7f0907d9;

  public static final int tv_name_spkc_recommdforyou = 0x7f0907da;

  public static final int tv_name_user = 0x7f0907db;

  public static final int tv_name_xxzl_recommdforyou = 0x7f0907dc;

  public static final int tv_name_yuequ_curstudy = 0x7f0907dd;

  public static final int tv_name_zbjx_recommdforyou = 0x7f0907de;

  public static final int tv_nbvplayer_loop_cancel = 0x7f0907df;

  public static final int tv_nbvplayer_loop_text = 0x7f0907e0;

  public static final int tv_next_time = 0x7f0907e1;

  public static final int tv_no = 0x7f0907e2;

  /**
   * tv_no_data is followed by its _btn, _info, _one and _two forms, all before tv_no_m, since 'd'
   * ranks below 'm'.
   */
  public static final int tv_no_data = 0x7f0907e3;

  public static final int tv_no_data_btn = 0x7f0907e4;

  public static final int tv_no_data_info = 0x7f0907e5;

  public static final int tv_no_data_one = 0x7f0907e6;

  public static final int tv_no_data_two = 0x7f0907e7;

  public static final int tv_no_m = 0x7f0907e8;

  public static final int tv_normal_price = 0x7f0907e9;

  public static final int tv_notice_time = 0x7f0907ea;

  public static final int tv_num = 0x7f0907eb;

  public static final int tv_num_last = 0x7f0907ec;

  public static final int tv_num_name = 0x7f0907ed;

  public static final int tv_ogoods_num = 0x7f0907ee;

  public static final int tv_ok = 0x7f0907ef;

  public static final int tv_open_lock_txt1 = 0x7f0907f0;

  public static final int tv_open_lock_txt2 = 0x7f0907f1;

  public static final int tv_open_new = 0x7f0907f2;

  public static final int tv_open_start = 0x7f0907f3;

  public static final int tv_open_vip_over = 0x7f0907f4;

  public static final int tv_order_address = 0x7f0907f5;

  public static final int tv_order_name = 0x7f0907f6;

  public static final int tv_order_no = 0x7f0907f7;

  public static final int tv_order_person = 0x7f0907f8;

  public static final int tv_order_phone = 0x7f0907f9;

  public static final int tv_order_price = 0x7f0907fa;

  public static final int tv_order_result = 0x7f0907fb;

  public static final int tv_order_skuv = 0x7f0907fc;

  public static final int tv_order_status = 0x7f0907fd;

  public static final int tv_order_time = 0x7f0907fe;

  /**
   * Entry 0x07ff; tv_other_gap_num starts the next block at 0x0800, decimal 2048 past ALT.
   */
  public static final int tv_other_cache_num = 0x7f0907ff;

  public static final int tv_other_gap_num = 0x7f090800;

  public static final int tv_p = 0x7f090801;

  public static final int tv_p_name = 0x7f090802;

  public static final int tv_page1 = 0x7f090803;

  public static final int tv_page2 = 0x7f090804;

  public static final int tv_page3 = 0x7f090805;

  public static final int tv_page4 = 0x7f090806;

  public static final int tv_page5 = 0x7f090807;

  public static final int tv_page_one_name = 0x7f090808;

  public static final int tv_page_third_name = 0x7f090809;

  public static final int tv_page_two_name = 0x7f09080a;

  public static final int tv_pause_ad_time = 0x7f09080b;

  public static final int tv_pay_desc = 0x7f09080c;

  public static final int tv_pay_order = 0x7f09080d;

  public static final int tv_pay_post = 0x7f09080e;

  public static final int tv_pay_price = 0x7f09080f;

  public static final int tv_pay_price_content = 0x7f090810;

  public static final int tv_pay_price_title = 0x7f090811;

  public static final int tv_pay_title = 0x7f090812;

  /**
   * Each of the tv_pay_wx_, tv_pay_yl_ and tv_pay_zfb_ pairs lists _name before _status, since 'n'
   * ranks below 's'.
   */
  public static final int tv_pay_wx_name = 0x7f090813;

  public static final int tv_pay_wx_status = 0x7f090814;

  public static final int tv_pay_yl_name = 0x7f090815;

  public static final int tv_pay_yl_status = 0x7f090816;

  public static final int tv_pay_zfb_name = 0x7f090817;

  public static final int tv_pay_zfb_status = 0x7f090818;

  public static final int tv_pcd = 0x7f090819;

  public static final int tv_pcd_c = 0x7f09081a;

  public static final int tv_pcd_d = 0x7f09081b;

  public static final int tv_pcd_p = 0x7f09081c;

  public static final int tv_peisong_content = 0x7f09081d;

  public static final int tv_peisong_title = 0x7f09081e;

  public static final int tv_period = 0x7f09081f;

  public static final int tv_person_num = 0x7f090820;

  public static final int tv_phone_num = 0x7f090821;

  public static final int tv_phone_status = 0x7f090822;

  public static final int tv_pic = 0x7f090823;

  public static final int tv_play_num = 0x7f090824;

  public static final int tv_player_name = 0x7f090825;

  public static final int tv_player_num = 0x7f090826;

  public static final int tv_playtag = 0x7f090827;

  public static final int tv_pnum = 0x7f090828;

  public static final int tv_post = 0x7f090829;

  public static final int tv_post_order = 0x7f09082a;

  public static final int tv_post_price = 0x7f09082b;

  public static final int tv_prediction_author = 0x7f09082c;

  public static final int tv_prediction_date = 0x7f09082d;

  public static final int tv_prediction_time = 0x7f09082e;

  public static final int tv_prediction_title = 0x7f09082f;

  public static final int tv_price = 0x7f090830;

  /**
   * tv_price is a prefix of tv_price_order, so it takes 0x0830 and the longer name 0x0831.
   */
  public static final int tv_price_order = 0x7f090831;

  public static final int tv_private_btn = 0x7f090832;

  public static final int tv_public_btn = 0x7f090833;

  public static final int tv_push_cmt = 0x7f090834;

  public static final int tv_push_tag = 0x7f090835;

  public static final int tv_ques_num = 0x7f090836;

  public static final int tv_question = 0x7f090837;

  public static final int tv_question_no_solve = 0x7f090838;

  public static final int tv_question_result = 0x7f090839;

  public static final int tv_question_solve = 0x7f09083a;

  public static final int tv_rank_num = 0x7f09083b;

  public static final int tv_ranking = 0x7f09083c;

  public static final int tv_rate = 0x7f09083d;

  public static final int tv_receive = 0x7f09083e;

  public static final int tv_receive_order = 0x7f09083f;

  public static final int tv_refuse_reason = 0x7f090840;

  public static final int tv_refuse_text = 0x7f090841;

  public static final int tv_report_cancel = 0x7f090842;

  public static final int tv_report_sure = 0x7f090843;

  public static final int tv_reset = 0x7f090844;

  public static final int tv_reset_cover = 0x7f090845;

  public static final int tv_revise_name = 0x7f090846;

  public static final int tv_revise_nd = 0x7f090847;

  public static final int tv_right = 0x7f090848;

  public static final int tv_right_tab = 0x7f090849;

  public static final int tv_save = 0x7f09084a;

  public static final int tv_sc_num = 0x7f09084b;

  public static final int tv_school_address = 0x7f09084c;

  public static final int tv_school_id = 0x7f09084d;

  public static final int tv_school_id_tag = 0x7f09084e;

  public static final int tv_school_name = 0x7f09084f;

  public static final int tv_school_name_tag = 0x7f090850;

  public static final int tv_screen_orientation = 0x7f090851;

  public static final int tv_search_label = 0x7f090852;

  public static final int tv_second_gap_num = 0x7f090853;

  public static final int tv_select_all = 0x7f090854;

  public static final int tv_select_name = 0x7f090855;

  public static final int tv_send_vc_again = 0x7f090856;

  public static final int tv_series = 0x7f090857;

  public static final int tv_server_status = 0x7f090858;

  public static final int tv_set_ok = 0x7f090859;

  public static final int tv_set_start_time = 0x7f09085a;

  public static final int tv_settlement = 0x7f09085b;

  public static final int tv_shake_again = 0x7f09085c;

  public static final int tv_share = 0x7f09085d;

  public static final int tv_share_info = 0x7f09085e;

  public static final int tv_shop_name = 0x7f09085f;

  public static final int tv_shop_price = 0x7f090860;

  public static final int tv_shop_sku = 0x7f090861;

  public static final int tv_shop_vip_price = 0x7f090862;

  public static final int tv_shoppingcarts = 0x7f090863;

  public static final int tv_show_num_mastercolum = 0x7f090864;

  public static final int tv_skip_info = 0x7f090865;

  public static final int tv_sms_login = 0x7f090866;

  public static final int tv_sort_new_product = 0x7f090867;

  public static final int tv_sort_price = 0x7f090868;

  public static final int tv_sort_sales_volume = 0x7f090869;

  /**
   * tv_star_comment precedes the tv_start_ names because at the eighth character '_' ranks below
   * 't'; among those, this precedes time because 'h' ranks below 'i'.
   */
  public static final int tv_star_comment = 0x7f09086a;

  public static final int tv_start_new = 0x7f09086b;

  public static final int tv_start_this = 0x7f09086c;

  public static final int tv_start_time = 0x7f09086d;

  public static final int tv_status = 0x7f09086e;

  public static final int tv_stime = 0x7f09086f;

  public static final int tv_story = 0x7f090870;

  public static final int tv_stu_name = 0x7f090871;

  public static final int tv_stu_name_r = 0x7f090872;

  public static final int tv_study_num = 0x7f090873;

  public static final int tv_study_time = 0x7f090874;

  public static final int tv_sub = 0x7f090875;

  public static final int tv_sub_num = 0x7f090876;

  public static final int tv_submit_hw_desc = 0x7f090877;

  public static final int tv_submit_time = 0x7f090878;

  public static final int tv_subscribe_num = 0x7f090879;

  public static final int tv_success_name = 0x7f09087a;

  public static final int tv_supplier = 0x7f09087b;

  public static final int tv_sure = 0x7f09087c;

  public static final int tv_surplus_day = 0x7f09087d;

  public static final int tv_sys = 0x7f09087e;

  public static final int tv_t_cmt_c = 0x7f09087f;

  public static final int tv_t_cmt_time = 0x7f090880;

  public static final int tv_t_cmt_zan_num = 0x7f090881;

  public static final int tv_tab = 0x7f090882;

  public static final int tv_tab_content = 0x7f090883;

  public static final int tv_tab_name = 0x7f090884;

  public static final int tv_teach_cmt = 0x7f090885;

  public static final int tv_teach_name = 0x7f090886;

  public static final int tv_teacher = 0x7f090887;

  public static final int tv_teacher_name = 0x7f090888;

  public static final int tv_teacher_num = 0x7f090889;

  public static final int tv_tehui_price = 0x7f09088a;

  public static final int tv_test = 0x7f09088b;

  public static final int tv_text = 0x7f09088c;

  public static final int tv_text_comment = 0x7f09088d;

  public static final int tv_text_upgrade_dialog_id = 0x7f09088e;

  public static final int tv_time = 0x7f09088f;

  public static final int tv_time_ad_show = 0x7f090890;

  public static final int tv_time_class_todaycourse = 0x7f090891;

  public static final int tv_time_mastercolum = 0x7f090892;

  /**
   * tv_title (0x0893) is followed by twelve tv_title_ names, 0x0894 to 0x089f.
   */
  public static final int tv_title = 0x7f090893;

  public static final int tv_title_center_upgrade_id = 0x7f090894;

  public static final int tv_title_date_jd = 0x7f090895;

  public static final int tv_title_date_kb = 0x7f090896;

  public static final int tv_title_date_name = 0x7f090897;

  public static final int tv_title_date_xq = 0x7f090898;

  public static final int tv_title_ds = 0x7f090899;

  public static final int tv_title_info = 0x7f09089a;

  public static final int tv_title_join = 0x7f09089b;

  public static final int tv_title_name = 0x7f09089c;

  public static final int tv_title_person = 0x7f09089d;

  public static final int tv_title_pid = 0x7f09089e;

  public static final int tv_title_type = 0x7f09089f;

  public static final int tv_tixian_desc = 0x7f0908a0;

  public static final int tv_tixian_oknum = 0x7f0908a1;

  public static final int tv_tixian_wp = 0x7f0908a2;

  public static final int tv_to_anchor_agreement = 0x7f0908a3;

  public static final int tv_to_comment = 0x7f0908a4;

  public static final int tv_to_login = 0x7f0908a5;

  public static final int tv_to_pay = 0x7f0908a6;

  public static final int tv_to_register = 0x7f0908a7;

  public static final int tv_to_study = 0x7f0908a8;

  public static final int tv_to_sure = 0x7f0908a9;

  public static final int tv_total_price = 0x7f0908aa;

  public static final int tv_total_time = 0x7f0908ab;

  public static final int tv_type = 0x7f0908ac;

  public static final int tv_unlock_book_desc = 0x7f0908ad;

  public static final int tv_unlock_book_title = 0x7f0908ae;

  public static final int tv_unlock_fail_reason = 0x7f0908af;

  public static final int tv_upgrade_upgrade_dialog_id = 0x7f0908b0;

  public static final int tv_upload_info = 0x7f0908b1;

  public static final int tv_user_add = 0x7f0908b2;

  public static final int tv_user_address = 0x7f0908b3;

  public static final int tv_user_birth = 0x7f0908b4;

  public static final int tv_user_city = 0x7f0908b5;

  public static final int tv_user_cmt = 0x7f0908b6;

  public static final int tv_user_desc = 0x7f0908b7;

  public static final int tv_user_gender = 0x7f0908b8;

  public static final int tv_user_id = 0x7f0908b9;

  public static final int tv_user_identity = 0x7f0908ba;

  public static final int tv_user_join_date = 0x7f0908bb;

  public static final int tv_user_name = 0x7f0908bc;

  public static final int tv_user_num = 0x7f0908bd;

  public static final int tv_user_phone = 0x7f0908be;

  public static final int tv_user_star = 0x7f0908bf;

  public static final int tv_vc_hint = 0x7f0908c0;

  public static final int tv_video_cache_num = 0x7f0908c1;

  public static final int tv_video_name = 0x7f0908c2;

  public static final int tv_video_num = 0x7f0908c3;

  public static final int tv_video_zan_num = 0x7f0908c4;

  public static final int tv_vip_date = 0x7f0908c5;

  public static final int tv_vip_desc = 0x7f0908c6;

  public static final int tv_vip_info = 0x7f0908c7;

  public static final int tv_vip_price = 0x7f0908c8;

  public static final int tv_vip_title = 0x7f0908c9;

  public static final int tv_voice_comment_time = 0x7f0908ca;

  public static final int tv_week = 0x7f0908cb;

  public static final int tv_weixin = 0x7f0908cc;

  public static final int tv_wuliu = 0x7f0908cd;

  public static final int tv_wx_status = 0x7f0908ce;

  public static final int tv_yes = 0x7f0908cf;

  public static final int tv_yueqi = 0x7f0908d0;

  public static final int tv_yunfei_t_price = 0x7f0908d1;

  public static final int tv_yunfei_t_price_name = 0x7f0908d2;

  public static final int tv_zan = 0x7f0908d3;

  public static final int tv_zan_num = 0x7f0908d4;

  public static final int tv_zhifubao = 0x7f0908d5;

  /**
   * Last tv_ name, at 0x08d6 (decimal 2262).
   */
  public static final int tv_zhuwei_num = 0x7f0908d6;

  /**
   * Follows every tv_ name because at the third character 'm' (0x6D) outranks '_' (0x5F), while
   * tvServer, tvTerm and tvTitle rank below it.
   */
  public static final int tvmaster_desc = 0x7f0908d7;

  public static final int ugd_hpbwn = 0x7f0908d8;

  public static final int unchecked = 0x7f0908d9;

  public static final int uniform = 0x7f0908da;

  public static final int unlabeled = 0x7f0908db;

  public static final int up = 0x7f0908dc;

  public static final int useLogo = 0x7f0908dd;

  /**
   * Opens 55 v_ names, 0x08de (2270) to 0x0914 (2324).
   */
  public static final int v_bg_btm_am = 0x7f0908de;

  public static final int v_bm_line = 0x7f0908df;

  public static final int v_bml = 0x7f0908e0;

  public static final int v_bottom_p = 0x7f0908e1;

  public static final int v_bottom_placeholder = 0x7f0908e2;

  public static final int v_bottom_split = 0x7f0908e3;

  public static final int v_btm = 0x7f0908e4;

  public static final int v_btm_btn = 0x7f0908e5;

  public static final int v_cardbank = 0x7f0908e6;

  public static final int v_cent_bg = 0x7f0908e7;

  public static final int v_cmt = 0x7f0908e8;

  public static final int v_cover_todaycourse = 0x7f0908e9;

  public static final int v_date_jd = 0x7f0908ea;

  public static final int v_date_kb = 0x7f0908eb;

  public static final int v_date_ks = 0x7f0908ec;

  public static final int v_date_name = 0x7f0908ed;

  public static final int v_date_xq = 0x7f0908ee;

  public static final int v_desc_split = 0x7f0908ef;

  public static final int v_fans = 0x7f0908f0;

  public static final int v_item = 0x7f0908f1;

  public static final int v_l_split = 0x7f0908f2;

  public static final int v_left = 0x7f0908f3;

  public static final int v_left_bg = 0x7f0908f4;

  public static final int v_left_tab = 0x7f0908f5;

  public static final int v_line = 0x7f0908f6;

  public static final int v_m_shadow = 0x7f0908f7;

  public static final int v_mall_commdity_bg = 0x7f0908f8;

  public static final int v_payment_line = 0x7f0908f9;

  public static final int v_revise_c = 0x7f0908fa;

  public static final int v_right = 0x7f0908fb;

  public static final int v_right_bg = 0x7f0908fc;

  public static final int v_right_tab = 0x7f0908fd;

  public static final int v_school_click = 0x7f0908fe;

  /**
   * Entry 0x08ff; v_split_hw_comment opens the last block at 0x0900, decimal 2304 past ALT.
   */
  public static final int v_split_comment_more = 0x7f0908ff;

  public static final int v_split_hw_comment = 0x7f090900;

  public static final int v_split_stu_desc = 0x7f090901;

  public static final int v_split_teach_comment = 0x7f090902;

  /**
   * v_status_bar (0x0903) precedes v_statusbar (0x0904) because '_' ranks below 'b'; they are
   * separate ids.
   */
  public static final int v_status_bar = 0x7f090903;

  public static final int v_statusbar = 0x7f090904;

  public static final int v_sys = 0x7f090905;

  public static final int v_tab_shadow = 0x7f090906;

  public static final int v_tfad_left = 0x7f090907;

  public static final int v_tfad_right = 0x7f090908;

  public static final int v_top = 0x7f090909;

  public static final int v_top_curstudy = 0x7f09090a;

  public static final int v_top_newhomework = 0x7f09090b;

  public static final int v_top_p = 0x7f09090c;

  public static final int v_top_recommdforyou = 0x7f09090d;

  public static final int v_top_shopshow = 0x7f09090e;

  public static final int v_top_starweek = 0x7f09090f;

  public static final int v_user_tag = 0x7f090910;

  public static final int v_voice_anim = 0x7f090911;

  public static final int v_week_click = 0x7f090912;

  public static final int v_wuliu = 0x7f090913;

  public static final int v_zan = 0x7f090914;

  public static final int vcpl = 0x7f090915;

  public static final int vcv_play = 0x7f090916;

  /**
   * vcv_play is a prefix of vcv_play_full, giving 0x0916 then 0x0917.
   */
  public static final int vcv_play_full = 0x7f090917;

  public static final int view_offset_helper = 0x7f090918;

  public static final int vip_privilege = 0x7f090919;

  public static final int visible = 0x7f09091a;

  public static final int vp_c = 0x7f09091b;

  public static final int vp_common = 0x7f09091c;

  public static final int vp_content = 0x7f09091d;

  public static final int vp_main_shop = 0x7f09091e;

  public static final int vsb_zoom = 0x7f09091f;

  public static final int vv_act = 0x7f090920;

  public static final int web_act = 0x7f090921;

  public static final int web_c = 0x7f090922;

  public static final int web_c_match = 0x7f090923;

  /**
   * The wheelv_ names precede wheelview_grender because at the seventh character '_' ranks below
   * 'i'.
   */
  public static final int wheelv_jiepai = 0x7f090924;

  public static final int wheelv_jiezou = 0x7f090925;

  public static final int wheelv_paisu = 0x7f090926;

  public static final int wheelview_grender = 0x7f090927;

  public static final int wheelview_left = 0x7f090928;

  public static final int wheelview_right = 0x7f090929;

  public static final int withText = 0x7f09092a;

  public static final int withinBounds = 0x7f09092b;

  public static final int wrap = 0x7f09092c;

  /**
   * wrap is a prefix of wrap_content, so wrap takes 0x092c and wrap_content 0x092d.
   */
  public static final int wrap_content = 0x7f09092d;

  public static final int wv_comm_detail = 0x7f09092e;

  public static final int wv_img = 0x7f09092f;

  public static final int year = 0x7f090930;

  public static final int zero_corner_chip = 0x7f090931;

  /**
   * Opens 202 zgtc_ names, 0x0932 (2354) to 0x09fb (2555).
   */
  public static final int zgtc_a_bg_v = 0x7f090932;

  public static final int zgtc_a_close = 0x7f090933;

  public static final int zgtc_a_iv_anim = 0x7f090934;

  public static final int zgtc_ad_content = 0x7f090935;

  public static final int zgtc_ad_icon = 0x7f090936;

  public static final int zgtc_ad_time = 0x7f090937;

  public static final int zgtc_bm_content = 0x7f090938;

  public static final int zgtc_charge_and_send = 0x7f090939;

  public static final int zgtc_charge_num = 0x7f09093a;

  public static final int zgtc_charge_title = 0x7f09093b;

  public static final int zgtc_close = 0x7f09093c;

  public static final int zgtc_content = 0x7f09093d;

  public static final int zgtc_coupon_content = 0x7f09093e;

  public static final int zgtc_coupon_root = 0x7f09093f;

  public static final int zgtc_data_content = 0x7f090940;

  public static final int zgtc_data_line = 0x7f090941;

  /**
   * Six zgtc_dimen_cmmt_actionbar_ names pair iv, ll and tv with cmmt and shop, taking 0x0942 to
   * 0x0947 in that order.
   */
  public static final int zgtc_dimen_cmmt_actionbar_iv_cmmt = 0x7f090942;

  public static final int zgtc_dimen_cmmt_actionbar_iv_shop = 0x7f090943;

  public static final int zgtc_dimen_cmmt_actionbar_ll_cmmt = 0x7f090944;

  public static final int zgtc_dimen_cmmt_actionbar_ll_shop = 0x7f090945;

  public static final int zgtc_dimen_cmmt_actionbar_tv_cmmt = 0x7f090946;

  public static final int zgtc_dimen_cmmt_actionbar_tv_shop = 0x7f090947;

  public static final int zgtc_dlg_btn_trigger = 0x7f090948;

  public static final int zgtc_dlg_et_input = 0x7f090949;

  public static final int zgtc_dlg_fl_list = 0x7f09094a;

  public static final int zgtc_dlg_fl_panel = 0x7f09094b;

  public static final int zgtc_dlg_ll_edit = 0x7f09094c;

  public static final int zgtc_end_title = 0x7f09094d;

  public static final int zgtc_exit = 0x7f09094e;

  public static final int zgtc_fans_num = 0x7f09094f;

  public static final int zgtc_fl_num_gatl = 0x7f090950;

  public static final int zgtc_floatcue_root = 0x7f090951;

  public static final int zgtc_follow_btn = 0x7f090952;

  public static final int zgtc_get_num = 0x7f090953;

  public static final int zgtc_gift_icon = 0x7f090954;

  public static final int zgtc_gift_item_content = 0x7f090955;

  public static final int zgtc_gift_list_item_root = 0x7f090956;

  public static final int zgtc_gift_price_tag = 0x7f090957;

  public static final int zgtc_gift_send = 0x7f090958;

  public static final int zgtc_gift_send_cb = 0x7f090959;

  public static final int zgtc_gift_send_tag = 0x7f09095a;

  public static final int zgtc_gift_send_tv = 0x7f09095b;

  public static final int zgtc_giftlist_indicate = 0x7f09095c;

  public static final int zgtc_giftlist_root = 0x7f09095d;

  public static final int zgtc_giftlist_vp = 0x7f09095e;

  public static final int zgtc_herald_btn = 0x7f09095f;

  public static final int zgtc_herald_date = 0x7f090960;

  public static final int zgtc_herald_icon = 0x7f090961;

  public static final int zgtc_herald_name = 0x7f090962;

  public static final int zgtc_hrb_close = 0x7f090963;

  public static final int zgtc_hrb_msg = 0x7f090964;

  public static final int zgtc_hrb_share = 0x7f090965;

  public static final int zgtc_hrb_title = 0x7f090966;

  public static final int zgtc_hrb_title_bg = 0x7f090967;

  public static final int zgtc_info_bmview = 0x7f090968;

  public static final int zgtc_info_content = 0x7f090969;

  public static final int zgtc_info_desc = 0x7f09096a;

  public static final int zgtc_info_focus = 0x7f09096b;

  public static final int zgtc_info_homepage = 0x7f09096c;

  public static final int zgtc_info_name = 0x7f09096d;

  public static final int zgtc_info_root = 0x7f09096e;

  public static final int zgtc_iv_bg = 0x7f09096f;

  public static final int zgtc_iv_bg_gatl = 0x7f090970;

  public static final int zgtc_iv_btmbg = 0x7f090971;

  public static final int zgtc_iv_changescreen = 0x7f090972;

  public static final int zgtc_iv_close = 0x7f090973;

  public static final int zgtc_iv_commondify = 0x7f090974;

  public static final int zgtc_iv_icon = 0x7f090975;

  public static final int zgtc_iv_icon_gatl = 0x7f090976;

  public static final int zgtc_iv_play = 0x7f090977;

  public static final int zgtc_iv_shadow_gatl = 0x7f090978;

  public static final int zgtc_iv_tag_icon_gatl = 0x7f090979;

  public static final int zgtc_iv_topbg = 0x7f09097a;

  public static final int zgtc_iv_user_gatl = 0x7f09097b;

  public static final int zgtc_layout_cmmt_actionbar_v = 0x7f09097c;

  public static final int zgtc_live_end_icon = 0x7f09097d;

  public static final int zgtc_live_icon = 0x7f09097e;

  public static final int zgtc_live_look_num = 0x7f09097f;

  public static final int zgtc_live_num = 0x7f090980;

  public static final int zgtc_live_one_rv = 0x7f090981;

  public static final int zgtc_live_oneline = 0x7f090982;

  public static final int zgtc_live_playback_txt = 0x7f090983;

  public static final int zgtc_live_preparation_txt = 0x7f090984;

  public static final int zgtc_live_redbag = 0x7f090985;

  public static final int zgtc_live_redbag_bg = 0x7f090986;

  public static final int zgtc_live_tag = 0x7f090987;

  public static final int zgtc_live_title = 0x7f090988;

  public static final int zgtc_live_user_icon = 0x7f090989;

  public static final int zgtc_live_user_name = 0x7f09098a;

  public static final int zgtc_ll_charge = 0x7f09098b;

  public static final int zgtc_ll_commodify_info = 0x7f09098c;

  public static final int zgtc_ll_content = 0x7f09098d;

  public static final int zgtc_ll_coupon = 0x7f09098e;

  public static final int zgtc_ll_gift_price = 0x7f09098f;

  public static final int zgtc_ll_info = 0x7f090990;

  public static final int zgtc_ll_information = 0x7f090991;

  public static final int zgtc_ll_lv = 0x7f090992;

  public static final int zgtc_ll_over = 0x7f090993;

  public static final int zgtc_ll_shop = 0x7f090994;

  public static final int zgtc_ll_txt_userinfo = 0x7f090995;

  public static final int zgtc_load = 0x7f090996;

  public static final int zgtc_loading_content = 0x7f090997;

  public static final int zgtc_loading_pb = 0x7f090998;

  public static final int zgtc_loading_tv = 0x7f090999;

  public static final int zgtc_look_num = 0x7f09099a;

  public static final int zgtc_middle_content = 0x7f09099b;

  public static final int zgtc_net_info = 0x7f09099c;

  public static final int zgtc_open_time = 0x7f09099d;

  public static final int zgtc_pea_back = 0x7f09099e;

  public static final int zgtc_pea_ok = 0x7f09099f;

  public static final int zgtc_pea_pcv = 0x7f0909a0;

  public static final int zgtc_pea_ziv = 0x7f0909a1;

  public static final int zgtc_preview_comment_num = 0x7f0909a2;

  public static final int zgtc_preview_icon = 0x7f0909a3;

  public static final int zgtc_preview_look_num = 0x7f0909a4;

  public static final int zgtc_preview_name = 0x7f0909a5;

  public static final int zgtc_preview_tag = 0x7f0909a6;

  public static final int zgtc_preview_user_icon = 0x7f0909a7;

  public static final int zgtc_preview_user_name = 0x7f0909a8;

  public static final int zgtc_rb_close = 0x7f0909a9;

  public static final int zgtc_rb_con_msg2 = 0x7f0909aa;

  public static final int zgtc_rb_con_msg3 = 0x7f0909ab;

  public static final int zgtc_rb_con_txt = 0x7f0909ac;

  public static final int zgtc_rb_con_txtother = 0x7f0909ad;

  public static final int zgtc_rb_content = 0x7f0909ae;

  public static final int zgtc_rb_ll_num = 0x7f0909af;

  /**
   * zgtc_rb_msg2 and its _num1 and _num2 forms sit between zgtc_rb_msg and zgtc_rb_msg_num1
   * because '2' ranks below '_'; the six take 0x09b0 to 0x09b5.
   */
  public static final int zgtc_rb_msg = 0x7f0909b0;

  public static final int zgtc_rb_msg2 = 0x7f0909b1;

  public static final int zgtc_rb_msg2_num1 = 0x7f0909b2;

  public static final int zgtc_rb_msg2_num2 = 0x7f0909b3;

  public static final int zgtc_rb_msg_num1 = 0x7f0909b4;

  public static final int zgtc_rb_msg_num2 = 0x7f0909b5;

  public static final int zgtc_rb_person_icon = 0x7f0909b6;

  public static final int zgtc_rb_rl_root = 0x7f0909b7;

  public static final int zgtc_rb_rv = 0x7f0909b8;

  public static final int zgtc_rb_time = 0x7f0909b9;

  public static final int zgtc_rb_title = 0x7f0909ba;

  public static final int zgtc_rb_title_bg = 0x7f0909bb;

  public static final int zgtc_rb_tv_num = 0x7f0909bc;

  public static final int zgtc_rb_tv_tag = 0x7f0909bd;

  public static final int zgtc_rb_user_icon = 0x7f0909be;

  public static final int zgtc_rb_user_name = 0x7f0909bf;

  public static final int zgtc_rb_user_num = 0x7f0909c0;

  public static final int zgtc_rb_user_tag = 0x7f0909c1;

  public static final int zgtc_rb_v_line = 0x7f0909c2;

  public static final int zgtc_rb_v_linesqure = 0x7f0909c3;

  public static final int zgtc_redbag_time = 0x7f0909c4;

  public static final int zgtc_rl_content = 0x7f0909c5;

  public static final int zgtc_rl_ivbg = 0x7f0909c6;

  public static final int zgtc_rl_loading_root = 0x7f0909c7;

  public static final int zgtc_rl_lv = 0x7f0909c8;

  public static final int zgtc_root = 0x7f0909c9;

  public static final int zgtc_root_list_one = 0x7f0909ca;

  public static final int zgtc_root_list_two = 0x7f0909cb;

  public static final int zgtc_rv = 0x7f0909cc;

  public static final int zgtc_rv_coupon = 0x7f0909cd;

  public static final int zgtc_rv_herald = 0x7f0909ce;

  public static final int zgtc_rv_information = 0x7f0909cf;

  public static final int zgtc_rv_shop = 0x7f0909d0;

  public static final int zgtc_seekBar = 0x7f0909d1;

  public static final int zgtc_seekBar_backp = 0x7f0909d2;

  public static final int zgtc_share_friend = 0x7f0909d3;

  public static final int zgtc_share_qq = 0x7f0909d4;

  public static final int zgtc_share_sina = 0x7f0909d5;

  public static final int zgtc_share_wechat = 0x7f0909d6;

  public static final int zgtc_share_zone = 0x7f0909d7;

  public static final int zgtc_shop_link = 0x7f0909d8;

  public static final int zgtc_srl = 0x7f0909d9;

  public static final int zgtc_toast_cancel = 0x7f0909da;

  public static final int zgtc_toast_content = 0x7f0909db;

  public static final int zgtc_toast_icon = 0x7f0909dc;

  public static final int zgtc_toast_root = 0x7f0909dd;

  public static final int zgtc_toast_sure = 0x7f0909de;

  public static final int zgtc_tv_anchor = 0x7f0909df;

  public static final int zgtc_tv_commodify_price = 0x7f0909e0;

  public static final int zgtc_tv_commodify_title = 0x7f0909e1;

  public static final int zgtc_tv_content = 0x7f0909e2;

  public static final int zgtc_tv_date = 0x7f0909e3;

  public static final int zgtc_tv_gift_name = 0x7f0909e4;

  public static final int zgtc_tv_gift_price = 0x7f0909e5;

  public static final int zgtc_tv_info = 0x7f0909e6;

  public static final int zgtc_tv_lv = 0x7f0909e7;

  public static final int zgtc_tv_name = 0x7f0909e8;

  public static final int zgtc_tv_name_icon_gatl = 0x7f0909e9;

  public static final int zgtc_tv_name_user_gatl = 0x7f0909ea;

  public static final int zgtc_tv_no = 0x7f0909eb;

  /**
   * 'B' ranks below '_', so zgtc_tv_numBg_gatl (0x09ec) precedes zgtc_tv_num_gatl (0x09ed).
   */
  public static final int zgtc_tv_numBg_gatl = 0x7f0909ec;

  public static final int zgtc_tv_num_gatl = 0x7f0909ed;

  public static final int zgtc_tv_ok = 0x7f0909ee;

  public static final int zgtc_tv_start = 0x7f0909ef;

  public static final int zgtc_tv_title = 0x7f0909f0;

  public static final int zgtc_tv_title_over = 0x7f0909f1;

  public static final int zgtc_user_icon = 0x7f0909f2;

  public static final int zgtc_user_lv = 0x7f0909f3;

  public static final int zgtc_user_name = 0x7f0909f4;

  public static final int zgtc_userinfo_layout = 0x7f0909f5;

  public static final int zgtc_v = 0x7f0909f6;

  public static final int zgtc_v_click = 0x7f0909f7;

  public static final int zgtc_v_end = 0x7f0909f8;

  public static final int zgtc_v_left = 0x7f0909f9;

  public static final int zgtc_v_right = 0x7f0909fa;

  /**
   * Last zgtc_ name, at 0x09fb.
   */
  public static final int zgtc_web = 0x7f0909fb;

  /**
   * zgtv_ names come after every zgtc_ name because 'v' outranks 'c' at the fourth character; the
   * three take 0x09fc to 0x09fe.
   */
  public static final int zgtv_tv_start_time = 0x7f0909fc;

  public static final int zgtv_tv_time_backp = 0x7f0909fd;

  public static final int zgtv_tv_total_time = 0x7f0909fe;

  /**
   * Last entry, 0x09ff, decimal 2131298815; with ALT at 0x0000 the table spans 2560 ids, ten full
   * blocks of 256 in the 16-bit entry field.
   */
  public static final int ziv = 0x7f0909ff;

  /**
   * Private so no instance can be created outside the class; with the class final, code uses these
   * constants only as static references such as R$id.ziv.
   */
  private R$id() {}
}
