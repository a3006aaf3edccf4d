/*
 * Gives integer identifiers for layout resources as public static final int fields, named after
 * the layouts and sorted by name. All values share the high 16 bits 0x7f0d, and the low bits rise
 * with the names, so no two fields hold the same value. Most fields take their value where they
 * are declared. Six take it in the static initializer at the end, and that choice changes how
 * other compiled classes see them. Callers only read these fields; nothing here computes, stores
 * or changes state after class initialization.
 */
package com.privinia.client.zdamo;

/**
 * The class is final, so it cannot be subclassed, and every member is static, so code refers to
 * fields as R$layout.name. The dollar sign is a legal character in a Java identifier, so the class
 * name needs no special handling.
 */
public final class R$layout {
    /**
     * A static final int set from a literal is a compile-time constant, and javac copies its value
     * into every class that uses it. If a number here changes, classes compiled earlier keep the
     * old value until they are recompiled too.
     */
    public static final int _zalert_adapter_text = 0x7f0d0000;
    public static final int _zalert_attach_popup_view = 0x7f0d0001;
    public static final int _zalert_center_confirm = 0x7f0d0002;
    public static final int _zalert_center_confirm_vertical = 0x7f0d0003;
    public static final int _zalert_dialog_view = 0x7f0d0004;
    public static final int _zalert_popup_list = 0x7f0d0005;
    /**
     * The values keep rising with the names across prefix groups. Here the abc_ entries continue
     * directly from 0x7f0d0005 at 0x7f0d0006.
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
     * Numbering jumps from 0x7f0d0021 to 0x7f0d0070 at this field. Values do not have to be
     * contiguous, only distinct, and the ascending order still holds.
     */
    public static final int custom_dialog = 0x7f0d0070;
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
     * This is the last field set inline before a run of six blank finals, which get their values
     * in the static block below.
     */
    public static final int layout_damobutton = 0x7f0d0131;
    /**
     * This is a blank final with no initializer, so it is not a constant expression. Uses read the
     * field at run time, and it cannot appear as a case label in a switch statement. The compiler
     * requires the static block to assign it exactly once, and it reports an error if an
     * assignment is missing or repeated.
     */
    public static final int layout_damodialog_description;
    public static final int layout_damoerrorpage;
    public static final int layout_damointeractivedata;
    public static final int layout_icon_dialog;
    public static final int layout_icon_dialog_gold;
    public static final int layout_normal_dialog;
    /**
     * Inline values start again at 0x7f0d0149, one above the 0x7f0d0148 that the static block
     * gives layout_normal_dialog. The ascending order therefore holds across both kinds of field.
     */
    public static final int layout_picture_dialog = 0x7f0d0149;
    public static final int layout_title_tag = 0x7f0d0154;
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
    /**
     * The notification_ entries skip some values, for example from 0x7f0d018d to 0x7f0d0194.
     * Nothing in this class depends on the values being contiguous.
     */
    public static final int notification_action = 0x7f0d018c;
    public static final int notification_action_tombstone = 0x7f0d018d;
    public static final int notification_template_custom_big = 0x7f0d0194;
    public static final int notification_template_icon_group = 0x7f0d0195;
    public static final int notification_template_part_chronometer = 0x7f0d0199;
    public static final int notification_template_part_time = 0x7f0d019a;
    public static final int select_dialog_item_material = 0x7f0d01bb;
    public static final int select_dialog_multichoice_material = 0x7f0d01bc;
    public static final int select_dialog_singlechoice_material = 0x7f0d01bd;
    public static final int support_simple_spinner_dropdown_item = 0x7f0d01d9;
    /**
     * The test_ layouts are declared like every other entry and get their own values in the same
     * ascending sequence, from 0x7f0d01dc to 0x7f0d01e5 with 0x7f0d01e0 skipped.
     */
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
    /**
     * This field holds the highest value in the class, 0x7f0d0212, and it comes last because of
     * its name.
     */
    public static final int zz_toast_layout = 0x7f0d0212;

    static {
        // This continues the sequence directly, since it is one above layout_damobutton's
        // 0x7f0d0131. The next three values, 0x7f0d0133 and 0x7f0d0134 and then a jump to
        // 0x7f0d0142, also keep the order by name.
        layout_damodialog_description = 0x7f0d0132;
        layout_damoerrorpage = 0x7f0d0133;
        layout_damointeractivedata = 0x7f0d0134;
        layout_icon_dialog = 0x7f0d0142;
        layout_icon_dialog_gold = 0x7f0d0143;
        // This assignment gives 0x7f0d0148, the last value before layout_picture_dialog's inline
        // 0x7f0d0149. Changing it to a value already used would break the rule that every field is
        // distinct, and the compiler would not catch that.
        layout_normal_dialog = 0x7f0d0148;
    }
}
