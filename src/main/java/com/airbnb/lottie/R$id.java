/*
 * Holds int identifier constants, one per name, with no methods or logic. Each value is distinct,
 * and the values rise in the same order as the field names sort, from 2131361934 for action_bar to
 * 2131363721 for wrap_content. Every field is a static final int with a constant initializer, so
 * Java copies each value into any class that reads it when that class is compiled. A changed value
 * therefore reaches callers only after they are recompiled.
 */
package com.airbnb.lottie;

/**
 * Final, with only static members, so nothing here needs an instance and the class cannot be
 * extended; Java supplies the default constructor since none is declared.
 */
public final class R$id {
    /**
     * The first entry and the lowest value; nothing in this class relies on the ids being ordered,
     * so callers should compare them only for equality.
     */
    public static final int action_bar = 2131361934;
    public static final int action_bar_activity_content = 2131361935;
    public static final int action_bar_container = 2131361936;
    public static final int action_bar_root = 2131361937;
    public static final int action_bar_spinner = 2131361938;
    public static final int action_bar_subtitle = 2131361939;
    public static final int action_bar_title = 2131361940;
    /**
     * The values are not contiguous: action_bar_title is 2131361940 and action_container is
     * 2131361944, a gap of 4, so one id cannot be derived from another by adding an offset.
     */
    public static final int action_container = 2131361944;
    public static final int action_context_bar = 2131361945;
    public static final int action_divider = 2131361946;
    public static final int action_image = 2131361947;
    public static final int action_menu_divider = 2131361948;
    public static final int action_menu_presenter = 2131361949;
    public static final int action_mode_bar = 2131361950;
    public static final int action_mode_bar_stub = 2131361951;
    public static final int action_mode_close_button = 2131361952;
    public static final int action_text = 2131361956;
    public static final int actions = 2131361960;
    public static final int activity_chooser_view_content = 2131361961;
    public static final int add = 2131361962;
    public static final int alertTitle = 2131361964;
    /**
     * async is 2131362002, 38 above alertTitle's 2131361964, another gap inside the alphabetical
     * run.
     */
    public static final int async = 2131362002;
    public static final int automatic = 2131362011;
    public static final int blocking = 2131362026;
    public static final int bottom = 2131362027;
    public static final int buttonPanel = 2131362050;
    public static final int checkbox = 2131362076;
    public static final int chronometer = 2131362083;
    public static final int content = 2131362142;
    public static final int contentPanel = 2131362144;
    public static final int custom = 2131362170;
    public static final int customPanel = 2131362171;
    public static final int decor_content_parent = 2131362184;
    public static final int default_activity_button = 2131362185;
    public static final int edit_query = 2131362242;
    public static final int end = 2131362247;
    public static final int expand_activities_button = 2131362275;
    public static final int expanded_menu = 2131362276;
    public static final int forever = 2131362321;
    public static final int group_divider = 2131362370;
    public static final int hardware = 2131362423;
    public static final int home = 2131362432;
    public static final int icon = 2131362439;
    public static final int icon_group = 2131362440;
    public static final int image = 2131362447;
    public static final int info = 2131362478;
    public static final int italic = 2131362481;
    public static final int left = 2131362677;
    /**
     * line1 is 2131362689 and line3 is 2131362691; no field here holds 2131362690, the value
     * between them.
     */
    public static final int line1 = 2131362689;
    public static final int line3 = 2131362691;
    public static final int listMode = 2131362698;
    public static final int list_item = 2131362700;
    public static final int lottie_layer_name = 2131362739;
    public static final int message = 2131362782;
    public static final int multiply = 2131362821;
    public static final int none = 2131362837;
    public static final int normal = 2131362838;
    public static final int notification_background = 2131362840;
    public static final int notification_main_column = 2131362842;
    public static final int notification_main_column_container = 2131362843;
    public static final int parentPanel = 2131362864;
    public static final int progress_circular = 2131362887;
    public static final int progress_horizontal = 2131362888;
    public static final int radio = 2131362909;
    public static final int restart = 2131362939;
    public static final int reverse = 2131362941;
    public static final int right = 2131362946;
    public static final int right_icon = 2131362951;
    public static final int right_side = 2131362953;
    /**
     * Names sort by character code, so scrollIndicatorDown, scrollIndicatorUp and scrollView
     * (2131363021 to 2131363023) come before search_badge, and the values follow that same order.
     */
    public static final int screen = 2131363019;
    public static final int scrollIndicatorDown = 2131363021;
    public static final int scrollIndicatorUp = 2131363022;
    public static final int scrollView = 2131363023;
    public static final int search_badge = 2131363053;
    public static final int search_bar = 2131363054;
    public static final int search_button = 2131363055;
    public static final int search_close_btn = 2131363056;
    public static final int search_edit_frame = 2131363057;
    public static final int search_go_btn = 2131363058;
    public static final int search_mag_icon = 2131363059;
    public static final int search_plate = 2131363060;
    public static final int search_src_text = 2131363061;
    public static final int search_voice_btn = 2131363062;
    public static final int select_dialog_listview = 2131363067;
    public static final int shortcut = 2131363101;
    public static final int software = 2131363115;
    public static final int spacer = 2131363124;
    public static final int split_action_bar = 2131363127;
    public static final int src_atop = 2131363133;
    public static final int src_in = 2131363134;
    public static final int src_over = 2131363135;
    public static final int start = 2131363139;
    public static final int submenuarrow = 2131363154;
    public static final int submit_area = 2131363155;
    public static final int tabMode = 2131363223;
    public static final int tag_transition_group = 2131363238;
    public static final int tag_unhandled_key_event_manager = 2131363239;
    public static final int tag_unhandled_key_listeners = 2131363240;
    public static final int text = 2131363253;
    public static final int text2 = 2131363254;
    public static final int textSpacerNoButtons = 2131363256;
    public static final int textSpacerNoTitle = 2131363257;
    public static final int time = 2131363288;
    public static final int title = 2131363290;
    public static final int titleDividerNoCustom = 2131363291;
    public static final int title_template = 2131363293;
    public static final int top = 2131363303;
    public static final int topPanel = 2131363307;
    /**
     * uniform at 2131363603 is 296 above topPanel's 2131363307, the widest gap between
     * neighbouring values in the class.
     */
    public static final int uniform = 2131363603;
    public static final int up = 2131363605;
    /**
     * The last entry and the highest value, 116 above up's 2131363605.
     */
    public static final int wrap_content = 2131363721;
}
