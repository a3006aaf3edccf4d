/*
 * Maps layout names to fixed integer identifiers as public static final fields, so code can refer
 * to a layout by field name instead of by number. Most fields get their value inline, while six
 * blank finals with the default_ prefix are set in the static initializer at the end. The class
 * has no methods or instance state, and the only run-time work is those six assignments when the
 * class loads.
 */
package com.privinia.core.zzpage;

/**
 * Declared final and holding only static fields, so it cannot be subclassed and is read purely
 * through its fields.
 */
public final class R$layout
{
    /**
     * A field initialized inline with a literal is a compile-time constant, so the Java compiler
     * copies its value into every class that reads it; changing a number here needs those readers
     * recompiled before they see the new value.
     */
    public static final int design_layout_snackbar = 2131558521;
    public static final int design_layout_snackbar_include = 2131558522;
    public static final int custom_dialog = 2131558512;
    /**
     * Blank final with no initializer: the compiler requires it to be assigned exactly once in the
     * static block, and since it is not a constant expression, readers fetch it from this class at
     * run time rather than inlining it.
     */
    public static final int default_no_location_layout;
    public static final int abc_screen_toolbar = 2131558429;
    public static final int abc_popup_menu_item_layout = 2131558425;
    public static final int text_view_without_line_height = 2131558890;
    /**
     * Receives 2131558516 in the static block, one above default_error_layout and one below
     * default_net_error_layout.
     */
    public static final int default_loadding_layout;
    public static final int abc_screen_simple = 2131558427;
    public static final int abc_screen_content_include = 2131558426;
    public static final int abc_action_bar_up_container = 2131558407;
    public static final int abc_activity_chooser_view = 2131558412;

    /**
     * Field order does not follow numeric order: this field is 2131558520 while the next is
     * 2131558724, so any lookup must go by name, not by position in the class.
     */
    public static final int design_bottom_sheet_dialog = 2131558520;
    public static final int layout_loading = 2131558724;
    public static final int design_menu_item_action_area = 2131558525;
    public static final int abc_expanded_menu_layout = 2131558419;
    public static final int layout_ptr_header = 2131558731;
    public static final int test_toolbar = 2131558882;
    public static final int support_simple_spinner_dropdown_item = 2131558873;
    public static final int mtrl_picker_dialog = 2131558785;
    public static final int test_design_checkbox = 2131558878;
    public static final int mtrl_picker_header_toggle = 2131558791;
    public static final int abc_list_menu_item_radio = 2131558423;
    public static final int test_reflow_chipgroup = 2131558881;
    public static final int mtrl_picker_header_dialog = 2131558787;
    public static final int abc_activity_chooser_view_list_item = 2131558413;
    public static final int mtrl_calendar_month_labeled = 2131558776;
    public static final int text_view_with_line_height_from_appearance = 2131558886;
    public static final int notification_template_custom_big = 2131558804;
    public static final int abc_list_menu_item_icon = 2131558421;
    public static final int notification_template_part_chronometer = 2131558809;
    public static final int mtrl_alert_dialog = 2131558765;
    public static final int abc_select_dialog_material = 2131558432;
    public static final int layout_ptr_footer = 2131558730;
    public static final int mtrl_layout_snackbar = 2131558781;
    public static final int abc_tooltip = 2131558433;
    public static final int abc_list_menu_item_layout = 2131558422;
    /**
     * Blank final set to 2131558515 in the static block, so reading it before the class finishes
     * initializing is not possible from ordinary code.
     */
    public static final int default_error_layout;
    public static final int mtrl_calendar_month = 2131558775;
    public static final int mtrl_layout_snackbar_include = 2131558782;
    public static final int select_dialog_singlechoice_material = 2131558845;
    public static final int abc_action_menu_item_layout = 2131558408;
    public static final int mtrl_picker_fullscreen = 2131558786;
    public static final int design_text_input_end_icon = 2131558532;
    public static final int design_navigation_menu_item = 2131558531;
    /**
     * Receives 2131558514 in the static block, directly after default_empty_filter_layout at
     * 2131558513.
     */
    public static final int default_empty_layout;
    public static final int design_navigation_item_subheader = 2131558529;
    public static final int test_chip_zero_corner_radius = 2131558877;
    public static final int mtrl_calendar_days_of_week = 2131558773;
    public static final int abc_dialog_title_material = 2131558418;
    public static final int design_navigation_menu = 2131558530;
    public static final int abc_popup_menu_header_item_layout = 2131558424;
    public static final int test_toolbar_surface = 2131558885;
    public static final int abc_screen_simple_overlay_action_mode = 2131558428;
    /**
     * Blank final assigned 2131558517 below; like the other default_ fields it is not inlined into
     * callers.
     */
    public static final int default_net_error_layout;
    public static final int select_dialog_item_material = 2131558843;
    public static final int abc_action_bar_title_item = 2131558406;
    public static final int abc_action_menu_layout = 2131558409;
    public static final int abc_action_mode_bar = 2131558410;
    public static final int abc_action_mode_close_item_material = 2131558411;
    public static final int abc_alert_dialog_button_bar_material = 2131558414;
    public static final int abc_alert_dialog_material = 2131558415;
    public static final int abc_alert_dialog_title_material = 2131558416;
    public static final int abc_cascading_menu_item_layout = 2131558417;
    public static final int abc_list_menu_item_checkbox = 2131558420;
    public static final int abc_search_dropdown_item_icons_2line = 2131558430;
    public static final int abc_search_view = 2131558431;
    /**
     * Lowest of the six static-block values, 2131558513, one above custom_dialog at 2131558512.
     */
    public static final int default_empty_filter_layout;
    public static final int design_bottom_navigation_item = 2131558519;
    public static final int design_layout_tab_icon = 2131558523;
    public static final int design_layout_tab_text = 2131558524;
    public static final int design_navigation_item = 2131558526;
    public static final int design_navigation_item_header = 2131558527;
    public static final int design_navigation_item_separator = 2131558528;
    public static final int design_text_input_start_icon = 2131558533;
    public static final int layout_error = 2131558720;
    public static final int mtrl_alert_dialog_actions = 2131558766;
    public static final int mtrl_alert_dialog_title = 2131558767;
    public static final int mtrl_alert_select_dialog_item = 2131558768;
    public static final int mtrl_alert_select_dialog_multichoice = 2131558769;
    public static final int mtrl_alert_select_dialog_singlechoice = 2131558770;
    public static final int mtrl_calendar_day = 2131558771;
    public static final int mtrl_calendar_day_of_week = 2131558772;
    public static final int mtrl_calendar_horizontal = 2131558774;
    public static final int mtrl_calendar_month_navigation = 2131558777;
    public static final int mtrl_calendar_months = 2131558778;
    public static final int mtrl_calendar_vertical = 2131558779;
    public static final int mtrl_calendar_year = 2131558780;
    public static final int mtrl_picker_actions = 2131558784;
    public static final int mtrl_picker_header_fullscreen = 2131558788;
    public static final int mtrl_picker_header_selection_text = 2131558789;
    public static final int mtrl_picker_header_title_text = 2131558790;
    public static final int mtrl_picker_text_input_date = 2131558792;
    public static final int mtrl_picker_text_input_date_range = 2131558793;
    public static final int notification_action = 2131558796;
    public static final int notification_action_tombstone = 2131558797;
    public static final int notification_template_icon_group = 2131558805;
    public static final int notification_template_part_time = 2131558810;
    public static final int select_dialog_multichoice_material = 2131558844;
    public static final int test_action_chip = 2131558876;
    public static final int test_design_radiobutton = 2131558879;
    public static final int test_toolbar_custom_background = 2131558883;
    public static final int test_toolbar_elevation = 2131558884;
    public static final int text_view_with_line_height_from_layout = 2131558887;
    public static final int text_view_with_line_height_from_style = 2131558888;
    /**
     * Last of the inline constants; 2131558889 sits just below text_view_without_line_height at
     * 2131558890.
     */
    public static final int text_view_with_theme_line_height = 2131558889;

    /**
     * Runs once when the class is initialized and is the only place the six blank finals are
     * written; removing an assignment here would stop the class from compiling.
     */
    static
    {
        // The six values run consecutively from 2131558513 to 2131558518, between custom_dialog at
        // 2131558512 and design_bottom_navigation_item at 2131558519, so none of them collides
        // with an inline field in this class.
        default_empty_filter_layout = 2131558513;
        default_empty_layout = 2131558514;
        default_error_layout = 2131558515;
        default_loadding_layout = 2131558516;
        default_net_error_layout = 2131558517;
        // Highest static-block value, 2131558518; adding another blank final would require another
        // assignment here, and its number would have to avoid 2131558519, which
        // design_bottom_navigation_item already holds.
        default_no_location_layout = 2131558518;
    }
}
