/*
 * Holds a flat table of named int constants, one per drawable name, with no methods or state
 * beyond them. Every value has the upper half 0x7f07. The lower half rises strictly in declaration
 * order, which is also the alphabetical order of the names, so no two names share a value. Each
 * field is static, final and set by a constant expression, so Java copies the number into any
 * class compiled against it. Changing a value here without recompiling those classes leaves them
 * with the old number.
 */
package com.privinia.mediacore;

/**
 * The class is final, so it cannot be subclassed. It declares no constructor, so Java supplies a
 * public no-argument one, though an instance adds nothing because every member is static.
 */
public final class R$drawable {
/**
 * At 0x7f070007 this is the lowest value in the table. The lower halves have gaps, so a name's
 * position in the list does not give its number; read each value from its own line rather than
 * counting from a neighbour.
 */
public static final int abc_ab_share_pack_mtrl_alpha = 0x7f070007;
public static final int abc_action_bar_item_background_material = 0x7f070008;
public static final int abc_btn_borderless_material = 0x7f070009;
public static final int abc_btn_check_material = 0x7f07000a;
public static final int abc_btn_check_material_anim = 0x7f07000b;
/**
 * The 000 and 015 names sit on consecutive values, 0x7f07000c and 0x7f07000d. Putting a new name
 * between them while keeping the ascending order would mean renumbering one of the pair.
 */
public static final int abc_btn_check_to_on_mtrl_000 = 0x7f07000c;
public static final int abc_btn_check_to_on_mtrl_015 = 0x7f07000d;
public static final int abc_btn_colored_material = 0x7f07000e;
public static final int abc_btn_default_mtrl_shape = 0x7f07000f;
public static final int abc_btn_radio_material = 0x7f070010;
public static final int abc_btn_radio_material_anim = 0x7f070011;
public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f070012;
public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f070013;
public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f070014;
public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f070015;
public static final int abc_cab_background_internal_bg = 0x7f070016;
public static final int abc_cab_background_top_material = 0x7f070017;
public static final int abc_cab_background_top_mtrl_alpha = 0x7f070018;
public static final int abc_control_background_material = 0x7f070019;
public static final int abc_dialog_material_background = 0x7f07001a;
public static final int abc_edit_text_material = 0x7f07001b;
public static final int abc_ic_ab_back_material = 0x7f07001c;
public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f07001d;
public static final int abc_ic_clear_material = 0x7f07001e;
public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f07001f;
public static final int abc_ic_go_search_api_material = 0x7f070020;
public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f070021;
public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f070022;
public static final int abc_ic_menu_overflow_material = 0x7f070023;
public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f070024;
public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f070025;
public static final int abc_ic_menu_share_mtrl_alpha = 0x7f070026;
public static final int abc_ic_search_api_material = 0x7f070027;
public static final int abc_ic_voice_search_api_material = 0x7f070028;
public static final int abc_item_background_holo_dark = 0x7f070029;
public static final int abc_item_background_holo_light = 0x7f07002a;
public static final int abc_list_divider_material = 0x7f07002b;
public static final int abc_list_divider_mtrl_alpha = 0x7f07002c;
public static final int abc_list_focused_holo = 0x7f07002d;
public static final int abc_list_longpressed_holo = 0x7f07002e;
public static final int abc_list_pressed_holo_dark = 0x7f07002f;
public static final int abc_list_pressed_holo_light = 0x7f070030;
public static final int abc_list_selector_background_transition_holo_dark = 0x7f070031;
public static final int abc_list_selector_background_transition_holo_light = 0x7f070032;
public static final int abc_list_selector_disabled_holo_dark = 0x7f070033;
public static final int abc_list_selector_disabled_holo_light = 0x7f070034;
public static final int abc_list_selector_holo_dark = 0x7f070035;
public static final int abc_list_selector_holo_light = 0x7f070036;
public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f070037;
public static final int abc_popup_background_mtrl_mult = 0x7f070038;
public static final int abc_ratingbar_indicator_material = 0x7f070039;
public static final int abc_ratingbar_material = 0x7f07003a;
public static final int abc_ratingbar_small_material = 0x7f07003b;
public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f07003c;
public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f07003d;
public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f07003e;
public static final int abc_scrubber_primary_mtrl_alpha = 0x7f07003f;
public static final int abc_scrubber_track_mtrl_alpha = 0x7f070040;
public static final int abc_seekbar_thumb_material = 0x7f070041;
public static final int abc_seekbar_tick_mark_material = 0x7f070042;
public static final int abc_seekbar_track_material = 0x7f070043;
public static final int abc_spinner_mtrl_am_alpha = 0x7f070044;
public static final int abc_spinner_textfield_background_material = 0x7f070045;
/**
 * Jumps from 0x7f070045 on the line above to 0x7f070048, so no name here holds 0x46 or 0x47.
 */
public static final int abc_switch_thumb_material = 0x7f070048;
public static final int abc_switch_track_mtrl_alpha = 0x7f070049;
public static final int abc_tab_indicator_material = 0x7f07004a;
public static final int abc_tab_indicator_mtrl_alpha = 0x7f07004b;
public static final int abc_text_cursor_material = 0x7f07004c;
/**
 * Another gap, from 0x7f07004c to 0x7f070050, leaves the three values 0x4d to 0x4f unnamed.
 */
public static final int abc_textfield_activated_mtrl_alpha = 0x7f070050;
public static final int abc_textfield_default_mtrl_alpha = 0x7f070051;
public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f070052;
public static final int abc_textfield_search_default_mtrl_alpha = 0x7f070053;
public static final int abc_textfield_search_material = 0x7f070054;
/**
 * Last of the abc_ run at 0x7f070055; the next value, 0x7f070064, skips fourteen numbers.
 */
public static final int abc_vector_test = 0x7f070055;
public static final int avd_hide_password = 0x7f070064;
public static final int avd_show_password = 0x7f070065;
/**
 * The four btn_checkbox_ names take consecutive values 0x7f0700e0 through 0x7f0700e3, in the same
 * order as their names.
 */
public static final int btn_checkbox_checked_mtrl = 0x7f0700e0;
public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0700e1;
public static final int btn_checkbox_unchecked_mtrl = 0x7f0700e2;
public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0700e3;
/**
 * Starts at 0x7f0700e7, leaving 0xe4 to 0xe6 unnamed after the last checkbox value.
 */
public static final int btn_radio_off_mtrl = 0x7f0700e7;
public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0700e8;
public static final int btn_radio_on_mtrl = 0x7f0700e9;
public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0700ea;
/**
 * Like every field here this is a constant expression, so it can serve as a switch case label,
 * which a non-final or computed int could not.
 */
public static final int design_fab_background = 0x7f07011a;
public static final int design_ic_visibility = 0x7f07011b;
public static final int design_ic_visibility_off = 0x7f07011c;
public static final int design_password_eye = 0x7f07011d;
public static final int design_snackbar_background = 0x7f07011e;
/**
 * Values jump from 0x7f07011e to 0x7f070216 here. A test for whether an int lies between two named
 * constants cannot assume every value in that range is named.
 */
public static final int ic_mtrl_checked_circle = 0x7f070216;
public static final int ic_mtrl_chip_checked_black = 0x7f070217;
public static final int ic_mtrl_chip_checked_circle = 0x7f070218;
public static final int ic_mtrl_chip_close_circle = 0x7f070219;
public static final int material_ic_calendar_black_24dp = 0x7f070304;
public static final int material_ic_clear_black_24dp = 0x7f070305;
public static final int material_ic_edit_black_24dp = 0x7f070306;
public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f070307;
/**
 * Follows 0x7f070307 with 0x7f07030a, leaving 0x308 and 0x309 unnamed between the left and right
 * arrow constants.
 */
public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f07030a;
public static final int material_ic_menu_arrow_down_black_24dp = 0x7f07030b;
public static final int material_ic_menu_arrow_up_black_24dp = 0x7f07030c;
/**
 * Resumes at 0x7f070311 after 0x7f07030c. The mtrl_ names then run consecutively to 0x7f070316,
 * and 0x7f070317 is skipped.
 */
public static final int mtrl_dialog_background = 0x7f070311;
public static final int mtrl_dropdown_arrow = 0x7f070312;
public static final int mtrl_ic_arrow_drop_down = 0x7f070313;
public static final int mtrl_ic_arrow_drop_up = 0x7f070314;
public static final int mtrl_ic_cancel = 0x7f070315;
public static final int mtrl_ic_error = 0x7f070316;
public static final int mtrl_popupmenu_background = 0x7f070318;
public static final int mtrl_popupmenu_background_dark = 0x7f070319;
public static final int mtrl_tabs_default_indicator = 0x7f07031a;
/**
 * Sits alone at 0x7f07031d; 0x31b, 0x31c and 0x31e to 0x320 around it are unnamed.
 */
public static final int navigation_empty_icon = 0x7f07031d;
/**
 * The twelve notification and notify names form one unbroken run, 0x7f070321 through 0x7f07032c.
 */
public static final int notification_action_background = 0x7f070321;
public static final int notification_bg = 0x7f070322;
public static final int notification_bg_low = 0x7f070323;
public static final int notification_bg_low_normal = 0x7f070324;
public static final int notification_bg_low_pressed = 0x7f070325;
public static final int notification_bg_normal = 0x7f070326;
public static final int notification_bg_normal_pressed = 0x7f070327;
public static final int notification_icon_background = 0x7f070328;
public static final int notification_template_icon_bg = 0x7f070329;
public static final int notification_template_icon_low_bg = 0x7f07032a;
public static final int notification_tile_bg = 0x7f07032b;
public static final int notify_panel_notification_icon_bg = 0x7f07032c;
/**
 * The four shape_ values step unevenly, 0x393, 0x395, 0x397 and then 0x39a, so each must be read
 * on its own rather than computed from the first.
 */
public static final int shape_lock_screen_bg = 0x7f070393;
public static final int shape_pop_selected_bg = 0x7f070395;
public static final int shape_superplayer_bg = 0x7f070397;
public static final int shape_volume_brightness_bg = 0x7f07039a;
/**
 * Begins an unbroken run of thirty-two superplayer_ values, 0x7f0703a2 through 0x7f0703c1, one per
 * line down to superplayer_top_shadow_bg.
 */
public static final int superplayer_bottom_bg = 0x7f0703a2;
public static final int superplayer_bottom_shadow = 0x7f0703a3;
public static final int superplayer_btn_back_play = 0x7f0703a4;
/**
 * Pairs such as collect and collected, or praise and praised, get adjacent values only because
 * their names sort together. Each value is written out, not derived from its partner.
 */
public static final int superplayer_ic_collect = 0x7f0703a5;
public static final int superplayer_ic_collected = 0x7f0703a6;
public static final int superplayer_ic_float_close = 0x7f0703a7;
public static final int superplayer_ic_full_back = 0x7f0703a8;
public static final int superplayer_ic_light_max = 0x7f0703a9;
public static final int superplayer_ic_light_min = 0x7f0703aa;
public static final int superplayer_ic_play = 0x7f0703ab;
public static final int superplayer_ic_player_lock = 0x7f0703ac;
public static final int superplayer_ic_player_unlock = 0x7f0703ad;
public static final int superplayer_ic_praise = 0x7f0703ae;
public static final int superplayer_ic_praised = 0x7f0703af;
public static final int superplayer_ic_replay = 0x7f0703b0;
public static final int superplayer_ic_share = 0x7f0703b1;
public static final int superplayer_ic_vod_cover_top = 0x7f0703b2;
public static final int superplayer_ic_vod_fullscreen = 0x7f0703b3;
public static final int superplayer_ic_vod_lock = 0x7f0703b4;
public static final int superplayer_ic_vod_more_normal = 0x7f0703b5;
/**
 * The pause and play names alternate between fullscreen and normal in name order, so 0x7f0703b6 to
 * 0x7f0703b9 interleave the two rather than grouping them.
 */
public static final int superplayer_ic_vod_pause_fullscreen = 0x7f0703b6;
public static final int superplayer_ic_vod_pause_normal = 0x7f0703b7;
public static final int superplayer_ic_vod_play_fullscreen = 0x7f0703b8;
public static final int superplayer_ic_vod_play_normal = 0x7f0703b9;
public static final int superplayer_ic_vod_snapshot_normal = 0x7f0703ba;
public static final int superplayer_ic_vod_thumb = 0x7f0703bb;
public static final int superplayer_ic_vod_thumb_lock = 0x7f0703bc;
public static final int superplayer_ic_vod_unlock = 0x7f0703bd;
public static final int superplayer_ic_volume_max = 0x7f0703be;
public static final int superplayer_ic_volume_min = 0x7f0703bf;
public static final int superplayer_seekbar_progress_drawable = 0x7f0703c0;
public static final int superplayer_top_shadow_bg = 0x7f0703c1;
/**
 * Follows 0x7f0703c1 after four unnamed values, 0x3c2 to 0x3c5.
 */
public static final int test_custom_background = 0x7f0703c6;
public static final int tooltip_frame_dark = 0x7f0703cb;
/**
 * At 0x7f0703cc this is the highest value in the table. A new name sorting after this one keeps
 * the ascending order only if it gets a larger value.
 */
public static final int tooltip_frame_light = 0x7f0703cc;
}
