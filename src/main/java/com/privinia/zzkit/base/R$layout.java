/*
 * Maps each layout name to a fixed int resource ID, the kind of value that Android calls such as
 * Activity.setContentView(int) and LayoutInflater.inflate(int, ...) take to find a layout among
 * the packaged resources. The class holds only public static final int fields with literal values,
 * so it has no state, no method and no call order to keep. Names run in ASCII order, and values
 * rise strictly with them from 2131558400 to 2131558930, so no two names share an ID. Each value
 * must agree with the resource table the app ships with, or a lookup by that ID will not reach the
 * intended layout.
 */
package com.privinia.zzkit.base;

/**
 * Declared final and holding only constants, so it serves purely as a namespace. Each field is a
 * static final int set from a literal, which makes it a compile-time constant: Java copies the
 * number into any class that reads it when that class is compiled, so a changed value here reaches
 * a caller only after the caller is recompiled too.
 */
public final class R$layout {
    /**
     * 2131558400 is the lowest value in the list. The leading underscore (0x5F) sorts below every
     * lowercase letter ('a' is 0x61), which is why this group comes ahead of the names starting
     * with a letter; the values rise in the same order.
     */
    public static final int _zalert_adapter_text = 2131558400;
    /**
     * A step of one, since 2131558401 - 2131558400 = 1. Many neighbours differ by exactly one, but
     * the list does not keep that as a rule, so treat each value as opaque and reach it by name.
     */
    public static final int _zalert_attach_popup_view = 2131558401;
    public static final int _zalert_center_confirm = 2131558402;
    /**
     * Comes after _zalert_center_confirm because a name that is a prefix of a longer one sorts
     * first, and before _zalert_dialog_view because 'c' is below 'd'; its value 2131558403 falls
     * between theirs in the same way.
     */
    public static final int _zalert_center_confirm_vertical = 2131558403;
    public static final int _zalert_dialog_view = 2131558404;
    public static final int _zalert_popup_list = 2131558405;
    /**
     * Because these are compile-time constants with distinct values, they can serve as case labels
     * in a switch on a layout ID, and no two labels taken from this class can clash.
     */
    public static final int abc_action_bar_title_item = 2131558406;
    public static final int abc_action_bar_up_container = 2131558407;
    public static final int abc_action_menu_item_layout = 2131558408;
    public static final int abc_action_menu_layout = 2131558409;
    public static final int abc_action_mode_bar = 2131558410;
    public static final int abc_action_mode_close_item_material = 2131558411;
    public static final int abc_activity_chooser_view = 2131558412;
    public static final int abc_activity_chooser_view_list_item = 2131558413;
    public static final int abc_alert_dialog_button_bar_material = 2131558414;
    public static final int abc_alert_dialog_material = 2131558415;
    public static final int abc_alert_dialog_title_material = 2131558416;
    public static final int abc_cascading_menu_item_layout = 2131558417;
    public static final int abc_dialog_title_material = 2131558418;
    public static final int abc_expanded_menu_layout = 2131558419;
    public static final int abc_list_menu_item_checkbox = 2131558420;
    public static final int abc_list_menu_item_icon = 2131558421;
    public static final int abc_list_menu_item_layout = 2131558422;
    public static final int abc_list_menu_item_radio = 2131558423;
    public static final int abc_popup_menu_header_item_layout = 2131558424;
    public static final int abc_popup_menu_item_layout = 2131558425;
    public static final int abc_screen_content_include = 2131558426;
    public static final int abc_screen_simple = 2131558427;
    public static final int abc_screen_simple_overlay_action_mode = 2131558428;
    public static final int abc_screen_toolbar = 2131558429;
    public static final int abc_search_dropdown_item_icons_2line = 2131558430;
    public static final int abc_search_view = 2131558431;
    public static final int abc_select_dialog_material = 2131558432;
    public static final int abc_tooltip = 2131558433;
    /**
     * The step from 2131558433 on the line above to 2131558436 here is 3, not 1, so adding an
     * offset to one field's value does not give the next field; read the named field instead.
     */
    public static final int activity_assist = 2131558436;
    public static final int activity_bask_img_video_browser = 2131558440;
    /**
     * Seven above the line before: 2131558447 - 2131558440 = 7.
     */
    public static final int activity_contain = 2131558447;
    public static final int activity_endisable_service = 2131558449;
    public static final int activity_hybrid = 2131558451;
    public static final int activity_imagebrowser = 2131558452;
    public static final int activity_login = 2131558453;
    public static final int activity_login_by_account = 2131558454;
    public static final int activity_mobile_bind = 2131558457;
    public static final int activity_push = 2131558463;
    public static final int activity_reset_password = 2131558465;
    public static final int activity_threepartylogin = 2131558472;
    public static final int activity_zdmweb = 2131558477;
    public static final int ali_auth_nqrview = 2131558478;
    public static final int ali_auth_qrview = 2131558479;
    public static final int ali_auth_sms_verification = 2131558480;
    public static final int baike_util_bar_layout = 2131558481;
    public static final int base_util_bar_layout = 2131558482;
    public static final int bask_holder_12019 = 2131558484;
    public static final int bask_list_head_view = 2131558485;
    public static final int bask_star_view = 2131558488;
    public static final int brand_index_list_item_header = 2131558489;
    public static final int buy_util_bar_layout = 2131558490;
    public static final int com_alibaba_bc_layout = 2131558495;
    public static final int com_alibc_auth_actiivty = 2131558496;
    public static final int com_taobao_nb_sdk_web_view_activity = 2131558497;
    public static final int com_taobao_nb_sdk_web_view_title_bar = 2131558498;
    public static final int comment_hor_filter_content = 2131558499;
    public static final int comment_hor_filter_item_line = 2131558500;
    public static final int comment_util_bar_layout = 2131558501;
    public static final int common_dialog_base = 2131558503;
    public static final int common_dialog_content = 2131558504;
    public static final int common_dialog_footer_btn = 2131558505;
    public static final int compat_holder_center_tag = 2131558510;
    public static final int compat_holder_title_tag = 2131558511;
    public static final int custom_dialog = 2131558512;
    public static final int default_empty_filter_layout = 2131558513;
    public static final int default_empty_layout = 2131558514;
    public static final int default_error_layout = 2131558515;
    public static final int default_loadding_layout = 2131558516;
    public static final int default_net_error_layout = 2131558517;
    public static final int default_no_location_layout = 2131558518;
    /**
     * From here through design_text_input_start_icon, fifteen names hold the unbroken run
     * 2131558519 to 2131558533, one apart each.
     */
    public static final int design_bottom_navigation_item = 2131558519;
    public static final int design_bottom_sheet_dialog = 2131558520;
    public static final int design_layout_snackbar = 2131558521;
    public static final int design_layout_snackbar_include = 2131558522;
    public static final int design_layout_tab_icon = 2131558523;
    public static final int design_layout_tab_text = 2131558524;
    public static final int design_menu_item_action_area = 2131558525;
    public static final int design_navigation_item = 2131558526;
    public static final int design_navigation_item_header = 2131558527;
    public static final int design_navigation_item_separator = 2131558528;
    public static final int design_navigation_item_subheader = 2131558529;
    public static final int design_navigation_menu = 2131558530;
    public static final int design_navigation_menu_item = 2131558531;
    public static final int design_text_input_end_icon = 2131558532;
    public static final int design_text_input_start_icon = 2131558533;
    /**
     * 2131558540 - 2131558533 = 7, so the numbering skips values right after the run that ends on
     * the line above.
     */
    public static final int dialog_bottom_sheet_catalog = 2131558540;
    public static final int dialog_common_progress = 2131558545;
    public static final int dialog_detail_more = 2131558547;
    /**
     * The dialog_part_ names from here down to dialog_part_title take 2131558550 through
     * 2131558561 with no break, and the run continues through the next line at 2131558562 and the
     * one after it at 2131558563.
     */
    public static final int dialog_part_button = 2131558550;
    public static final int dialog_part_button_panel = 2131558551;
    public static final int dialog_part_button_separator = 2131558552;
    public static final int dialog_part_button_separator_vertical = 2131558553;
    public static final int dialog_part_button_vertical = 2131558554;
    public static final int dialog_part_custom = 2131558555;
    public static final int dialog_part_divider = 2131558556;
    public static final int dialog_part_list = 2131558557;
    public static final int dialog_part_list_item = 2131558558;
    public static final int dialog_part_list_item_left = 2131558559;
    public static final int dialog_part_message = 2131558560;
    public static final int dialog_part_title = 2131558561;
    public static final int dialog_pcaptcha = 2131558562;
    public static final int dialog_progress = 2131558563;
    /**
     * Sorts after dialog_progress although the two read alike, because after "dialog" the
     * underscore (0x5F) is below 'l' (0x6C); its value 2131558565 comes after 2131558563 to match.
     */
    public static final int dialogloading = 2131558565;
    public static final int empty_holder_layout = 2131558568;
    public static final int feature_home_layout = 2131558571;
    public static final int filter_bar_fragment = 2131558572;
    public static final int filter_bottom = 2131558573;
    public static final int filter_drawer = 2131558574;
    public static final int flovercommenthird = 2131558575;
    /**
     * The widest step in the list: 2131558590 - 2131558575 = 15.
     */
    public static final int fragment_login_bottom_sheet_dialog = 2131558590;
    public static final int fragment_reset_password_bottom_sheet_dialog = 2131558597;
    public static final int fragment_search_action_bar = 2131558599;
    public static final int fragment_simple_action_bar = 2131558602;
    public static final int gt3_ll_geetest_view = 2131558604;
    public static final int gt3_overtime_progressdialog = 2131558605;
    public static final int gt3_success_progressdialog = 2131558606;
    public static final int gt3_wait_progressdialog = 2131558607;
    public static final int gt_activity_one_login = 2131558608;
    public static final int gt_activity_one_login_web = 2131558609;
    public static final int gt_one_login_nav = 2131558610;
    public static final int haojia_video_controller_window = 2131558614;
    public static final int hms_download_progress = 2131558615;
    /**
     * Digit runs in these names order as text, not as numbers: holder_12025 precedes holder_20001
     * only because '1' is below '2', and its value 2131558616 is one less than 2131558617.
     */
    public static final int holder_12025 = 2131558616;
    public static final int holder_20001 = 2131558617;
    public static final int holder_21001 = 2131558618;
    public static final int holder_21001_vs_guide = 2131558619;
    public static final int holder_22001 = 2131558620;
    public static final int holder_22003 = 2131558621;
    public static final int holder_22010 = 2131558622;
    public static final int holder_22011 = 2131558623;
    public static final int holder_22012 = 2131558624;
    public static final int holder_22013 = 2131558625;
    public static final int holder_22022 = 2131558626;
    public static final int holder_23005 = 2131558627;
    public static final int holder_25015 = 2131558628;
    public static final int holder_27001 = 2131558629;
    public static final int holder_28001 = 2131558630;
    public static final int holder_28002 = 2131558631;
    public static final int holder_29001 = 2131558632;
    public static final int holder_29002 = 2131558633;
    public static final int holder_29003 = 2131558634;
    public static final int holder_9910005 = 2131558635;
    public static final int holder_9910006 = 2131558636;
    public static final int holder_9910007 = 2131558637;
    public static final int holder_9910008 = 2131558638;
    public static final int holder_9910009 = 2131558639;
    /**
     * Sits between holder_9910009 and holder_9910010 because the sixth character decides first
     * ('0' here and in 9910009, '1' in 9910010), and then 'x' (0x78) beats '9' (0x39) at the
     * seventh. Its value 2131558640 falls between 2131558639 and 2131558641 to match, in the run
     * 2131558635 to 2131558641 that covers all seven names from holder_9910005 to holder_9910010.
     */
    public static final int holder_991000x = 2131558640;
    public static final int holder_9910010 = 2131558641;
    public static final int holder_banner_inner_item_layout = 2131558642;
    public static final int holder_catalog = 2131558643;
    public static final int holder_catalog_sub = 2131558644;
    public static final int holder_center_tag = 2131558645;
    /**
     * A step of eight from 2131558645 on the line above to 2131558653.
     */
    public static final int holder_refresh_layout = 2131558653;
    public static final int holder_tag = 2131558655;
    public static final int home_banner = 2131558656;
    /**
     * Follows home_banner because the shorter name is its prefix; 2131558657 is one above
     * 2131558656.
     */
    public static final int home_banner_2 = 2131558657;
    public static final int index_list_select_item = 2131558660;
    /**
     * Ten above the line before: 2131558670 - 2131558660 = 10.
     */
    public static final int item_bask_img_video = 2131558670;
    public static final int item_big_img = 2131558681;
    public static final int item_filter = 2131558682;
    public static final int item_filter_cat_primary = 2131558683;
    public static final int item_filter_cat_secondary = 2131558684;
    public static final int item_filter_cat_tertiary = 2131558685;
    public static final int item_filter_sort_price = 2131558686;
    public static final int item_image_all_button_grid_layout = 2131558687;
    public static final int item_image_grid_layout = 2131558688;
    public static final int item_normal_grid_layout = 2131558694;
    public static final int item_shequ_normal_tag = 2131558696;
    public static final int item_shequ_worth_tag = 2131558697;
    public static final int item_tab_layout = 2131558698;
    public static final int kepler_mid_lin = 2131558699;
    public static final int kepler_simple_dialog_lay = 2131558700;
    public static final int label_item = 2131558701;
    /**
     * The ten names from here to layout_desc_my_bask_unapproved hold 2131558703 through 2131558712
     * without a gap.
     */
    public static final int layout_bask_tagview = 2131558703;
    public static final int layout_bask_wiki_tagview = 2131558704;
    public static final int layout_damobutton = 2131558705;
    public static final int layout_damodialog_description = 2131558706;
    public static final int layout_damoerrorpage = 2131558707;
    public static final int layout_damointeractivedata = 2131558708;
    public static final int layout_desc_my_bask_draft = 2131558709;
    public static final int layout_desc_my_bask_published = 2131558710;
    public static final int layout_desc_my_bask_reviewing = 2131558711;
    public static final int layout_desc_my_bask_unapproved = 2131558712;
    public static final int layout_dialog_qr = 2131558718;
    public static final int layout_error = 2131558720;
    public static final int layout_icon_dialog = 2131558722;
    public static final int layout_icon_dialog_gold = 2131558723;
    public static final int layout_loading = 2131558724;
    public static final int layout_login_input_mobile = 2131558725;
    public static final int layout_login_input_mobile_verification_code = 2131558726;
    public static final int layout_login_password_login = 2131558727;
    public static final int layout_normal_dialog = 2131558728;
    public static final int layout_picture_dialog = 2131558729;
    public static final int layout_ptr_footer = 2131558730;
    public static final int layout_ptr_header = 2131558731;
    public static final int layout_tab = 2131558733;
    public static final int layout_tab_bottom = 2131558734;
    public static final int layout_tab_left = 2131558735;
    public static final int layout_tab_right = 2131558736;
    public static final int layout_tab_segment = 2131558737;
    public static final int layout_tab_top = 2131558738;
    public static final int layout_title_onelogin = 2131558739;
    public static final int layout_title_tag = 2131558740;
    /**
     * Three above 2131558740 on the line before.
     */
    public static final int layout_zzhome_nav = 2131558743;
    public static final int layout_zzhome_nav_tab = 2131558744;
    public static final int linear_feature_layout = 2131558745;
    public static final int load_error_new = 2131558746;
    public static final int load_failed = 2131558747;
    public static final int loadfailed_layout = 2131558748;
    public static final int loading_progress_trans = 2131558749;
    /**
     * From here to material_timepicker_textinput_display the values run unbroken, 2131558750
     * through 2131558763, fourteen IDs for fourteen names.
     */
    public static final int material_chip_input_combo = 2131558750;
    public static final int material_clock_display = 2131558751;
    public static final int material_clock_display_divider = 2131558752;
    public static final int material_clock_period_toggle = 2131558753;
    public static final int material_clock_period_toggle_land = 2131558754;
    public static final int material_clockface_textview = 2131558755;
    public static final int material_clockface_view = 2131558756;
    public static final int material_radial_view_group = 2131558757;
    public static final int material_textinput_timepicker = 2131558758;
    public static final int material_time_chip = 2131558759;
    public static final int material_time_input = 2131558760;
    public static final int material_timepicker = 2131558761;
    public static final int material_timepicker_dialog = 2131558762;
    public static final int material_timepicker_textinput_display = 2131558763;
    public static final int more_select_item = 2131558764;
    /**
     * The eighteen mtrl_ names from here to mtrl_layout_snackbar_include take 2131558765 through
     * 2131558782 one apart.
     */
    public static final int mtrl_alert_dialog = 2131558765;
    public static final int mtrl_alert_dialog_actions = 2131558766;
    public static final int mtrl_alert_dialog_title = 2131558767;
    public static final int mtrl_alert_select_dialog_item = 2131558768;
    public static final int mtrl_alert_select_dialog_multichoice = 2131558769;
    public static final int mtrl_alert_select_dialog_singlechoice = 2131558770;
    public static final int mtrl_calendar_day = 2131558771;
    public static final int mtrl_calendar_day_of_week = 2131558772;
    public static final int mtrl_calendar_days_of_week = 2131558773;
    public static final int mtrl_calendar_horizontal = 2131558774;
    public static final int mtrl_calendar_month = 2131558775;
    public static final int mtrl_calendar_month_labeled = 2131558776;
    public static final int mtrl_calendar_month_navigation = 2131558777;
    public static final int mtrl_calendar_months = 2131558778;
    public static final int mtrl_calendar_vertical = 2131558779;
    public static final int mtrl_calendar_year = 2131558780;
    public static final int mtrl_layout_snackbar = 2131558781;
    public static final int mtrl_layout_snackbar_include = 2131558782;
    /**
     * Two above 2131558782 on the line before, so the run of single steps breaks here.
     */
    public static final int mtrl_picker_actions = 2131558784;
    public static final int mtrl_picker_dialog = 2131558785;
    public static final int mtrl_picker_fullscreen = 2131558786;
    public static final int mtrl_picker_header_dialog = 2131558787;
    public static final int mtrl_picker_header_fullscreen = 2131558788;
    public static final int mtrl_picker_header_selection_text = 2131558789;
    public static final int mtrl_picker_header_title_text = 2131558790;
    public static final int mtrl_picker_header_toggle = 2131558791;
    public static final int mtrl_picker_text_input_date = 2131558792;
    public static final int mtrl_picker_text_input_date_range = 2131558793;
    public static final int neterror_layout = 2131558794;
    /**
     * Fifteen notification_ names from here to notification_template_part_time hold 2131558796
     * through 2131558810 in unbroken order.
     */
    public static final int notification_action = 2131558796;
    public static final int notification_action_tombstone = 2131558797;
    public static final int notification_media_action = 2131558798;
    public static final int notification_media_cancel_action = 2131558799;
    public static final int notification_template_big_media = 2131558800;
    public static final int notification_template_big_media_custom = 2131558801;
    public static final int notification_template_big_media_narrow = 2131558802;
    public static final int notification_template_big_media_narrow_custom = 2131558803;
    public static final int notification_template_custom_big = 2131558804;
    public static final int notification_template_icon_group = 2131558805;
    public static final int notification_template_lines_media = 2131558806;
    public static final int notification_template_media = 2131558807;
    public static final int notification_template_media_custom = 2131558808;
    public static final int notification_template_part_chronometer = 2131558809;
    public static final int notification_template_part_time = 2131558810;
    public static final int popup_bitrate_popup_layout = 2131558813;
    public static final int popup_filter_cat = 2131558814;
    public static final int popup_filter_grid_view = 2131558815;
    public static final int popup_filter_sort_price = 2131558816;
    public static final int popwindow_product_list_select = 2131558818;
    public static final int push_expandable_big_image_notification = 2131558822;
    public static final int push_expandable_big_text_notification = 2131558823;
    public static final int push_pure_pic_notification_f6 = 2131558824;
    public static final int push_pure_pic_notification_f7 = 2131558825;
    public static final int push_pure_pic_notification_f8 = 2131558826;
    public static final int push_pure_pic_notification_f9 = 2131558827;
    /**
     * The _275 and _337 forms sort after the bare push_pure_pic_notification_f9 because it is
     * their prefix, and between themselves because '2' is below '3'; their values 2131558828 and
     * 2131558829 follow 2131558827 in step.
     */
    public static final int push_pure_pic_notification_f9_275 = 2131558828;
    public static final int push_pure_pic_notification_f9_337 = 2131558829;
    public static final int report_option_haojia = 2131558831;
    public static final int report_option_item = 2131558832;
    public static final int report_option_shequ = 2131558833;
    public static final int sdk_title_layout = 2131558841;
    public static final int search_layout = 2131558842;
    public static final int select_dialog_item_material = 2131558843;
    public static final int select_dialog_multichoice_material = 2131558844;
    public static final int select_dialog_singlechoice_material = 2131558845;
    public static final int sensors_analytics_debug_mode_dialog_content = 2131558846;
    public static final int sensors_analytics_dialog_loading = 2131558847;
    /**
     * Nine above 2131558847 on the line before.
     */
    public static final int sheet_dialog_shop_line = 2131558856;
    public static final int shequ_feed_bottom_layout = 2131558857;
    public static final int shortcut_item_layout = 2131558858;
    /**
     * Sorts ahead of the names below that share its first five letters, because at the sixth
     * character the underscore (0x5F) is below 'p' (0x70). It opens a run of fourteen names
     * holding 2131558860 through 2131558873.
     */
    public static final int super_vod_player_view = 2131558860;
    public static final int superplayer_bitrate_list_item_card = 2131558861;
    public static final int superplayer_full_video_progress_layout = 2131558862;
    public static final int superplayer_layout_new_vod_snap = 2131558863;
    public static final int superplayer_more_popup_view = 2131558864;
    public static final int superplayer_net_progress_speed_layout = 2131558865;
    public static final int superplayer_quality_item_view = 2131558866;
    public static final int superplayer_video_progress_layout = 2131558867;
    public static final int superplayer_video_volume_brightness_progress_layout = 2131558868;
    public static final int superplayer_vod_player_float = 2131558869;
    public static final int superplayer_vod_player_fullscreen = 2131558870;
    public static final int superplayer_vod_player_window = 2131558871;
    public static final int superplayer_vod_view = 2131558872;
    public static final int support_simple_spinner_dropdown_item = 2131558873;
    /**
     * Two above 2131558873 on the line before.
     */
    public static final int tab_layout = 2131558875;
    public static final int test_action_chip = 2131558876;
    public static final int test_chip_zero_corner_radius = 2131558877;
    public static final int test_design_checkbox = 2131558878;
    public static final int test_design_radiobutton = 2131558879;
    /**
     * 2131558881 is two above 2131558879 on the line before.
     */
    public static final int test_reflow_chipgroup = 2131558881;
    public static final int test_toolbar = 2131558882;
    public static final int test_toolbar_custom_background = 2131558883;
    public static final int test_toolbar_elevation = 2131558884;
    public static final int test_toolbar_surface = 2131558885;
    public static final int text_view_with_line_height_from_appearance = 2131558886;
    public static final int text_view_with_line_height_from_layout = 2131558887;
    public static final int text_view_with_line_height_from_style = 2131558888;
    public static final int text_view_with_theme_line_height = 2131558889;
    public static final int text_view_without_line_height = 2131558890;
    public static final int toast_layout = 2131558891;
    public static final int toolbar_actionbar = 2131558892;
    public static final int trade_util_bar_layout = 2131558893;
    /**
     * Eight above 2131558893 on the line before.
     */
    public static final int umeng_floataction_layout = 2131558901;
    public static final int upsdk_app_dl_progress_dialog = 2131558902;
    public static final int upsdk_ota_update_view = 2131558903;
    public static final int upush_bar_image_notification = 2131558904;
    public static final int upush_notification_banner = 2131558905;
    public static final int util_bar_layout = 2131558906;
    public static final int util_bar_view = 2131558907;
    public static final int util_bar_view_checked = 2131558908;
    public static final int video_start = 2131558909;
    /**
     * 2131558911 is two above 2131558909 on the line before.
     */
    public static final int view_expandable = 2131558911;
    public static final int view_holder_grid_2 = 2131558912;
    public static final int view_holder_linear_1 = 2131558913;
    public static final int view_holder_linear_2 = 2131558914;
    public static final int view_holder_section = 2131558915;
    public static final int view_holder_section_item = 2131558916;
    public static final int view_holder_shortcut_layout = 2131558917;
    public static final int view_holder_title_style_layout = 2131558918;
    public static final int view_holder_title_style_layout_2 = 2131558919;
    public static final int viewgroup_web_contain = 2131558922;
    public static final int web_bottom_layout = 2131558923;
    public static final int wiki_marker_view_shop_line = 2131558924;
    public static final int worth_tag_view_layout = 2131558926;
    public static final int zdm_common_share = 2131558927;
    public static final int zdmweb_error_page_default = 2131558928;
    public static final int zdmweb_view_toorbar = 2131558929;
    /**
     * The highest value in the list, 2131558930, is 2147483647 - 2131558930 = 15924717 below
     * Integer.MAX_VALUE, so every ID here fits a Java int and stays positive. The 359 fields
     * spread over 2131558930 - 2131558400 + 1 = 531 possible values, so not every number in the
     * range is taken. It sorts last because its second letter 'z' follows the 'd' of the names
     * just above.
     */
    public static final int zz_toast_layout = 2131558930;
}
