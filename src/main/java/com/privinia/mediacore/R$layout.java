/*
 * Holds one named int constant per layout name, so other code can pass a checked name where a
 * layout id is expected instead of writing the raw number. There are no methods, no mutable state
 * and no call order to keep; each member is a public static final int read directly as
 * R$layout.name. Every value here lies between 0x7f0d0000 and 0x7f0dffff, whether the source
 * writes it in decimal or in hex.
 */
package com.privinia.mediacore;

/**
 * The class is final and holds only static final int fields set from literals, so each field is a
 * compile-time constant that javac copies into any class that reads it. Changing a value here
 * therefore has no effect on already compiled callers until they are recompiled too.
 */
public final class R$layout {
    /**
     * Worked example: 2131558406 is 0x7f0d0006, since 0x7f0d0000 is 2131558400 and the remainder
     * is 6; the other decimal values convert the same way.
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
     * The value jumps from 0x7f0d0021 for abc_tooltip to 0x7f0d0070 here, so the constants are not
     * consecutive and one cannot be derived from another by adding a fixed offset.
     */
    public static final int custom_dialog = 2131558512;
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
     * Values rise as the names go down the alphabetical list: design_text_input_start_icon ends at
     * 0x7f0d0085 and this one is 0x7f0d016d, which is 2131558765.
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
    public static final int notification_action = 2131558796;
    public static final int notification_action_tombstone = 2131558797;
    public static final int notification_template_custom_big = 2131558804;
    public static final int notification_template_icon_group = 2131558805;
    public static final int notification_template_part_chronometer = 2131558809;
    public static final int notification_template_part_time = 2131558810;
    /**
     * 0x7f0d019d equals 2131558813, which falls between notification_template_part_time
     * (2131558810) and select_dialog_item_material (2131558843). Writing the literal in hex rather
     * than decimal makes no difference to the compiled constant.
     */
    public static final int popup_bitrate_popup_layout = 0x7f0d019d;
    public static final int select_dialog_item_material = 2131558843;
    public static final int select_dialog_multichoice_material = 2131558844;
    public static final int select_dialog_singlechoice_material = 2131558845;
    public static final int superplayer_bitrate_list_item_card = 0x7f0d01cd;
    public static final int superplayer_full_video_progress_layout = 0x7f0d01ce;
    public static final int superplayer_layout_new_vod_snap = 0x7f0d01cf;
    public static final int superplayer_more_popup_view = 0x7f0d01d0;
    public static final int superplayer_net_progress_speed_layout = 0x7f0d01d1;
    /**
     * 2131558866 is 0x7f0d01d2, the value between its hex-written neighbours 0x7f0d01d1 and
     * 0x7f0d01d3. Compare these constants by value, not by how they are written.
     */
    public static final int superplayer_quality_item_view = 2131558866;
    public static final int superplayer_video_progress_layout = 0x7f0d01d3;
    public static final int superplayer_video_volume_brightness_progress_layout = 0x7f0d01d4;
    public static final int superplayer_vod_player_float = 0x7f0d01d5;
    public static final int superplayer_vod_player_fullscreen = 0x7f0d01d6;
    public static final int superplayer_vod_player_window = 0x7f0d01d7;
    public static final int superplayer_vod_view = 0x7f0d01d8;
    /**
     * 2131558873 is 0x7f0d01d9, one above superplayer_vod_view at 0x7f0d01d8, so the ascending
     * order holds across the switch from hex back to decimal literals.
     */
    public static final int support_simple_spinner_dropdown_item = 2131558873;
    /**
     * The test_ constants are ordinary public fields like the rest; nothing in this class limits
     * where they can be read.
     */
    public static final int test_action_chip = 2131558876;
    public static final int test_chip_zero_corner_radius = 2131558877;
    public static final int test_design_checkbox = 2131558878;
    public static final int test_design_radiobutton = 2131558879;
    public static final int test_reflow_chipgroup = 2131558881;
    public static final int test_toolbar = 2131558882;
    public static final int test_toolbar_custom_background = 2131558883;
    public static final int test_toolbar_elevation = 2131558884;
    public static final int test_toolbar_surface = 2131558885;
    public static final int text_view_with_line_height_from_appearance = 2131558886;
    public static final int text_view_with_line_height_from_layout = 2131558887;
    public static final int text_view_with_line_height_from_style = 2131558888;
    public static final int text_view_with_theme_line_height = 2131558889;
    /**
     * The largest value, 2131558890 or 0x7f0d01ea, is still below Integer.MAX_VALUE (2147483647),
     * so every constant fits in an int as a positive number without overflow.
     */
    public static final int text_view_without_line_height = 2131558890;
}
