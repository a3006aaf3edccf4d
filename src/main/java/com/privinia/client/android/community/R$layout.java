/*
 * Maps each layout name to a fixed int resource id, held as public static final fields, so Android
 * resource lookups get the int form and not the name. Nothing changes after class initialization.
 * Most fields are compile-time constants, so their values are copied into callers' bytecode. A
 * group of blank finals gets its values from the static block at the end, so callers read those
 * from this class at run time. Every value shares the high 16 bits 0x7f0d, which in the Android id
 * layout are the package byte 0x7f and the type byte 0x0d, and differs in the low 16-bit entry
 * index.
 */
package com.privinia.client.android.community;

/**
 * Declares no constructor and no methods, and every member is a static int. The final class
 * therefore serves only as a namespace for ids, and callers refer to them as R$layout.name.
 */
public final class R$layout {
    /**
     * First entry, with low 16 bits 0x0000. That is 2131558400 in decimal, and it is positive
     * because the top byte 0x7f leaves the sign bit clear. Values then rise in the order the names
     * sort, and the underscore-led names come ahead of the lowercase ones because '_' sorts before
     * 'a'.
     */
    public static final int _zalert_adapter_text = 0x7f0d0000;
    public static final int _zalert_attach_popup_view = 0x7f0d0001;
    public static final int _zalert_center_confirm = 0x7f0d0002;
    public static final int _zalert_center_confirm_vertical = 0x7f0d0003;
    public static final int _zalert_dialog_view = 0x7f0d0004;
    public static final int _zalert_popup_list = 0x7f0d0005;
    /**
     * From here the abc_ entries run in steps of one, 0x...0006 up to 0x...0021. That only holds
     * within this run, as the next group shows.
     */
    public static final int abc_action_bar_title_item = 0x7f0d0006;
    public static final int abc_action_bar_up_container = 0x7f0d0007;
    public static final int abc_action_menu_item_layout = 0x7f0d0008;
    public static final int abc_action_menu_layout = 0x7f0d0009;
    public static final int abc_action_mode_bar = 0x7f0d000a;
    public static final int abc_action_mode_close_item_material = 0x7f0d000b;
    public static final int abc_activity_chooser_view = 0x7f0d000c;
    public static final int abc_activity_chooser_view_list_item = 0x7f0d000d;
    public static final int abc_alert_dialog_button_bar_material = 0x7f0d000e;
    public static final int abc_alert_dialog_material = 0x7f0d000f;
    public static final int abc_alert_dialog_title_material = 0x7f0d0010;
    public static final int abc_cascading_menu_item_layout = 0x7f0d0011;
    public static final int abc_dialog_title_material = 0x7f0d0012;
    public static final int abc_expanded_menu_layout = 0x7f0d0013;
    public static final int abc_list_menu_item_checkbox = 0x7f0d0014;
    public static final int abc_list_menu_item_icon = 0x7f0d0015;
    public static final int abc_list_menu_item_layout = 0x7f0d0016;
    public static final int abc_list_menu_item_radio = 0x7f0d0017;
    public static final int abc_popup_menu_header_item_layout = 0x7f0d0018;
    public static final int abc_popup_menu_item_layout = 0x7f0d0019;
    public static final int abc_screen_content_include = 0x7f0d001a;
    public static final int abc_screen_simple = 0x7f0d001b;
    public static final int abc_screen_simple_overlay_action_mode = 0x7f0d001c;
    public static final int abc_screen_toolbar = 0x7f0d001d;
    public static final int abc_search_dropdown_item_icons_2line = 0x7f0d001e;
    public static final int abc_search_view = 0x7f0d001f;
    public static final int abc_select_dialog_material = 0x7f0d0020;
    public static final int abc_tooltip = 0x7f0d0021;
    /**
     * Values are not consecutive: 0x...0021 on the line above is followed by 0x...0024 here. No id
     * may be computed from a neighbour by adding an offset, so look each one up by its name.
     */
    public static final int activity_assist = 0x7f0d0024;
    public static final int activity_bask_img_video_browser = 0x7f0d0028;
    /**
     * Blank final with no initializer on this line; the static block at the end sets it to
     * 0x7f0d0029. It is therefore not a constant expression, so unlike the entries around it, it
     * cannot be a switch case label or an annotation element value.
     */
    public static final int activity_bask_list;
    public static final int activity_comment = 0x7f0d002e;
    public static final int activity_contain = 0x7f0d002f;
    public static final int activity_endisable_service = 0x7f0d0031;
    public static final int activity_hybrid = 0x7f0d0033;
    public static final int activity_imagebrowser = 0x7f0d0034;
    public static final int activity_login = 0x7f0d0035;
    public static final int activity_login_by_account = 0x7f0d0036;
    public static final int activity_mobile_bind = 0x7f0d0039;
    public static final int activity_push = 0x7f0d003f;
    public static final int activity_reset_password = 0x7f0d0041;
    /**
     * Another blank final, set to 0x7f0d0047 in the static block. That value still keeps its
     * sorted place, between activity_reset_password (0x...0041) and activity_threepartylogin
     * (0x...0048).
     */
    public static final int activity_tag_detail;
    public static final int activity_threepartylogin = 0x7f0d0048;
    public static final int activity_zdmweb = 0x7f0d004d;
    public static final int ali_auth_nqrview = 0x7f0d004e;
    public static final int ali_auth_qrview = 0x7f0d004f;
    public static final int ali_auth_sms_verification = 0x7f0d0050;
    public static final int baike_util_bar_layout = 0x7f0d0051;
    public static final int base_util_bar_layout = 0x7f0d0052;
    /**
     * Blank final, set to 0x7f0d0053 in the static block. It sits just before bask_holder_12019
     * (0x...0054), so the ordering by name holds across both kinds of field.
     */
    public static final int bask_head_container;
    public static final int bask_holder_12019 = 0x7f0d0054;
    /**
     * This and the next two fields are blank finals, given 0x...0055, 0x...0056 and 0x...0057 in
     * the static block. Together they fill the run up to bask_star_view at 0x...0058.
     */
    public static final int bask_list_head_view;
    public static final int bask_list_tail_item;
    public static final int bask_list_title_item;
    public static final int bask_star_view = 0x7f0d0058;
    public static final int brand_index_list_item_header = 0x7f0d0059;
    public static final int buy_util_bar_layout = 0x7f0d005a;
    public static final int com_alibaba_bc_layout = 0x7f0d005f;
    public static final int com_alibc_auth_actiivty = 0x7f0d0060;
    public static final int com_taobao_nb_sdk_web_view_activity = 0x7f0d0061;
    public static final int com_taobao_nb_sdk_web_view_title_bar = 0x7f0d0062;
    public static final int comment_hor_filter_content = 0x7f0d0063;
    public static final int comment_hor_filter_item_line = 0x7f0d0064;
    public static final int comment_util_bar_layout = 0x7f0d0065;
    public static final int comment_zhi_checked_layout = 0x7f0d0066;
    public static final int common_dialog_base = 0x7f0d0067;
    public static final int common_dialog_content = 0x7f0d0068;
    public static final int common_dialog_footer_btn = 0x7f0d0069;
    public static final int community_comment_dialog_bottom = 0x7f0d006d;
    public static final int compat_holder_center_tag = 0x7f0d006e;
    public static final int compat_holder_title_tag = 0x7f0d006f;
    public static final int custom_dialog = 0x7f0d0070;
    public static final int default_empty_filter_layout = 0x7f0d0071;
    public static final int default_empty_layout = 0x7f0d0072;
    public static final int default_error_layout = 0x7f0d0073;
    public static final int default_loadding_layout = 0x7f0d0074;
    public static final int default_net_error_layout = 0x7f0d0075;
    public static final int default_no_location_layout = 0x7f0d0076;
    public static final int design_bottom_navigation_item = 0x7f0d0077;
    public static final int design_bottom_sheet_dialog = 0x7f0d0078;
    public static final int design_layout_snackbar = 0x7f0d0079;
    public static final int design_layout_snackbar_include = 0x7f0d007a;
    public static final int design_layout_tab_icon = 0x7f0d007b;
    public static final int design_layout_tab_text = 0x7f0d007c;
    public static final int design_menu_item_action_area = 0x7f0d007d;
    public static final int design_navigation_item = 0x7f0d007e;
    public static final int design_navigation_item_header = 0x7f0d007f;
    public static final int design_navigation_item_separator = 0x7f0d0080;
    public static final int design_navigation_item_subheader = 0x7f0d0081;
    public static final int design_navigation_menu = 0x7f0d0082;
    public static final int design_navigation_menu_item = 0x7f0d0083;
    public static final int design_text_input_end_icon = 0x7f0d0084;
    public static final int design_text_input_start_icon = 0x7f0d0085;
    /**
     * Blank final, set to 0x7f0d0087 in the static block. It is a different id from
     * layout_detail_article (0x7f0d0139) despite the similar name, so swapping the two selects a
     * different layout.
     */
    public static final int detail_article_layout;
    /**
     * A literal-initialized neighbour of a blank final. Its value, 0x...0089, is inlined into any
     * caller compiled against it, so changing it here has no effect on such callers until they are
     * recompiled.
     */
    public static final int detail_head_view = 0x7f0d0089;
    public static final int detail_toolbar_layout = 0x7f0d008a;
    public static final int dialog_bottom_sheet_catalog = 0x7f0d008c;
    public static final int dialog_comment_more = 0x7f0d0090;
    public static final int dialog_common_progress = 0x7f0d0091;
    public static final int dialog_detail_more = 0x7f0d0093;
    public static final int dialog_part_button = 0x7f0d0096;
    public static final int dialog_part_button_panel = 0x7f0d0097;
    public static final int dialog_part_button_separator = 0x7f0d0098;
    public static final int dialog_part_button_separator_vertical = 0x7f0d0099;
    public static final int dialog_part_button_vertical = 0x7f0d009a;
    public static final int dialog_part_custom = 0x7f0d009b;
    public static final int dialog_part_divider = 0x7f0d009c;
    public static final int dialog_part_list = 0x7f0d009d;
    public static final int dialog_part_list_item = 0x7f0d009e;
    public static final int dialog_part_list_item_left = 0x7f0d009f;
    public static final int dialog_part_message = 0x7f0d00a0;
    public static final int dialog_part_title = 0x7f0d00a1;
    public static final int dialog_pcaptcha = 0x7f0d00a2;
    public static final int dialog_progress = 0x7f0d00a3;
    public static final int dialogloading = 0x7f0d00a5;
    public static final int empty_holder_layout = 0x7f0d00a8;
    public static final int feature_home_layout = 0x7f0d00ab;
    public static final int filter_bar_fragment = 0x7f0d00ac;
    public static final int filter_bottom = 0x7f0d00ad;
    public static final int filter_drawer = 0x7f0d00ae;
    public static final int flovercommenthird = 0x7f0d00af;
    public static final int fragment_detail_bask = 0x7f0d00b7;
    public static final int fragment_detail_long = 0x7f0d00b9;
    public static final int fragment_login_bottom_sheet_dialog = 0x7f0d00be;
    public static final int fragment_reset_password_bottom_sheet_dialog = 0x7f0d00c5;
    public static final int fragment_search_action_bar = 0x7f0d00c7;
    public static final int fragment_simple_action_bar = 0x7f0d00ca;
    public static final int gt3_ll_geetest_view = 0x7f0d00cc;
    public static final int gt3_overtime_progressdialog = 0x7f0d00cd;
    public static final int gt3_success_progressdialog = 0x7f0d00ce;
    public static final int gt3_wait_progressdialog = 0x7f0d00cf;
    public static final int gt_activity_one_login = 0x7f0d00d0;
    public static final int gt_activity_one_login_web = 0x7f0d00d1;
    public static final int gt_one_login_nav = 0x7f0d00d2;
    public static final int haojia_comment_dialog_bottom = 0x7f0d00d3;
    public static final int haojia_comment_dialog_top = 0x7f0d00d4;
    public static final int haojia_detail_bottom_dialog_item = 0x7f0d00d5;
    public static final int haojia_video_controller_window = 0x7f0d00d6;
    public static final int hms_download_progress = 0x7f0d00d7;
    /**
     * Names with numeric suffixes sort as text, not as numbers. For example holder_12025
     * (0x...00d8) comes before holder_20001 (0x...00d9) because '1' < '2' at the first digit.
     */
    public static final int holder_12025 = 0x7f0d00d8;
    public static final int holder_20001 = 0x7f0d00d9;
    public static final int holder_21001 = 0x7f0d00da;
    public static final int holder_21001_vs_guide = 0x7f0d00db;
    public static final int holder_22001 = 0x7f0d00dc;
    public static final int holder_22003 = 0x7f0d00dd;
    public static final int holder_22010 = 0x7f0d00de;
    public static final int holder_22011 = 0x7f0d00df;
    public static final int holder_22012 = 0x7f0d00e0;
    public static final int holder_22013 = 0x7f0d00e1;
    public static final int holder_22022 = 0x7f0d00e2;
    public static final int holder_23005 = 0x7f0d00e3;
    public static final int holder_25015 = 0x7f0d00e4;
    public static final int holder_27001 = 0x7f0d00e5;
    public static final int holder_28001 = 0x7f0d00e6;
    public static final int holder_28002 = 0x7f0d00e7;
    public static final int holder_29001 = 0x7f0d00e8;
    public static final int holder_29002 = 0x7f0d00e9;
    public static final int holder_29003 = 0x7f0d00ea;
    public static final int holder_9910005 = 0x7f0d00eb;
    public static final int holder_9910006 = 0x7f0d00ec;
    public static final int holder_9910007 = 0x7f0d00ed;
    public static final int holder_9910008 = 0x7f0d00ee;
    public static final int holder_9910009 = 0x7f0d00ef;
    /**
     * Comparison stops at the first differing character. holder_991000x (0x...00f0) therefore
     * falls between holder_9910009 (0x...00ef) and holder_9910010 (0x...00f1), because at the
     * sixth suffix character '0' < '1', and at the seventh '9' < 'x'.
     */
    public static final int holder_991000x = 0x7f0d00f0;
    public static final int holder_9910010 = 0x7f0d00f1;
    public static final int holder_banner_inner_item_layout = 0x7f0d00f2;
    public static final int holder_catalog = 0x7f0d00f3;
    public static final int holder_catalog_sub = 0x7f0d00f4;
    public static final int holder_center_tag = 0x7f0d00f5;
    public static final int holder_refresh_layout = 0x7f0d00fd;
    public static final int holder_tag = 0x7f0d00ff;
    /**
     * A name that is a prefix of another sorts first, so home_banner (0x...0100) precedes
     * home_banner_2 (0x...0101).
     */
    public static final int home_banner = 0x7f0d0100;
    public static final int home_banner_2 = 0x7f0d0101;
    public static final int index_list_select_item = 0x7f0d0104;
    public static final int item_bask_img_video = 0x7f0d010e;
    public static final int item_big_img = 0x7f0d0119;
    public static final int item_filter = 0x7f0d011a;
    public static final int item_filter_cat_primary = 0x7f0d011b;
    public static final int item_filter_cat_secondary = 0x7f0d011c;
    public static final int item_filter_cat_tertiary = 0x7f0d011d;
    public static final int item_filter_sort_price = 0x7f0d011e;
    public static final int item_image_all_button_grid_layout = 0x7f0d011f;
    public static final int item_image_grid_layout = 0x7f0d0120;
    public static final int item_layout_comment = 0x7f0d0121;
    public static final int item_layout_more_sub_comment = 0x7f0d0122;
    public static final int item_layout_sub_comment = 0x7f0d0123;
    public static final int item_normal_grid_layout = 0x7f0d0126;
    public static final int item_shequ_normal_tag = 0x7f0d0128;
    public static final int item_shequ_worth_tag = 0x7f0d0129;
    public static final int item_tab_layout = 0x7f0d012a;
    public static final int kepler_mid_lin = 0x7f0d012b;
    public static final int kepler_simple_dialog_lay = 0x7f0d012c;
    public static final int label_item = 0x7f0d012d;
    public static final int layout_12014_tag = 0x7f0d012e;
    public static final int layout_bask_tagview = 0x7f0d012f;
    public static final int layout_bask_wiki_tagview = 0x7f0d0130;
    public static final int layout_damobutton = 0x7f0d0131;
    public static final int layout_damodialog_description = 0x7f0d0132;
    public static final int layout_damoerrorpage = 0x7f0d0133;
    public static final int layout_damointeractivedata = 0x7f0d0134;
    public static final int layout_desc_my_bask_draft = 0x7f0d0135;
    public static final int layout_desc_my_bask_published = 0x7f0d0136;
    public static final int layout_desc_my_bask_reviewing = 0x7f0d0137;
    public static final int layout_desc_my_bask_unapproved = 0x7f0d0138;
    /**
     * Blank final set to 0x7f0d0139 in the static block. It should not be confused with
     * detail_article_layout, which gets 0x7f0d0087.
     */
    public static final int layout_detail_article;
    /**
     * This field and the next are blank finals set to 0x...013a and 0x...013c in the static block.
     * They sit between layout_desc_my_bask_unapproved (0x...0138) and layout_dialog_qr
     * (0x...013e).
     */
    public static final int layout_dialog_bask_coupon_code;
    public static final int layout_dialog_bask_tips;
    public static final int layout_dialog_qr = 0x7f0d013e;
    public static final int layout_error = 0x7f0d0140;
    public static final int layout_icon_dialog = 0x7f0d0142;
    public static final int layout_icon_dialog_gold = 0x7f0d0143;
    public static final int layout_loading = 0x7f0d0144;
    public static final int layout_login_input_mobile = 0x7f0d0145;
    public static final int layout_login_input_mobile_verification_code = 0x7f0d0146;
    public static final int layout_login_password_login = 0x7f0d0147;
    public static final int layout_normal_dialog = 0x7f0d0148;
    public static final int layout_picture_dialog = 0x7f0d0149;
    public static final int layout_ptr_footer = 0x7f0d014a;
    public static final int layout_ptr_header = 0x7f0d014b;
    public static final int layout_tab = 0x7f0d014d;
    public static final int layout_tab_bottom = 0x7f0d014e;
    public static final int layout_tab_left = 0x7f0d014f;
    public static final int layout_tab_right = 0x7f0d0150;
    public static final int layout_tab_segment = 0x7f0d0151;
    public static final int layout_tab_top = 0x7f0d0152;
    public static final int layout_title_onelogin = 0x7f0d0153;
    public static final int layout_title_tag = 0x7f0d0154;
    public static final int layout_zzhome_nav = 0x7f0d0157;
    public static final int layout_zzhome_nav_tab = 0x7f0d0158;
    public static final int linear_feature_layout = 0x7f0d0159;
    public static final int load_error_new = 0x7f0d015a;
    public static final int load_failed = 0x7f0d015b;
    public static final int loadfailed_layout = 0x7f0d015c;
    public static final int loading_progress_trans = 0x7f0d015d;
    /**
     * The material_ run steps by one from 0x...015e to 0x...0169. After that the gaps resume, for
     * example 0x...017e to 0x...0180 among the mtrl_ entries below.
     */
    public static final int material_chip_input_combo = 0x7f0d015e;
    public static final int material_clock_display = 0x7f0d015f;
    public static final int material_clock_display_divider = 0x7f0d0160;
    public static final int material_clock_period_toggle = 0x7f0d0161;
    public static final int material_clock_period_toggle_land = 0x7f0d0162;
    public static final int material_clockface_textview = 0x7f0d0163;
    public static final int material_clockface_view = 0x7f0d0164;
    public static final int material_radial_view_group = 0x7f0d0165;
    public static final int material_textinput_timepicker = 0x7f0d0166;
    public static final int material_time_chip = 0x7f0d0167;
    public static final int material_time_input = 0x7f0d0168;
    public static final int material_timepicker = 0x7f0d0169;
    public static final int material_timepicker_dialog = 0x7f0d016a;
    public static final int material_timepicker_textinput_display = 0x7f0d016b;
    public static final int more_select_item = 0x7f0d016c;
    public static final int mtrl_alert_dialog = 0x7f0d016d;
    public static final int mtrl_alert_dialog_actions = 0x7f0d016e;
    public static final int mtrl_alert_dialog_title = 0x7f0d016f;
    public static final int mtrl_alert_select_dialog_item = 0x7f0d0170;
    public static final int mtrl_alert_select_dialog_multichoice = 0x7f0d0171;
    public static final int mtrl_alert_select_dialog_singlechoice = 0x7f0d0172;
    public static final int mtrl_calendar_day = 0x7f0d0173;
    public static final int mtrl_calendar_day_of_week = 0x7f0d0174;
    public static final int mtrl_calendar_days_of_week = 0x7f0d0175;
    public static final int mtrl_calendar_horizontal = 0x7f0d0176;
    public static final int mtrl_calendar_month = 0x7f0d0177;
    public static final int mtrl_calendar_month_labeled = 0x7f0d0178;
    public static final int mtrl_calendar_month_navigation = 0x7f0d0179;
    public static final int mtrl_calendar_months = 0x7f0d017a;
    public static final int mtrl_calendar_vertical = 0x7f0d017b;
    public static final int mtrl_calendar_year = 0x7f0d017c;
    public static final int mtrl_layout_snackbar = 0x7f0d017d;
    public static final int mtrl_layout_snackbar_include = 0x7f0d017e;
    public static final int mtrl_picker_actions = 0x7f0d0180;
    public static final int mtrl_picker_dialog = 0x7f0d0181;
    public static final int mtrl_picker_fullscreen = 0x7f0d0182;
    public static final int mtrl_picker_header_dialog = 0x7f0d0183;
    public static final int mtrl_picker_header_fullscreen = 0x7f0d0184;
    public static final int mtrl_picker_header_selection_text = 0x7f0d0185;
    public static final int mtrl_picker_header_title_text = 0x7f0d0186;
    public static final int mtrl_picker_header_toggle = 0x7f0d0187;
    public static final int mtrl_picker_text_input_date = 0x7f0d0188;
    public static final int mtrl_picker_text_input_date_range = 0x7f0d0189;
    public static final int neterror_layout = 0x7f0d018a;
    public static final int notification_action = 0x7f0d018c;
    public static final int notification_action_tombstone = 0x7f0d018d;
    public static final int notification_media_action = 0x7f0d018e;
    public static final int notification_media_cancel_action = 0x7f0d018f;
    public static final int notification_template_big_media = 0x7f0d0190;
    public static final int notification_template_big_media_custom = 0x7f0d0191;
    public static final int notification_template_big_media_narrow = 0x7f0d0192;
    public static final int notification_template_big_media_narrow_custom = 0x7f0d0193;
    public static final int notification_template_custom_big = 0x7f0d0194;
    public static final int notification_template_icon_group = 0x7f0d0195;
    public static final int notification_template_lines_media = 0x7f0d0196;
    public static final int notification_template_media = 0x7f0d0197;
    public static final int notification_template_media_custom = 0x7f0d0198;
    public static final int notification_template_part_chronometer = 0x7f0d0199;
    public static final int notification_template_part_time = 0x7f0d019a;
    /**
     * Blank final, set to 0x7f0d019b in the static block. It precedes popup_bitrate_popup_layout
     * (0x...019d) because "pop_" sorts before "popu" ('_' < 'u').
     */
    public static final int pop_filter;
    public static final int popup_bitrate_popup_layout = 0x7f0d019d;
    public static final int popup_filter_cat = 0x7f0d019e;
    public static final int popup_filter_grid_view = 0x7f0d019f;
    public static final int popup_filter_sort_price = 0x7f0d01a0;
    public static final int popup_scene_share = 0x7f0d01a1;
    public static final int popwindow_product_list_select = 0x7f0d01a2;
    public static final int push_expandable_big_image_notification = 0x7f0d01a6;
    public static final int push_expandable_big_text_notification = 0x7f0d01a7;
    public static final int push_pure_pic_notification_f6 = 0x7f0d01a8;
    public static final int push_pure_pic_notification_f7 = 0x7f0d01a9;
    public static final int push_pure_pic_notification_f8 = 0x7f0d01aa;
    public static final int push_pure_pic_notification_f9 = 0x7f0d01ab;
    /**
     * The prefix rule applies again: push_pure_pic_notification_f9 (0x...01ab) comes before its
     * _275 (0x...01ac) and _337 (0x...01ad) variants.
     */
    public static final int push_pure_pic_notification_f9_275 = 0x7f0d01ac;
    public static final int push_pure_pic_notification_f9_337 = 0x7f0d01ad;
    public static final int reply_comment_dialog_top = 0x7f0d01ae;
    public static final int report_option_haojia = 0x7f0d01af;
    public static final int report_option_item = 0x7f0d01b0;
    public static final int report_option_shequ = 0x7f0d01b1;
    public static final int saas_holder_tag = 0x7f0d01b2;
    public static final int saas_item_content_12014 = 0x7f0d01b3;
    public static final int saas_item_content_mulu = 0x7f0d01b4;
    public static final int saas_item_content_product = 0x7f0d01b5;
    public static final int saas_item_content_product_title = 0x7f0d01b6;
    public static final int saas_item_content_product_wxapp = 0x7f0d01b7;
    public static final int saas_item_content_related_title = 0x7f0d01b8;
    public static final int sdk_title_layout = 0x7f0d01b9;
    public static final int search_layout = 0x7f0d01ba;
    public static final int select_dialog_item_material = 0x7f0d01bb;
    public static final int select_dialog_multichoice_material = 0x7f0d01bc;
    public static final int select_dialog_singlechoice_material = 0x7f0d01bd;
    public static final int sensors_analytics_debug_mode_dialog_content = 0x7f0d01be;
    public static final int sensors_analytics_dialog_loading = 0x7f0d01bf;
    public static final int sheet_dialog_detail_content = 0x7f0d01c5;
    public static final int sheet_dialog_report = 0x7f0d01c6;
    public static final int sheet_dialog_report_item = 0x7f0d01c7;
    public static final int sheet_dialog_shop_line = 0x7f0d01c8;
    public static final int shequ_feed_bottom_layout = 0x7f0d01c9;
    public static final int shortcut_item_layout = 0x7f0d01ca;
    public static final int simple_comment_dialog = 0x7f0d01cb;
    public static final int super_vod_player_view = 0x7f0d01cc;
    public static final int superplayer_bitrate_list_item_card = 0x7f0d01cd;
    public static final int superplayer_full_video_progress_layout = 0x7f0d01ce;
    public static final int superplayer_layout_new_vod_snap = 0x7f0d01cf;
    public static final int superplayer_more_popup_view = 0x7f0d01d0;
    public static final int superplayer_net_progress_speed_layout = 0x7f0d01d1;
    public static final int superplayer_quality_item_view = 0x7f0d01d2;
    public static final int superplayer_video_progress_layout = 0x7f0d01d3;
    public static final int superplayer_video_volume_brightness_progress_layout = 0x7f0d01d4;
    public static final int superplayer_vod_player_float = 0x7f0d01d5;
    public static final int superplayer_vod_player_fullscreen = 0x7f0d01d6;
    public static final int superplayer_vod_player_window = 0x7f0d01d7;
    public static final int superplayer_vod_view = 0x7f0d01d8;
    public static final int support_simple_spinner_dropdown_item = 0x7f0d01d9;
    /**
     * Blank final set to 0x7f0d01da in the static block. It sorts just before tab_layout
     * (0x...01db) because "tab_i" < "tab_l".
     */
    public static final int tab_item;
    public static final int tab_layout = 0x7f0d01db;
    public static final int test_action_chip = 0x7f0d01dc;
    public static final int test_chip_zero_corner_radius = 0x7f0d01dd;
    public static final int test_design_checkbox = 0x7f0d01de;
    public static final int test_design_radiobutton = 0x7f0d01df;
    public static final int test_reflow_chipgroup = 0x7f0d01e1;
    public static final int test_toolbar = 0x7f0d01e2;
    public static final int test_toolbar_custom_background = 0x7f0d01e3;
    public static final int test_toolbar_elevation = 0x7f0d01e4;
    public static final int test_toolbar_surface = 0x7f0d01e5;
    public static final int text_view_with_line_height_from_appearance = 0x7f0d01e6;
    public static final int text_view_with_line_height_from_layout = 0x7f0d01e7;
    public static final int text_view_with_line_height_from_style = 0x7f0d01e8;
    public static final int text_view_with_theme_line_height = 0x7f0d01e9;
    public static final int text_view_without_line_height = 0x7f0d01ea;
    public static final int toast_layout = 0x7f0d01eb;
    public static final int toolbar_actionbar = 0x7f0d01ec;
    public static final int trade_util_bar_layout = 0x7f0d01ed;
    public static final int umeng_floataction_layout = 0x7f0d01f5;
    public static final int upsdk_app_dl_progress_dialog = 0x7f0d01f6;
    public static final int upsdk_ota_update_view = 0x7f0d01f7;
    public static final int upush_bar_image_notification = 0x7f0d01f8;
    public static final int upush_notification_banner = 0x7f0d01f9;
    public static final int util_bar_layout = 0x7f0d01fa;
    public static final int util_bar_view = 0x7f0d01fb;
    public static final int util_bar_view_checked = 0x7f0d01fc;
    public static final int video_start = 0x7f0d01fd;
    public static final int view_expandable = 0x7f0d01ff;
    public static final int view_holder_grid_2 = 0x7f0d0200;
    public static final int view_holder_linear_1 = 0x7f0d0201;
    public static final int view_holder_linear_2 = 0x7f0d0202;
    public static final int view_holder_section = 0x7f0d0203;
    public static final int view_holder_section_item = 0x7f0d0204;
    public static final int view_holder_shortcut_layout = 0x7f0d0205;
    public static final int view_holder_title_style_layout = 0x7f0d0206;
    public static final int view_holder_title_style_layout_2 = 0x7f0d0207;
    /**
     * Last of the blank finals, set to 0x7f0d0209 in the static block. It sits between
     * view_holder_title_style_layout_2 (0x...0207) and viewgroup_web_contain (0x...020a).
     */
    public static final int view_post_button_layout;
    public static final int viewgroup_web_contain = 0x7f0d020a;
    public static final int web_bottom_layout = 0x7f0d020b;
    public static final int wiki_marker_view_shop_line = 0x7f0d020c;
    public static final int worth_tag_view_layout = 0x7f0d020e;
    public static final int zdm_common_share = 0x7f0d020f;
    public static final int zdmweb_error_page_default = 0x7f0d0210;
    public static final int zdmweb_view_toorbar = 0x7f0d0211;
    /**
     * Highest value in the class: 0x7f0d0212, which is 2131558400 + 530 = 2131558930 in decimal,
     * the form an id takes when printed as a plain int.
     */
    public static final int zz_toast_layout = 0x7f0d0212;

    // Assigned at class init, so these ids are not inlined as compile-time constants
    static {
        // Runs once, when the class is first initialized, with the assignments in textual order.
        // Each blank final declared above must be assigned exactly once here, or compilation
        // fails. Reading any of these fields from another class triggers that initialization. A
        // new value here reaches already-compiled callers, while the literal-initialized fields
        // need callers recompiled.
        activity_bask_list = 0x7f0d0029;
        activity_tag_detail = 0x7f0d0047;
        bask_head_container = 0x7f0d0053;
        bask_list_head_view = 0x7f0d0055;
        bask_list_tail_item = 0x7f0d0056;
        bask_list_title_item = 0x7f0d0057;
        // Keep the pairing straight: this value goes to detail_article_layout, and the next line
        // gives the similarly named layout_detail_article a separate id.
        detail_article_layout = 0x7f0d0087;
        layout_detail_article = 0x7f0d0139;
        layout_dialog_bask_coupon_code = 0x7f0d013a;
        layout_dialog_bask_tips = 0x7f0d013c;
        // All values set in this block share the 0x7f0d high bits with the literal-initialized
        // fields, so the two kinds of field cannot be told apart by value, only by how they are
        // compiled.
        pop_filter = 0x7f0d019b;
        tab_item = 0x7f0d01da;
        // Final assignment. The block sets all thirteen fields declared without an initializer,
        // one line each, and no field is assigned twice.
        view_post_button_layout = 0x7f0d0209;
    }
}
