/*
 * Holds integer handles for drawable resources as static final int fields, so code can pass a name
 * such as shape_search_bg to Android resource APIs instead of a raw number. Each value follows
 * Android's packed resource ID layout: the top byte is 0x7f, the next byte is 0x08 for every field
 * here, and the low 16 bits are the entry index. Most fields get their constant where they are
 * declared. Six bottom-tab icon fields are blank finals whose values are set only in the static
 * initializer at the end. The class has no methods and no mutable state, so its fields serve
 * purely as lookup keys.
 */
package com.privinia.core.lego;

/**
 * Every member is static and the class is final, so callers read values as R$drawable.name without
 * an instance and no subclass can add or shadow entries.
 */
public final class R$drawable {
        /**
         * Fields run in alphabetical order of name, and their IDs rise in that same order, from
         * 0x7f080007 here to 0x7f0803cc at the end. A new field needs an ID no other field uses,
         * since two names with one value would resolve to the same drawable.
         */
        public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080007;
        public static final int abc_action_bar_item_background_material = 0x7f080008;
        public static final int abc_btn_borderless_material = 0x7f080009;
        public static final int abc_btn_check_material = 0x7f08000a;
        public static final int abc_btn_check_material_anim = 0x7f08000b;
        /**
         * These two share a prefix and differ only in a numeric suffix. Their IDs happen to be
         * consecutive (0x7f08000c, 0x7f08000d), but the suffix is not encoded in the ID, so
         * neither value can be derived from the other by arithmetic.
         */
        public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000c;
        public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000d;
        public static final int abc_btn_colored_material = 0x7f08000e;
        public static final int abc_btn_default_mtrl_shape = 0x7f08000f;
        public static final int abc_btn_radio_material = 0x7f080010;
        public static final int abc_btn_radio_material_anim = 0x7f080011;
        public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080012;
        public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080013;
        public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080014;
        public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080015;
        public static final int abc_cab_background_internal_bg = 0x7f080016;
        public static final int abc_cab_background_top_material = 0x7f080017;
        public static final int abc_cab_background_top_mtrl_alpha = 0x7f080018;
        public static final int abc_control_background_material = 0x7f080019;
        public static final int abc_dialog_material_background = 0x7f08001a;
        public static final int abc_edit_text_material = 0x7f08001b;
        public static final int abc_ic_ab_back_material = 0x7f08001c;
        public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001d;
        public static final int abc_ic_clear_material = 0x7f08001e;
        public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08001f;
        public static final int abc_ic_go_search_api_material = 0x7f080020;
        public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080021;
        public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080022;
        public static final int abc_ic_menu_overflow_material = 0x7f080023;
        public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080024;
        public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080025;
        public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080026;
        public static final int abc_ic_search_api_material = 0x7f080027;
        public static final int abc_ic_voice_search_api_material = 0x7f080028;
        public static final int abc_item_background_holo_dark = 0x7f080029;
        public static final int abc_item_background_holo_light = 0x7f08002a;
        public static final int abc_list_divider_material = 0x7f08002b;
        public static final int abc_list_divider_mtrl_alpha = 0x7f08002c;
        public static final int abc_list_focused_holo = 0x7f08002d;
        public static final int abc_list_longpressed_holo = 0x7f08002e;
        public static final int abc_list_pressed_holo_dark = 0x7f08002f;
        public static final int abc_list_pressed_holo_light = 0x7f080030;
        public static final int abc_list_selector_background_transition_holo_dark = 0x7f080031;
        public static final int abc_list_selector_background_transition_holo_light = 0x7f080032;
        public static final int abc_list_selector_disabled_holo_dark = 0x7f080033;
        public static final int abc_list_selector_disabled_holo_light = 0x7f080034;
        public static final int abc_list_selector_holo_dark = 0x7f080035;
        public static final int abc_list_selector_holo_light = 0x7f080036;
        public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080037;
        public static final int abc_popup_background_mtrl_mult = 0x7f080038;
        public static final int abc_ratingbar_indicator_material = 0x7f080039;
        public static final int abc_ratingbar_material = 0x7f08003a;
        public static final int abc_ratingbar_small_material = 0x7f08003b;
        public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08003c;
        public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08003d;
        public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f08003e;
        public static final int abc_scrubber_primary_mtrl_alpha = 0x7f08003f;
        public static final int abc_scrubber_track_mtrl_alpha = 0x7f080040;
        public static final int abc_seekbar_thumb_material = 0x7f080041;
        public static final int abc_seekbar_tick_mark_material = 0x7f080042;
        public static final int abc_seekbar_track_material = 0x7f080043;
        public static final int abc_spinner_mtrl_am_alpha = 0x7f080044;
        public static final int abc_spinner_textfield_background_material = 0x7f080045;
        /**
         * Numbering is not contiguous: the previous field is 0x7f080045 and this one is
         * 0x7f080048, a gap of three. Code that loops over a numeric range or adds offsets would
         * produce values that match no field in this class.
         */
        public static final int abc_switch_thumb_material = 0x7f080048;
        public static final int abc_switch_track_mtrl_alpha = 0x7f080049;
        public static final int abc_tab_indicator_material = 0x7f08004a;
        public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004b;
        public static final int abc_text_cursor_material = 0x7f08004c;
        public static final int abc_textfield_activated_mtrl_alpha = 0x7f080050;
        public static final int abc_textfield_default_mtrl_alpha = 0x7f080051;
        public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080052;
        public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080053;
        public static final int abc_textfield_search_material = 0x7f080054;
        public static final int abc_vector_test = 0x7f080055;
        /**
         * The jump from 0x7f080055 on the line above to 0x7f080064 here shows the same rule at a
         * larger scale. Each ID has to be taken from its named field, never computed from a
         * neighbour.
         */
        public static final int avd_hide_password = 0x7f080064;
        public static final int avd_show_password = 0x7f080065;
        public static final int bg_zzhome_round = 0x7f0800d6;
        public static final int btn_checkbox_checked_mtrl = 0x7f0800e0;
        public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0800e1;
        public static final int btn_checkbox_unchecked_mtrl = 0x7f0800e2;
        public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0800e3;
        public static final int btn_radio_off_mtrl = 0x7f0800e7;
        public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0800e8;
        public static final int btn_radio_on_mtrl = 0x7f0800e9;
        public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0800ea;
        public static final int design_fab_background = 0x7f08011a;
        public static final int design_ic_visibility = 0x7f08011b;
        public static final int design_ic_visibility_off = 0x7f08011c;
        public static final int design_password_eye = 0x7f08011d;
        public static final int design_snackbar_background = 0x7f08011e;
        public static final int drawable_search = 0x7f080124;
        public static final int ic_launcher_background = 0x7f080213;
        public static final int ic_mtrl_checked_circle = 0x7f080216;
        public static final int ic_mtrl_chip_checked_black = 0x7f080217;
        public static final int ic_mtrl_chip_checked_circle = 0x7f080218;
        public static final int ic_mtrl_chip_close_circle = 0x7f080219;
        /**
         * Declared without an initializer, so Java requires exactly one assignment on every path,
         * made in the static block below. Unlike the fields with inline values, these six are not
         * compile-time constants. Other classes therefore read them at run time rather than
         * copying the number in, and they cannot serve as switch case labels.
         */
        public static final int icon_baike_84_bottom_tab_nor;
        public static final int icon_baike_84_bottom_tab_sel;
        public static final int icon_home_84_bottom_tab_nor;
        public static final int icon_home_84_bottom_tab_sel;
        public static final int icon_mine_84_bottom_tab_nor;
        public static final int icon_mine_84_bottom_tab_sel;
        /**
         * From here the icon fields again get their value at declaration, unlike the six blank
         * finals just above. They still continue the ascending order after icon_mine's 0x7f080295.
         */
        public static final int icon_price_84_bottom_tab_nor = 0x7f0802a1;
        public static final int icon_price_84_bottom_tab_sel = 0x7f0802a2;
        public static final int icon_shequ_84_bottom_tab_nor = 0x7f0802be;
        public static final int icon_shequ_84_bottom_tab_sel = 0x7f0802bf;
        public static final int icon_wiki_84_bottom_tab_nor = 0x7f0802ca;
        public static final int icon_wiki_84_bottom_tab_sel = 0x7f0802cb;
        public static final int material_ic_calendar_black_24dp = 0x7f080304;
        public static final int material_ic_clear_black_24dp = 0x7f080305;
        public static final int material_ic_edit_black_24dp = 0x7f080306;
        public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f080307;
        public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f08030a;
        public static final int material_ic_menu_arrow_down_black_24dp = 0x7f08030b;
        public static final int material_ic_menu_arrow_up_black_24dp = 0x7f08030c;
        public static final int mtrl_dialog_background = 0x7f080311;
        public static final int mtrl_dropdown_arrow = 0x7f080312;
        public static final int mtrl_ic_arrow_drop_down = 0x7f080313;
        public static final int mtrl_ic_arrow_drop_up = 0x7f080314;
        public static final int mtrl_ic_cancel = 0x7f080315;
        public static final int mtrl_ic_error = 0x7f080316;
        public static final int mtrl_popupmenu_background = 0x7f080318;
        public static final int mtrl_popupmenu_background_dark = 0x7f080319;
        public static final int mtrl_tabs_default_indicator = 0x7f08031a;
        public static final int navigation_empty_icon = 0x7f08031d;
        /**
         * normal_ and select_ fields come in pairs matched by suffix, such as normal_1_2x at
         * 0x7f08031f and select_1_2x at 0x7f080362. Their IDs share nothing beyond the 0x7f08
         * prefix, so one cannot be found from the other by arithmetic.
         */
        public static final int normal_1_2x = 0x7f08031f;
        public static final int normal_5_2x = 0x7f080320;
        public static final int notification_action_background = 0x7f080321;
        public static final int notification_bg = 0x7f080322;
        public static final int notification_bg_low = 0x7f080323;
        public static final int notification_bg_low_normal = 0x7f080324;
        public static final int notification_bg_low_pressed = 0x7f080325;
        public static final int notification_bg_normal = 0x7f080326;
        public static final int notification_bg_normal_pressed = 0x7f080327;
        public static final int notification_icon_background = 0x7f080328;
        public static final int notification_template_icon_bg = 0x7f080329;
        public static final int notification_template_icon_low_bg = 0x7f08032a;
        public static final int notification_tile_bg = 0x7f08032b;
        public static final int notify_panel_notification_icon_bg = 0x7f08032c;
        public static final int select_1_2x = 0x7f080362;
        public static final int select_5_2x = 0x7f080363;
        public static final int selector_tab_home = 0x7f08036c;
        public static final int shape_banner_tag_bg = 0x7f080377;
        public static final int shape_search_bg = 0x7f080396;
        public static final int shape_white_bg_cr_6 = 0x7f08039b;
        public static final int test_custom_background = 0x7f0803c6;
        public static final int tooltip_frame_dark = 0x7f0803cb;
        /**
         * This is the last and highest ID. Its entry bits 0x03cc equal 972 in decimal, the top of
         * the range this class covers, while the lowest entry is 0x0007 on
         * abc_ab_share_pack_mtrl_alpha.
         */
        public static final int tooltip_frame_light = 0x7f0803cc;

        static {
            // Runs once while the class is initialised, before any of these six fields can be read
            // through normal access. As a worked example of the ID layout, 0x7f08024a splits into
            // package 0x7f, type 0x08 and entry 0x024a, which is 586 in decimal.
            icon_baike_84_bottom_tab_nor = 0x7f08024a;
            icon_baike_84_bottom_tab_sel = 0x7f08024b;
            // Each blank final gets exactly one assignment here. Dropping a line would fail
            // compilation, since the field would not be definitely assigned, and a second
            // assignment to the same name would fail for the same reason. The _nor and _sel fields
            // of one prefix sit one apart, as 0x7f08028d and 0x7f08028e show.
            icon_home_84_bottom_tab_nor = 0x7f08028d;
            icon_home_84_bottom_tab_sel = 0x7f08028e;
            // These values keep the ascending order of the declarations: icon_home ends at
            // 0x7f08028e and icon_mine starts at 0x7f080294. That leaves icon_price's inline
            // 0x7f0802a1 as the next higher ID.
            icon_mine_84_bottom_tab_nor = 0x7f080294;
            icon_mine_84_bottom_tab_sel = 0x7f080295;
        }
    }
