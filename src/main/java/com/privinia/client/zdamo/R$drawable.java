/*
 * Holds integer constants that each give a numeric identifier for one named drawable, in the
 * Android generated resource class layout where R$drawable is the nested class for drawable
 * entries. Code looks a drawable up by reading a field here and passing the int to the resource
 * system, so this class carries no behaviour or mutable state of its own. Every value shares the
 * same top 16 bits, 0x7F08, and differs only in the low 16 bits. Fields are grouped by name
 * prefix, not sorted by value, so neither declaration order nor the gaps between numbers says
 * anything about what lies between them.
 */
package com.privinia.client.zdamo;

/**
 * The class is final and declares only constants, so its one job is to be read. Each field is a
 * compile-time constant that javac copies into every class referencing it. Changing a number here
 * therefore does not reach callers that were already compiled until they are compiled again.
 */
public final class R$drawable {
    /**
     * The lowest value in the class, used as a worked example of the layout. 2131230727 in hex is
     * 0x7F080007, which splits into a high byte 0x7F, a next byte 0x08 shared by every field here,
     * and an entry index 0x0007 in the low 16 bits.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230727;
    public static final int abc_action_bar_item_background_material = 2131230728;
    public static final int abc_btn_borderless_material = 2131230729;
    public static final int abc_btn_check_material = 2131230730;
    public static final int abc_btn_check_material_anim = 2131230731;
    /**
     * The _000 and _015 suffixes are part of the resource names and are kept exactly as written.
     * Like every other field in this class, this value is its own entry and is not computed from a
     * neighbour.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230732;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230733;
    public static final int abc_btn_colored_material = 2131230734;
    public static final int abc_btn_default_mtrl_shape = 2131230735;
    public static final int abc_btn_radio_material = 2131230736;
    public static final int abc_btn_radio_material_anim = 2131230737;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230738;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230739;
    /**
     * These two switch entries are 2131230740 and 2131230741, consecutive entries 0x14 and 0x15.
     * Adjacent values like these appear only where the names sit next to each other, and callers
     * must still use the field rather than doing arithmetic on ids.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230740;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230741;
    public static final int abc_cab_background_internal_bg = 2131230742;
    public static final int abc_cab_background_top_material = 2131230743;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230744;
    public static final int abc_control_background_material = 2131230745;
    public static final int abc_dialog_material_background = 2131230746;
    public static final int abc_edit_text_material = 2131230747;
    public static final int abc_ic_ab_back_material = 2131230748;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230749;
    public static final int abc_ic_clear_material = 2131230750;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230751;
    public static final int abc_ic_go_search_api_material = 2131230752;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230753;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230754;
    public static final int abc_ic_menu_overflow_material = 2131230755;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230756;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230757;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230758;
    public static final int abc_ic_search_api_material = 2131230759;
    public static final int abc_ic_voice_search_api_material = 2131230760;
    public static final int abc_item_background_holo_dark = 2131230761;
    public static final int abc_item_background_holo_light = 2131230762;
    public static final int abc_list_divider_material = 2131230763;
    public static final int abc_list_divider_mtrl_alpha = 2131230764;
    public static final int abc_list_focused_holo = 2131230765;
    public static final int abc_list_longpressed_holo = 2131230766;
    public static final int abc_list_pressed_holo_dark = 2131230767;
    public static final int abc_list_pressed_holo_light = 2131230768;
    /**
     * Dark and light variants are separate entries, 2131230769 and 2131230770. A caller picks a
     * theme variant by choosing the field, not by adding an offset to the other one.
     */
    public static final int abc_list_selector_background_transition_holo_dark = 2131230769;
    public static final int abc_list_selector_background_transition_holo_light = 2131230770;
    public static final int abc_list_selector_disabled_holo_dark = 2131230771;
    public static final int abc_list_selector_disabled_holo_light = 2131230772;
    public static final int abc_list_selector_holo_dark = 2131230773;
    public static final int abc_list_selector_holo_light = 2131230774;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230775;
    public static final int abc_popup_background_mtrl_mult = 2131230776;
    public static final int abc_ratingbar_indicator_material = 2131230777;
    public static final int abc_ratingbar_material = 2131230778;
    public static final int abc_ratingbar_small_material = 2131230779;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230780;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230781;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230782;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230783;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230784;
    public static final int abc_seekbar_thumb_material = 2131230785;
    public static final int abc_seekbar_tick_mark_material = 2131230786;
    public static final int abc_seekbar_track_material = 2131230787;
    public static final int abc_spinner_mtrl_am_alpha = 2131230788;
    public static final int abc_spinner_textfield_background_material = 2131230789;
    /**
     * This value jumps from entry 0x45 on the line above to 0x48. The skipped indices 0x46 and
     * 0x47 are not declared in this class, so code must not assume the ids run contiguously.
     */
    public static final int abc_switch_thumb_material = 2131230792;
    public static final int abc_switch_track_mtrl_alpha = 2131230793;
    public static final int abc_tab_indicator_material = 2131230794;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230795;
    public static final int abc_text_cursor_material = 2131230796;
    /**
     * There is another gap here, from entry 0x4C for the cursor to 0x50. No field in this class
     * holds 0x4D through 0x4F.
     */
    public static final int abc_textfield_activated_mtrl_alpha = 2131230800;
    public static final int abc_textfield_default_mtrl_alpha = 2131230801;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230802;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230803;
    public static final int abc_textfield_search_material = 2131230804;
    public static final int abc_vector_test = 2131230805;
    /**
     * The paired hide/show entries are 2131230820 and 2131230821, and each one is addressed on its
     * own.
     */
    public static final int avd_hide_password = 2131230820;
    public static final int avd_show_password = 2131230821;
    /**
     * From this point the bg_ prefix group starts at entry 0x71. Values within the group rise,
     * with gaps between the subgroups.
     */
    public static final int bg_badge_text = 2131230833;
    public static final int bg_button_cancel = 2131230848;
    public static final int bg_button_confirm = 2131230849;
    public static final int bg_checkbox_circle_grey_unable = 2131230852;
    public static final int bg_checkbox_circle_grey_unchecked = 2131230853;
    public static final int bg_checkbox_circle_unable = 2131230854;
    public static final int bg_checkbox_circle_unchecked = 2131230855;
    public static final int bg_checkbox_rect_grey_unable = 2131230856;
    public static final int bg_checkbox_rect_grey_unchecked = 2131230857;
    public static final int bg_checkbox_rect_unable = 2131230858;
    public static final int bg_checkbox_rect_unchecked = 2131230859;
    public static final int bg_switch_thumb = 2131230915;
    public static final int bg_switch_thumb_disable = 2131230916;
    public static final int bg_switch_thumb_on = 2131230917;
    public static final int bg_switch_track = 2131230918;
    public static final int bg_switch_track_disable = 2131230919;
    public static final int bg_switch_track_off = 2131230920;
    public static final int bg_switch_track_on = 2131230921;
    /**
     * The four checkbox entries 0xE0 to 0xE3 and the four radio entries 0xE7 to 0xEA alternate
     * between a state drawable and a transition animation. Callers choose between them by name
     * only.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230944;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230945;
    public static final int btn_checkbox_unchecked_mtrl = 2131230946;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230947;
    public static final int btn_radio_off_mtrl = 2131230951;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230952;
    public static final int btn_radio_on_mtrl = 2131230953;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230954;
    /**
     * The design_ group holds five consecutive entries, from 2131231002 to 2131231006.
     */
    public static final int design_fab_background = 2131231002;
    public static final int design_ic_visibility = 2131231003;
    public static final int design_ic_visibility_off = 2131231004;
    public static final int design_password_eye = 2131231005;
    public static final int design_snackbar_background = 2131231006;
    /**
     * These four img_ fields are declared before the ic_ group but carry larger values, from entry
     * 0x2D3 upward, against 0x207 for ic_clock_black_24dp. This is the clearest case of the file's
     * order not following its numeric order.
     */
    public static final int img_dingjixiaofei_240_errorpage = 2131231443;
    public static final int img_heikeji_240_errorpage = 2131231446;
    public static final int img_xinyangchongzhi_240_errorpage = 2131231462;
    public static final int img_zhiyuxi_240_errorpage = 2131231463;
    /**
     * The ic_ entries run from 0x207 to 0x22A with gaps. icon_close_90_popup follows at 0x262.
     */
    public static final int ic_clock_black_24dp = 2131231239;
    public static final int ic_keyboard_black_24dp = 2131231249;
    public static final int ic_mtrl_checked_circle = 2131231254;
    public static final int ic_mtrl_chip_checked_black = 2131231255;
    public static final int ic_mtrl_chip_checked_circle = 2131231256;
    public static final int ic_mtrl_chip_close_circle = 2131231257;
    public static final int icon_close_90_popup = 2131231330;
    /**
     * The five layout_badge_ entries are consecutive, from 2131231476 to 2131231480 (0x2F4 to
     * 0x2F8).
     */
    public static final int layout_badge_number = 2131231476;
    public static final int layout_badge_red_dot = 2131231477;
    public static final int layout_badge_tab_selected = 2131231478;
    public static final int layout_badge_tab_unselected = 2131231479;
    public static final int layout_badge_text = 2131231480;
    /**
     * Entries from material_cursor_drawable through material_ic_menu_arrow_up_black_24dp take ten
     * consecutive indices, 0x303 to 0x30C.
     */
    public static final int material_cursor_drawable = 2131231491;
    public static final int material_ic_calendar_black_24dp = 2131231492;
    public static final int material_ic_clear_black_24dp = 2131231493;
    public static final int material_ic_edit_black_24dp = 2131231494;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231495;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231496;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231497;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231498;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131231499;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131231500;
    public static final int mtrl_dialog_background = 2131231505;
    public static final int mtrl_dropdown_arrow = 2131231506;
    public static final int mtrl_ic_arrow_drop_down = 2131231507;
    public static final int mtrl_ic_arrow_drop_up = 2131231508;
    public static final int mtrl_ic_cancel = 2131231509;
    public static final int mtrl_ic_error = 2131231510;
    public static final int mtrl_popupmenu_background = 2131231512;
    public static final int mtrl_popupmenu_background_dark = 2131231513;
    public static final int mtrl_tabs_default_indicator = 2131231514;
    public static final int navigation_empty_icon = 2131231517;
    /**
     * The notification_ block and notify_panel_notification_icon_bg take twelve consecutive
     * indices, 0x321 to 0x32C, without a gap.
     */
    public static final int notification_action_background = 2131231521;
    public static final int notification_bg = 2131231522;
    public static final int notification_bg_low = 2131231523;
    public static final int notification_bg_low_normal = 2131231524;
    public static final int notification_bg_low_pressed = 2131231525;
    public static final int notification_bg_normal = 2131231526;
    public static final int notification_bg_normal_pressed = 2131231527;
    public static final int notification_icon_background = 2131231528;
    public static final int notification_template_icon_bg = 2131231529;
    public static final int notification_template_icon_low_bg = 2131231530;
    public static final int notification_tile_bg = 2131231531;
    public static final int notify_panel_notification_icon_bg = 2131231532;
    /**
     * Entry 0x35D. The name is used as it stands and no meaning is read into the digits in it.
     */
    public static final int rect_6_all_f5f5f5 = 2131231565;
    /**
     * This and the following toast and tooltip entries sit at 0x3C6, 0x3C7, 0x3CB and 0x3CC. No
     * two fields in the class share a value, so each name maps to exactly one id.
     */
    public static final int test_custom_background = 2131231686;
    public static final int toast_frame_day = 2131231687;
    public static final int tooltip_frame_dark = 2131231691;
    public static final int tooltip_frame_light = 2131231692;
    /**
     * This is the highest value in the class: 2131231748 is 0x7F080404, so entry indices here span
     * 0x0007 to 0x0404. Any added field must keep the 0x7F08 prefix to stay consistent with the
     * others.
     */
    public static final int zz_item_divider = 2131231748;
}
