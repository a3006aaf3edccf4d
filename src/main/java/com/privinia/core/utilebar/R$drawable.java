/*
 * Maps drawable resource names to the integer IDs that Android resource lookups take. The class
 * holds only `static final int` constants, with no methods, no mutable state and no required call
 * order. Code elsewhere reads a field such as `R$drawable.arrow_back` and hands the number to a
 * framework call that loads the drawable. Because each field is a compile-time constant, javac
 * copies its value into every class that reads it. If an ID here changes, those classes keep the
 * old number until they are recompiled.
 */
package com.privinia.core.utilebar;

/**
 * The class is final and has no instance members, so it is only ever used through its static
 * fields. Fields are declared one per line, with no grouping other than their order. Callers
 * should pass a field, not a copied literal, so a renumbered resource is picked up on
 * recompilation.
 */
public final class R$drawable {
    /**
     * Each value follows the Android resource ID layout of package byte, type byte and 16-bit
     * entry index. For example, 2131230727 is 0x7F080007: package 0x7F, type 0x08, entry 7. Every
     * constant in this class shares the 0x7F08 prefix, which is why all the values sit close
     * together near 2131230720.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230727;
    public static final int abc_action_bar_item_background_material = 2131230728;
    public static final int abc_btn_borderless_material = 2131230729;
    public static final int abc_btn_check_material = 2131230730;
    public static final int abc_btn_check_material_anim = 2131230731;
    /**
     * Names that differ only by a numeric suffix, such as `_000` and `_015`, are separate
     * resources with separate IDs. Here they are 2131230732 and 2131230733. Code that wants the
     * second frame must name that field rather than add one to the first.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230732;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230733;
    public static final int abc_btn_colored_material = 2131230734;
    public static final int abc_btn_default_mtrl_shape = 2131230735;
    public static final int abc_btn_radio_material = 2131230736;
    public static final int abc_btn_radio_material_anim = 2131230737;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230738;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230739;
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
     * The IDs are not contiguous. The jump here from 2131230789 to 2131230792 skips two values, so
     * no code may derive one ID from another by counting fields or adding an offset.
     */
    public static final int abc_switch_thumb_material = 2131230792;
    public static final int abc_switch_track_mtrl_alpha = 2131230793;
    public static final int abc_tab_indicator_material = 2131230794;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230795;
    public static final int abc_text_cursor_material = 2131230796;
    /**
     * Another jump, from 2131230796 to 2131230800, shows again that field order and ID spacing do
     * not line up one to one.
     */
    public static final int abc_textfield_activated_mtrl_alpha = 2131230800;
    public static final int abc_textfield_default_mtrl_alpha = 2131230801;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230802;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230803;
    public static final int abc_textfield_search_material = 2131230804;
    public static final int abc_vector_test = 2131230805;
    /**
     * The IDs rise down the list, and the abc_ group ends at 2131230805, before this field at
     * 2131230814. Insertion order in this file still says nothing about which resource a missing
     * ID would belong to.
     */
    public static final int angle_down_4 = 2131230814;
    public static final int angle_down_5 = 2131230815;
    public static final int arrow_back = 2131230816;
    /**
     * These two constants have adjacent IDs, 2131230820 and 2131230821, but each is an independent
     * entry. Swapping their names would swap which drawable a caller receives without any compile
     * error.
     */
    public static final int avd_hide_password = 2131230820;
    public static final int avd_show_password = 2131230821;
    /**
     * A field name is the only link between a caller and its drawable. If a name disappears from
     * this class, every reference to it fails to compile rather than failing at run time.
     */
    public static final int bg_bottom_sheet_dialog_common = 2131230841;
    public static final int bg_button_new = 2131230850;
    public static final int bg_ccc_corner_3dp = 2131230851;
    public static final int bg_circle_8 = 2131230860;
    public static final int bg_circle_8_half = 2131230861;
    public static final int bg_circle_8_half_bottom = 2131230862;
    public static final int bg_circle_f5_3dp = 2131230863;
    public static final int bg_drawer_layout_bg = 2131230868;
    public static final int bg_e62828_corner_2dp = 2131230869;
    public static final int bg_e62828_corner_3dp = 2131230870;
    public static final int bg_eee_corner_6dp = 2131230871;
    public static final int bg_f5_bottom_right_corner_6dp = 2131230872;
    public static final int bg_f5_corner_3dp = 2131230873;
    public static final int bg_f5_corner_4dp = 2131230874;
    public static final int bg_f5_corner_6dp = 2131230875;
    public static final int bg_f5_top_right_corner_6dp = 2131230876;
    public static final int bg_f7_corner_3dp = 2131230877;
    public static final int bg_f7_corner_6dp = 2131230878;
    public static final int bg_ffedeb_corner_2dp = 2131230880;
    public static final int bg_ffedeb_corner_3dp = 2131230881;
    public static final int bg_ffedeb_corner_6dp = 2131230882;
    public static final int bg_gradient_e62828_fc6621_corner_6dp = 2131230884;
    public static final int bg_gradient_e62828_ff5a3c_corner_4dp = 2131230885;
    public static final int bg_gradient_e62828_ff5a3c_corner_6dp = 2131230886;
    public static final int bg_gradient_red_3dp = 2131230887;
    public static final int bg_red_gradient_corner_3dp = 2131230907;
    public static final int bg_red_gradient_corner_6dp = 2131230908;
    /**
     * Like every other field, this is a plain int. Nothing in the type records what kind of
     * drawable the resource is, so callers must use it where that kind is expected.
     */
    public static final int bg_tag_status_selector = 2131230923;
    public static final int bg_toolbar = 2131230926;
    public static final int bg_transparent = 2131230927;
    public static final int bg_white_bottom_corner_10dp = 2131230930;
    public static final int btn_checkbox_checked_mtrl = 2131230944;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230945;
    public static final int btn_checkbox_unchecked_mtrl = 2131230946;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230947;
    public static final int btn_radio_off_mtrl = 2131230951;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230952;
    public static final int btn_radio_on_mtrl = 2131230953;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230954;
    public static final int common_dialog_bg = 2131230978;
    public static final int common_dialog_cancel = 2131230979;
    public static final int default_button_bg = 2131230992;
    /**
     * Fields with related prefixes, such as `default_empty`, `default_error` and
     * `default_net_error`, have unrelated spacing: 2131230993, 2131230994, then 2131230998. Each
     * must be referenced by name.
     */
    public static final int default_empty = 2131230993;
    public static final int default_error = 2131230994;
    public static final int default_net_error = 2131230998;
    public static final int default_no_location = 2131230999;
    public static final int design_fab_background = 2131231002;
    public static final int design_ic_visibility = 2131231003;
    public static final int design_ic_visibility_off = 2131231004;
    public static final int design_password_eye = 2131231005;
    public static final int design_snackbar_background = 2131231006;
    public static final int glyphs_navbar_icon_44_more = 2131231162;
    public static final int holder_tag_bg_grey = 2131231199;
    public static final int holder_tag_bg_orange = 2131231200;
    public static final int ic_brightness_curve_point = 2131231238;
    public static final int ic_compat_close = 2131231242;
    public static final int ic_compat_empty = 2131231243;
    public static final int ic_compat_plus = 2131231244;
    public static final int ic_filter_more = 2131231245;
    public static final int ic_mtrl_checked_circle = 2131231254;
    public static final int ic_mtrl_chip_checked_black = 2131231255;
    public static final int ic_mtrl_chip_checked_circle = 2131231256;
    public static final int ic_mtrl_chip_close_circle = 2131231257;
    /**
     * The constant `ic_sel` is used as it stands. Only its numeric value, 2131231269, is defined
     * here.
     */
    public static final int ic_sel = 2131231269;
    public static final int icon_72_navbar_arrow_back = 2131231291;
    public static final int icon_arrow_right_45_line_333333 = 2131231300;
    public static final int icon_back_96_nav_face = 2131231305;
    public static final int icon_bought_72_line_333333 = 2131231325;
    public static final int icon_close_90_popup = 2131231330;
    public static final int icon_collection_72_line_333333 = 2131231334;
    public static final int icon_comment_72_line_333333 = 2131231336;
    public static final int icon_custom_refresh_circle = 2131231341;
    public static final int icon_custom_refresh_zhi = 2131231342;
    public static final int icon_footprint_72_line_333333 = 2131231368;
    public static final int icon_more_96_nav_face = 2131231382;
    public static final int icon_more_96_nav_face_haojia = 2131231383;
    public static final int icon_praise_72_filled = 2131231391;
    public static final int icon_praise_72_line_333333 = 2131231392;
    public static final int icon_red_circle = 2131231398;
    public static final int icon_remark_72_line_333333 = 2131231400;
    public static final int icon_search_96_nav_face = 2131231407;
    public static final int icon_share_72_filled = 2131231412;
    public static final int icon_share_72_line_333333 = 2131231413;
    public static final int icon_share_96_nav_face = 2131231414;
    public static final int icon_tobuy_72_line_333333 = 2131231426;
    public static final int icon_unzhi_72_line_333333 = 2131231428;
    public static final int icon_zhi_72_line_333333 = 2131231438;
    public static final int icon_zhi_72_line_e62828 = 2131231439;
    /**
     * The `img_placeholder_` fields are distinct IDs, from 2131231452 to 2131231457. Choosing one
     * for a given view is up to the caller, since nothing here relates them.
     */
    public static final int img_placeholder_1008x258_white_saas = 2131231452;
    public static final int img_placeholder_489_white_saas = 2131231453;
    public static final int img_placeholder_489x366_white_saas = 2131231454;
    public static final int img_placeholder_489x489_white = 2131231455;
    public static final int img_placeholder_489x540_white_saas = 2131231456;
    public static final int img_placeholder_489x549_white = 2131231457;
    public static final int loading_avatar_default = 2131231486;
    public static final int loading_image_default = 2131231487;
    public static final int loading_image_wide_default = 2131231488;
    public static final int material_ic_calendar_black_24dp = 2131231492;
    public static final int material_ic_clear_black_24dp = 2131231493;
    public static final int material_ic_edit_black_24dp = 2131231494;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231495;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231498;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131231499;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131231500;
    /**
     * The `mtrl_` entries run from 2131231505 to 2131231514 with one skip, at 2131231511. This is
     * another reason not to compute neighbours.
     */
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
     * The `notification_` fields occupy a contiguous run from 2131231521 to 2131231532. Even so,
     * contiguity is not guaranteed and should not be relied on.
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
    public static final int selector_comment_btn_bg = 2131231589;
    public static final int selector_trade_btn_bg = 2131231597;
    public static final int shape_comment_dialog_bg = 2131231620;
    /**
     * This field is an ordinary constant like the rest. Nothing in this class restricts it to
     * tests or excludes it from normal builds.
     */
    public static final int test_custom_background = 2131231686;
    public static final int toast_frame_day = 2131231687;
    public static final int toast_icon_default = 2131231688;
    public static final int toast_icon_warn = 2131231689;
    /**
     * The name `toobar_iv_back_selector` is kept exactly as written, since it must match the
     * resource name for the constant to refer to the right drawable.
     */
    public static final int toobar_iv_back_selector = 2131231690;
    public static final int tooltip_frame_dark = 2131231691;
    public static final int tooltip_frame_light = 2131231692;
    /**
     * These selectors carry the seltelix prefix and are the ones most tied to this module. They can
     * still be overridden by a resource with the same name elsewhere in the app, since resources
     * are merged by name at build time.
     */
    public static final int seltelix_selector_fav = 2131231727;
    /**
     * This pair has adjacent values, 2131231727 and 2131231728. Both come after
     * `tooltip_frame_light`, so the fields are not in strict name order even though their IDs
     * still rise.
     */
    public static final int seltelix_selector_zan = 2131231728;
    /**
     * Being static final, this and every other field can serve as a `case` label in a `switch`
     * over drawable IDs.
     */
    public static final int v_bottom_sheet_tag = 2131231729;
    public static final int wiki_product_marker_view_text_shape = 2131231736;
    public static final int zz_item_divider = 2131231748;
    /**
     * This is the highest ID in the class, 2131231749, which is 0x7F080405, entry 1029. The entry
     * indices shown here therefore span 7 to 1029 within the single 0x7F08 type.
     */
    public static final int zz_toast_new_drawable = 2131231749;
}
