package com.rensanix.am.core;

/**
 * The Class DrawableIds.
 */
public final class DrawableIds {

  /** The Constant abs__ab_bottom_solid_dark_holo. */
  public static final int abs__ab_bottom_solid_dark_holo = 0x7f020000;

  /** The Constant abs__ab_bottom_solid_inverse_holo. */
  public static final int abs__ab_bottom_solid_inverse_holo = 0x7f020001;

  /** The Constant abs__ab_bottom_solid_light_holo. */
  public static final int abs__ab_bottom_solid_light_holo = 0x7f020002;

  /** The Constant abs__ab_bottom_transparent_dark_holo. */
  public static final int abs__ab_bottom_transparent_dark_holo = 0x7f020003;

  /** The Constant abs__ab_bottom_transparent_light_holo. */
  public static final int abs__ab_bottom_transparent_light_holo = 0x7f020004;

  /** The Constant abs__ab_share_pack_holo_dark. */
  public static final int abs__ab_share_pack_holo_dark = 0x7f020005;

  /** The Constant abs__ab_share_pack_holo_light. */
  public static final int abs__ab_share_pack_holo_light = 0x7f020006;

  /** The Constant abs__ab_solid_dark_holo. */
  public static final int abs__ab_solid_dark_holo = 0x7f020007;

  /** The Constant abs__ab_solid_light_holo. */
  public static final int abs__ab_solid_light_holo = 0x7f020008;

  /** The Constant abs__ab_solid_shadow_holo. */
  public static final int abs__ab_solid_shadow_holo = 0x7f020009;

  /** The Constant abs__ab_stacked_solid_dark_holo. */
  public static final int abs__ab_stacked_solid_dark_holo = 0x7f02000a;

  /** The Constant abs__ab_stacked_solid_light_holo. */
  public static final int abs__ab_stacked_solid_light_holo = 0x7f02000b;

  /** The Constant abs__ab_stacked_transparent_dark_holo. */
  public static final int abs__ab_stacked_transparent_dark_holo = 0x7f02000c;

  /** The Constant abs__ab_stacked_transparent_light_holo. */
  public static final int abs__ab_stacked_transparent_light_holo = 0x7f02000d;

  /** The Constant abs__ab_transparent_dark_holo. */
  public static final int abs__ab_transparent_dark_holo = 0x7f02000e;

  /** The Constant abs__ab_transparent_light_holo. */
  public static final int abs__ab_transparent_light_holo = 0x7f02000f;

  /** The Constant abs__activated_background_holo_dark. */
  public static final int abs__activated_background_holo_dark = 0x7f020010;

  /** The Constant abs__activated_background_holo_light. */
  public static final int abs__activated_background_holo_light = 0x7f020011;

  /** The Constant abs__btn_cab_done_default_holo_dark. */
  public static final int abs__btn_cab_done_default_holo_dark = 0x7f020012;

  /** The Constant abs__btn_cab_done_default_holo_light. */
  public static final int abs__btn_cab_done_default_holo_light = 0x7f020013;

  /** The Constant abs__btn_cab_done_focused_holo_dark. */
  public static final int abs__btn_cab_done_focused_holo_dark = 0x7f020014;

  /** The Constant abs__btn_cab_done_focused_holo_light. */
  public static final int abs__btn_cab_done_focused_holo_light = 0x7f020015;

  /** The Constant abs__btn_cab_done_holo_dark. */
  public static final int abs__btn_cab_done_holo_dark = 0x7f020016;

  /** The Constant abs__btn_cab_done_holo_light. */
  public static final int abs__btn_cab_done_holo_light = 0x7f020017;

  /** The Constant abs__btn_cab_done_pressed_holo_dark. */
  public static final int abs__btn_cab_done_pressed_holo_dark = 0x7f020018;

  /** The Constant abs__btn_cab_done_pressed_holo_light. */
  public static final int abs__btn_cab_done_pressed_holo_light = 0x7f020019;

  /** The Constant abs__cab_background_bottom_holo_dark. */
  public static final int abs__cab_background_bottom_holo_dark = 0x7f02001a;

  /** The Constant abs__cab_background_bottom_holo_light. */
  public static final int abs__cab_background_bottom_holo_light = 0x7f02001b;

  /** The Constant abs__cab_background_top_holo_dark. */
  public static final int abs__cab_background_top_holo_dark = 0x7f02001c;

  /** The Constant abs__cab_background_top_holo_light. */
  public static final int abs__cab_background_top_holo_light = 0x7f02001d;

  /** The Constant abs__dialog_full_holo_light. */
  public static final int abs__dialog_full_holo_light = 0x7f02001e;

  /** The Constant abs__ic_ab_back_holo_dark. */
  public static final int abs__ic_ab_back_holo_dark = 0x7f02001f;

  /** The Constant abs__ic_ab_back_holo_light. */
  public static final int abs__ic_ab_back_holo_light = 0x7f020020;

  /** The Constant abs__ic_cab_done_holo_dark. */
  public static final int abs__ic_cab_done_holo_dark = 0x7f020021;

  /** The Constant abs__ic_cab_done_holo_light. */
  public static final int abs__ic_cab_done_holo_light = 0x7f020022;

  /** The Constant abs__ic_clear. */
  public static final int abs__ic_clear = 0x7f020023;

  /** The Constant abs__ic_clear_disabled. */
  public static final int abs__ic_clear_disabled = 0x7f020024;

  /** The Constant abs__ic_clear_holo_light. */
  public static final int abs__ic_clear_holo_light = 0x7f020025;

  /** The Constant abs__ic_clear_normal. */
  public static final int abs__ic_clear_normal = 0x7f020026;

  /** The Constant abs__ic_clear_search_api_disabled_holo_light. */
  public static final int abs__ic_clear_search_api_disabled_holo_light = 0x7f020027;

  /** The Constant abs__ic_clear_search_api_holo_light. */
  public static final int abs__ic_clear_search_api_holo_light = 0x7f020028;

  /** The Constant abs__ic_commit_search_api_holo_dark. */
  public static final int abs__ic_commit_search_api_holo_dark = 0x7f020029;

  /** The Constant abs__ic_commit_search_api_holo_light. */
  public static final int abs__ic_commit_search_api_holo_light = 0x7f02002a;

  /** The Constant abs__ic_go. */
  public static final int abs__ic_go = 0x7f02002b;

  /** The Constant abs__ic_go_search_api_holo_light. */
  public static final int abs__ic_go_search_api_holo_light = 0x7f02002c;

  /** The Constant abs__ic_menu_moreoverflow_holo_dark. */
  public static final int abs__ic_menu_moreoverflow_holo_dark = 0x7f02002d;

  /** The Constant abs__ic_menu_moreoverflow_holo_light. */
  public static final int abs__ic_menu_moreoverflow_holo_light = 0x7f02002e;

  /** The Constant abs__ic_menu_moreoverflow_normal_holo_dark. */
  public static final int abs__ic_menu_moreoverflow_normal_holo_dark = 0x7f02002f;

  /** The Constant abs__ic_menu_moreoverflow_normal_holo_light. */
  public static final int abs__ic_menu_moreoverflow_normal_holo_light = 0x7f020030;

  /** The Constant abs__ic_menu_share_holo_dark. */
  public static final int abs__ic_menu_share_holo_dark = 0x7f020031;

  /** The Constant abs__ic_menu_share_holo_light. */
  public static final int abs__ic_menu_share_holo_light = 0x7f020032;

  /** The Constant abs__ic_search. */
  public static final int abs__ic_search = 0x7f020033;

  /** The Constant abs__ic_search_api_holo_light. */
  public static final int abs__ic_search_api_holo_light = 0x7f020034;

  /** The Constant abs__ic_voice_search. */
  public static final int abs__ic_voice_search = 0x7f020035;

  /** The Constant abs__ic_voice_search_api_holo_light. */
  public static final int abs__ic_voice_search_api_holo_light = 0x7f020036;

  /** The Constant abs__item_background_holo_dark. */
  public static final int abs__item_background_holo_dark = 0x7f020037;

  /** The Constant abs__item_background_holo_light. */
  public static final int abs__item_background_holo_light = 0x7f020038;

  /** The Constant abs__list_activated_holo. */
  public static final int abs__list_activated_holo = 0x7f020039;

  /** The Constant abs__list_divider_holo_dark. */
  public static final int abs__list_divider_holo_dark = 0x7f02003a;

  /** The Constant abs__list_divider_holo_light. */
  public static final int abs__list_divider_holo_light = 0x7f02003b;

  /** The Constant abs__list_focused_holo. */
  public static final int abs__list_focused_holo = 0x7f02003c;

  /** The Constant abs__list_longpressed_holo. */
  public static final int abs__list_longpressed_holo = 0x7f02003d;

  /** The Constant abs__list_pressed_holo_dark. */
  public static final int abs__list_pressed_holo_dark = 0x7f02003e;

  /** The Constant abs__list_pressed_holo_light. */
  public static final int abs__list_pressed_holo_light = 0x7f02003f;

  /** The Constant abs__list_selector_background_transition_holo_dark. */
  public static final int abs__list_selector_background_transition_holo_dark = 0x7f020040;

  /** The Constant abs__list_selector_background_transition_holo_light. */
  public static final int abs__list_selector_background_transition_holo_light = 0x7f020041;

  /** The Constant abs__list_selector_disabled_holo_dark. */
  public static final int abs__list_selector_disabled_holo_dark = 0x7f020042;

  /** The Constant abs__list_selector_disabled_holo_light. */
  public static final int abs__list_selector_disabled_holo_light = 0x7f020043;

  /** The Constant abs__list_selector_holo_dark. */
  public static final int abs__list_selector_holo_dark = 0x7f020044;

  /** The Constant abs__list_selector_holo_light. */
  public static final int abs__list_selector_holo_light = 0x7f020045;

  /** The Constant abs__menu_dropdown_panel_holo_dark. */
  public static final int abs__menu_dropdown_panel_holo_dark = 0x7f020046;

  /** The Constant abs__menu_dropdown_panel_holo_light. */
  public static final int abs__menu_dropdown_panel_holo_light = 0x7f020047;

  /** The Constant abs__progress_bg_holo_dark. */
  public static final int abs__progress_bg_holo_dark = 0x7f020048;

  /** The Constant abs__progress_bg_holo_light. */
  public static final int abs__progress_bg_holo_light = 0x7f020049;

  /** The Constant abs__progress_horizontal_holo_dark. */
  public static final int abs__progress_horizontal_holo_dark = 0x7f02004a;

  /** The Constant abs__progress_horizontal_holo_light. */
  public static final int abs__progress_horizontal_holo_light = 0x7f02004b;

  /** The Constant abs__progress_medium_holo. */
  public static final int abs__progress_medium_holo = 0x7f02004c;

  /** The Constant abs__progress_primary_holo_dark. */
  public static final int abs__progress_primary_holo_dark = 0x7f02004d;

  /** The Constant abs__progress_primary_holo_light. */
  public static final int abs__progress_primary_holo_light = 0x7f02004e;

  /** The Constant abs__progress_secondary_holo_dark. */
  public static final int abs__progress_secondary_holo_dark = 0x7f02004f;

  /** The Constant abs__progress_secondary_holo_light. */
  public static final int abs__progress_secondary_holo_light = 0x7f020050;

  /** The Constant abs__search_dropdown_dark. */
  public static final int abs__search_dropdown_dark = 0x7f020051;

  /** The Constant abs__search_dropdown_light. */
  public static final int abs__search_dropdown_light = 0x7f020052;

  /** The Constant abs__spinner_48_inner_holo. */
  public static final int abs__spinner_48_inner_holo = 0x7f020053;

  /** The Constant abs__spinner_48_outer_holo. */
  public static final int abs__spinner_48_outer_holo = 0x7f020054;

  /** The Constant abs__spinner_ab_default_holo_dark. */
  public static final int abs__spinner_ab_default_holo_dark = 0x7f020055;

  /** The Constant abs__spinner_ab_default_holo_light. */
  public static final int abs__spinner_ab_default_holo_light = 0x7f020056;

  /** The Constant abs__spinner_ab_disabled_holo_dark. */
  public static final int abs__spinner_ab_disabled_holo_dark = 0x7f020057;

  /** The Constant abs__spinner_ab_disabled_holo_light. */
  public static final int abs__spinner_ab_disabled_holo_light = 0x7f020058;

  /** The Constant abs__spinner_ab_focused_holo_dark. */
  public static final int abs__spinner_ab_focused_holo_dark = 0x7f020059;

  /** The Constant abs__spinner_ab_focused_holo_light. */
  public static final int abs__spinner_ab_focused_holo_light = 0x7f02005a;

  /** The Constant abs__spinner_ab_holo_dark. */
  public static final int abs__spinner_ab_holo_dark = 0x7f02005b;

  /** The Constant abs__spinner_ab_holo_light. */
  public static final int abs__spinner_ab_holo_light = 0x7f02005c;

  /** The Constant abs__spinner_ab_pressed_holo_dark. */
  public static final int abs__spinner_ab_pressed_holo_dark = 0x7f02005d;

  /** The Constant abs__spinner_ab_pressed_holo_light. */
  public static final int abs__spinner_ab_pressed_holo_light = 0x7f02005e;

  /** The Constant abs__tab_indicator_ab_holo. */
  public static final int abs__tab_indicator_ab_holo = 0x7f02005f;

  /** The Constant abs__tab_selected_focused_holo. */
  public static final int abs__tab_selected_focused_holo = 0x7f020060;

  /** The Constant abs__tab_selected_holo. */
  public static final int abs__tab_selected_holo = 0x7f020061;

  /** The Constant abs__tab_selected_pressed_holo. */
  public static final int abs__tab_selected_pressed_holo = 0x7f020062;

  /** The Constant abs__tab_unselected_pressed_holo. */
  public static final int abs__tab_unselected_pressed_holo = 0x7f020063;

  /** The Constant abs__textfield_search_default_holo_dark. */
  public static final int abs__textfield_search_default_holo_dark = 0x7f020064;

  /** The Constant abs__textfield_search_default_holo_light. */
  public static final int abs__textfield_search_default_holo_light = 0x7f020065;

  /** The Constant abs__textfield_search_right_default_holo_dark. */
  public static final int abs__textfield_search_right_default_holo_dark = 0x7f020066;

  /** The Constant abs__textfield_search_right_default_holo_light. */
  public static final int abs__textfield_search_right_default_holo_light = 0x7f020067;

  /** The Constant abs__textfield_search_right_selected_holo_dark. */
  public static final int abs__textfield_search_right_selected_holo_dark = 0x7f020068;

  /** The Constant abs__textfield_search_right_selected_holo_light. */
  public static final int abs__textfield_search_right_selected_holo_light = 0x7f020069;

  /** The Constant abs__textfield_search_selected_holo_dark. */
  public static final int abs__textfield_search_selected_holo_dark = 0x7f02006a;

  /** The Constant abs__textfield_search_selected_holo_light. */
  public static final int abs__textfield_search_selected_holo_light = 0x7f02006b;

  /** The Constant abs__textfield_searchview_holo_dark. */
  public static final int abs__textfield_searchview_holo_dark = 0x7f02006c;

  /** The Constant abs__textfield_searchview_holo_light. */
  public static final int abs__textfield_searchview_holo_light = 0x7f02006d;

  /** The Constant abs__textfield_searchview_right_holo_dark. */
  public static final int abs__textfield_searchview_right_holo_dark = 0x7f02006e;

  /** The Constant abs__textfield_searchview_right_holo_light. */
  public static final int abs__textfield_searchview_right_holo_light = 0x7f02006f;

  /** The Constant abs__toast_frame. */
  public static final int abs__toast_frame = 0x7f020070;

  /** The Constant action_grid_item_background. */
  public static final int action_grid_item_background = 0x7f020071;

  /** The Constant action_menu_grid_item_disabled. */
  public static final int action_menu_grid_item_disabled = 0x7f020072;

  /** The Constant action_menu_grid_item_normal. */
  public static final int action_menu_grid_item_normal = 0x7f020073;

  /** The Constant action_menu_grid_item_pressed. */
  public static final int action_menu_grid_item_pressed = 0x7f020074;

  /** The Constant action_menu_grid_item_selector. */
  public static final int action_menu_grid_item_selector = 0x7f020075;

  /** The Constant btn_check_holo_light. */
  public static final int btn_check_holo_light = 0x7f020076;

  /** The Constant btn_check_off_disabled_focused_holo_light. */
  public static final int btn_check_off_disabled_focused_holo_light = 0x7f020077;

  /** The Constant btn_check_off_disabled_holo_light. */
  public static final int btn_check_off_disabled_holo_light = 0x7f020078;

  /** The Constant btn_check_off_focused_holo_light. */
  public static final int btn_check_off_focused_holo_light = 0x7f020079;

  /** The Constant btn_check_off_holo_light. */
  public static final int btn_check_off_holo_light = 0x7f02007a;

  /** The Constant btn_check_off_pressed_holo_light. */
  public static final int btn_check_off_pressed_holo_light = 0x7f02007b;

  /** The Constant btn_check_on_disabled_focused_holo_light. */
  public static final int btn_check_on_disabled_focused_holo_light = 0x7f02007c;

  /** The Constant btn_check_on_disabled_holo_light. */
  public static final int btn_check_on_disabled_holo_light = 0x7f02007d;

  /** The Constant btn_check_on_focused_holo_light. */
  public static final int btn_check_on_focused_holo_light = 0x7f02007e;

  /** The Constant btn_check_on_holo_light. */
  public static final int btn_check_on_holo_light = 0x7f02007f;

  /** The Constant btn_check_on_pressed_holo_light. */
  public static final int btn_check_on_pressed_holo_light = 0x7f020080;

  /** The Constant btn_radio_holo_dark. */
  public static final int btn_radio_holo_dark = 0x7f020081;

  /** The Constant btn_radio_holo_light. */
  public static final int btn_radio_holo_light = 0x7f020082;

  /** The Constant btn_radio_off_disabled_focused_holo_dark. */
  public static final int btn_radio_off_disabled_focused_holo_dark = 0x7f020083;

  /** The Constant btn_radio_off_disabled_focused_holo_light. */
  public static final int btn_radio_off_disabled_focused_holo_light = 0x7f020084;

  /** The Constant btn_radio_off_disabled_holo_dark. */
  public static final int btn_radio_off_disabled_holo_dark = 0x7f020085;

  /** The Constant btn_radio_off_disabled_holo_light. */
  public static final int btn_radio_off_disabled_holo_light = 0x7f020086;

  /** The Constant btn_radio_off_focused_holo_dark. */
  public static final int btn_radio_off_focused_holo_dark = 0x7f020087;

  /** The Constant btn_radio_off_focused_holo_light. */
  public static final int btn_radio_off_focused_holo_light = 0x7f020088;

  /** The Constant btn_radio_off_holo_dark. */
  public static final int btn_radio_off_holo_dark = 0x7f020089;

  /** The Constant btn_radio_off_holo_light. */
  public static final int btn_radio_off_holo_light = 0x7f02008a;

  /** The Constant btn_radio_off_pressed_holo_dark. */
  public static final int btn_radio_off_pressed_holo_dark = 0x7f02008b;

  /** The Constant btn_radio_off_pressed_holo_light. */
  public static final int btn_radio_off_pressed_holo_light = 0x7f02008c;

  /** The Constant btn_radio_on_disabled_focused_holo_dark. */
  public static final int btn_radio_on_disabled_focused_holo_dark = 0x7f02008d;

  /** The Constant btn_radio_on_disabled_focused_holo_light. */
  public static final int btn_radio_on_disabled_focused_holo_light = 0x7f02008e;

  /** The Constant btn_radio_on_disabled_holo_dark. */
  public static final int btn_radio_on_disabled_holo_dark = 0x7f02008f;

  /** The Constant btn_radio_on_disabled_holo_light. */
  public static final int btn_radio_on_disabled_holo_light = 0x7f020090;

  /** The Constant btn_radio_on_focused_holo_dark. */
  public static final int btn_radio_on_focused_holo_dark = 0x7f020091;

  /** The Constant btn_radio_on_focused_holo_light. */
  public static final int btn_radio_on_focused_holo_light = 0x7f020092;

  /** The Constant btn_radio_on_holo_dark. */
  public static final int btn_radio_on_holo_dark = 0x7f020093;

  /** The Constant btn_radio_on_holo_light. */
  public static final int btn_radio_on_holo_light = 0x7f020094;

  /** The Constant btn_radio_on_pressed_holo_dark. */
  public static final int btn_radio_on_pressed_holo_dark = 0x7f020095;

  /** The Constant btn_radio_on_pressed_holo_light. */
  public static final int btn_radio_on_pressed_holo_light = 0x7f020096;

  /** The Constant common_signin_btn_icon_dark. */
  public static final int common_signin_btn_icon_dark = 0x7f020097;

  /** The Constant common_signin_btn_icon_disabled_dark. */
  public static final int common_signin_btn_icon_disabled_dark = 0x7f020098;

  /** The Constant common_signin_btn_icon_disabled_focus_dark. */
  public static final int common_signin_btn_icon_disabled_focus_dark = 0x7f020099;

  /** The Constant common_signin_btn_icon_disabled_focus_light. */
  public static final int common_signin_btn_icon_disabled_focus_light = 0x7f02009a;

  /** The Constant common_signin_btn_icon_disabled_light. */
  public static final int common_signin_btn_icon_disabled_light = 0x7f02009b;

  /** The Constant common_signin_btn_icon_focus_dark. */
  public static final int common_signin_btn_icon_focus_dark = 0x7f02009c;

  /** The Constant common_signin_btn_icon_focus_light. */
  public static final int common_signin_btn_icon_focus_light = 0x7f02009d;

  /** The Constant common_signin_btn_icon_light. */
  public static final int common_signin_btn_icon_light = 0x7f02009e;

  /** The Constant common_signin_btn_icon_normal_dark. */
  public static final int common_signin_btn_icon_normal_dark = 0x7f02009f;

  /** The Constant common_signin_btn_icon_normal_light. */
  public static final int common_signin_btn_icon_normal_light = 0x7f0200a0;

  /** The Constant common_signin_btn_icon_pressed_dark. */
  public static final int common_signin_btn_icon_pressed_dark = 0x7f0200a1;

  /** The Constant common_signin_btn_icon_pressed_light. */
  public static final int common_signin_btn_icon_pressed_light = 0x7f0200a2;

  /** The Constant common_signin_btn_text_dark. */
  public static final int common_signin_btn_text_dark = 0x7f0200a3;

  /** The Constant common_signin_btn_text_disabled_dark. */
  public static final int common_signin_btn_text_disabled_dark = 0x7f0200a4;

  /** The Constant common_signin_btn_text_disabled_focus_dark. */
  public static final int common_signin_btn_text_disabled_focus_dark = 0x7f0200a5;

  /** The Constant common_signin_btn_text_disabled_focus_light. */
  public static final int common_signin_btn_text_disabled_focus_light = 0x7f0200a6;

  /** The Constant common_signin_btn_text_disabled_light. */
  public static final int common_signin_btn_text_disabled_light = 0x7f0200a7;

  /** The Constant common_signin_btn_text_focus_dark. */
  public static final int common_signin_btn_text_focus_dark = 0x7f0200a8;

  /** The Constant common_signin_btn_text_focus_light. */
  public static final int common_signin_btn_text_focus_light = 0x7f0200a9;

  /** The Constant common_signin_btn_text_light. */
  public static final int common_signin_btn_text_light = 0x7f0200aa;

  /** The Constant common_signin_btn_text_normal_dark. */
  public static final int common_signin_btn_text_normal_dark = 0x7f0200ab;

  /** The Constant common_signin_btn_text_normal_light. */
  public static final int common_signin_btn_text_normal_light = 0x7f0200ac;

  /** The Constant common_signin_btn_text_pressed_dark. */
  public static final int common_signin_btn_text_pressed_dark = 0x7f0200ad;

  /** The Constant common_signin_btn_text_pressed_light. */
  public static final int common_signin_btn_text_pressed_light = 0x7f0200ae;

  /** The Constant flat_button_background. */
  public static final int flat_button_background = 0x7f0200af;

  /** The Constant group_list_gradient_separator. */
  public static final int group_list_gradient_separator = 0x7f0200b0;

  /** The Constant ic_action_about. */
  public static final int ic_action_about = 0x7f0200b1;

  /** The Constant ic_action_filter. */
  public static final int ic_action_filter = 0x7f0200b2;

  /** The Constant ic_action_grid. */

  public static final int ic_action_grid = 2130837683;

  /** The Constant ic_action_info. */
  public static final int ic_action_info = 0x7f0200b4;

  /** The Constant ic_action_list. */

  public static final int ic_action_list = 2130837685;

  /** The Constant ic_action_new_group. */
  public static final int ic_action_new_group = 0x7f0200b6;

  /** The Constant ic_action_search. */
  public static final int ic_action_search = 0x7f0200b7;

  /** The Constant ic_action_settings. */
  public static final int ic_action_settings = 0x7f0200b8;

  /** The Constant ic_action_share. */

  public static final int ic_action_share = 2130837689;

  /** The Constant ic_action_sort. */
  public static final int ic_action_sort = 0x7f0200ba;

  /** The Constant ic_all_applications. */
  public static final int ic_all_applications = 0x7f0200bb;

  /** The Constant ic_all_groups. */

  public static final int ic_all_groups = 2130837692;

  /** The Constant ic_context_menu_add_applications. */

  public static final int ic_context_menu_add_applications = 2130837693;

  /** The Constant ic_context_menu_create_shortcut. */

  public static final int ic_context_menu_create_shortcut = 2130837694;

  /** The Constant ic_context_menu_delete. */

  public static final int ic_context_menu_delete = 2130837695;

  /** The Constant ic_context_menu_export_package. */

  public static final int ic_context_menu_export_package = 2130837696;

  /** The Constant ic_context_menu_information. */

  public static final int ic_context_menu_information = 2130837697;

  /** The Constant ic_context_menu_new_sub_group. */

  public static final int ic_context_menu_new_sub_group = 2130837698;

  /** The Constant ic_context_menu_open_market_link. */

  public static final int ic_context_menu_open_market_link = 2130837699;

  /** The Constant ic_context_menu_run. */

  public static final int ic_context_menu_run = 2130837700;

  /** The Constant ic_context_menu_share_link. */

  public static final int ic_context_menu_share_link = 2130837701;

  /** The Constant ic_context_menu_share_package. */

  public static final int ic_context_menu_share_package = 2130837702;

  /** The Constant ic_context_menu_share_qrcode. */

  public static final int ic_context_menu_share_qrcode = 2130837703;

  /** The Constant ic_default_group. */

  public static final int ic_default_group = 2130837704;

  /** The Constant ic_ellipsis. */
  public static final int ic_ellipsis = 0x7f0200c9;

  /** The Constant ic_filter_all. */
  public static final int ic_filter_all = 0x7f0200ca;

  /** The Constant ic_filter_downloaded. */
  public static final int ic_filter_downloaded = 0x7f0200cb;

  /** The Constant ic_filter_group_not_assigned. */
  public static final int ic_filter_group_not_assigned = 0x7f0200cc;

  /** The Constant ic_filter_immovable. */
  public static final int ic_filter_immovable = 0x7f0200cd;

  /** The Constant ic_filter_movable. */
  public static final int ic_filter_movable = 0x7f0200ce;

  /** The Constant ic_filter_on_sdcard. */
  public static final int ic_filter_on_sdcard = 0x7f0200cf;

  /** The Constant ic_filter_starred. */
  public static final int ic_filter_starred = 0x7f0200d0;

  /** The Constant ic_filter_system. */
  public static final int ic_filter_system = 0x7f0200d1;

  /** The Constant ic_group_not_assigned. */

  public static final int ic_group_not_assigned = 2130837714;

  /** The Constant ic_launcher. */

  public static final int ic_launcher = 2130837715;

  /** The Constant ic_plusone_medium_off_client. */
  public static final int ic_plusone_medium_off_client = 0x7f0200d4;

  /** The Constant ic_plusone_small_off_client. */
  public static final int ic_plusone_small_off_client = 0x7f0200d5;

  /** The Constant ic_plusone_standard_off_client. */
  public static final int ic_plusone_standard_off_client = 0x7f0200d6;

  /** The Constant ic_plusone_tall_off_client. */
  public static final int ic_plusone_tall_off_client = 0x7f0200d7;

  /** The Constant ic_sort_asc. */
  public static final int ic_sort_asc = 0x7f0200d8;

  /** The Constant ic_sort_desc. */
  public static final int ic_sort_desc = 0x7f0200d9;

  /** The Constant ic_sort_install_time. */
  public static final int ic_sort_install_time = 0x7f0200da;

  /** The Constant ic_sort_label. */
  public static final int ic_sort_label = 0x7f0200db;

  /** The Constant ic_sort_size. */
  public static final int ic_sort_size = 0x7f0200dc;

  /** The Constant ic_sort_update_time. */
  public static final int ic_sort_update_time = 0x7f0200dd;

  /** The Constant ic_starred. */

  public static final int ic_starred = 2130837726;

  /** The Constant icon_set_memo_background. */
  public static final int icon_set_memo_background = 0x7f0200df;

  /** The Constant menu_dropdown_item_backgroud_dark. */
  public static final int menu_dropdown_item_backgroud_dark = 0x7f0200e0;

  /** The Constant menu_dropdown_item_backgroud_light. */
  public static final int menu_dropdown_item_backgroud_light = 0x7f0200e1;

  /** The Constant powered_by_google_dark. */
  public static final int powered_by_google_dark = 0x7f0200e2;

  /** The Constant powered_by_google_light. */
  public static final int powered_by_google_light = 0x7f0200e3;

  /** The Constant progress_bg_holo_light. */
  public static final int progress_bg_holo_light = 0x7f0200e4;

  /** The Constant progress_dialog_view_background. */

  public static final int progress_dialog_view_background = 2130837775;

  /** The Constant progress_primary_holo_light. */
  public static final int progress_primary_holo_light = 0x7f0200e5;

  /** The Constant scrubber_control_disabled_holo. */
  public static final int scrubber_control_disabled_holo = 0x7f0200e6;

  /** The Constant scrubber_control_focused_holo. */
  public static final int scrubber_control_focused_holo = 0x7f0200e7;

  /** The Constant scrubber_control_normal_holo. */
  public static final int scrubber_control_normal_holo = 0x7f0200e8;

  /** The Constant scrubber_control_pressed_holo. */
  public static final int scrubber_control_pressed_holo = 0x7f0200e9;

  /** The Constant scrubber_control_selector_holo. */
  public static final int scrubber_control_selector_holo = 0x7f0200ea;

  /** The Constant scrubber_primary_holo. */
  public static final int scrubber_primary_holo = 0x7f0200eb;

  /** The Constant scrubber_progress_horizontal_holo_light. */
  public static final int scrubber_progress_horizontal_holo_light = 0x7f0200ec;

  /** The Constant scrubber_secondary_holo. */
  public static final int scrubber_secondary_holo = 0x7f0200ed;

  /** The Constant scrubber_track_holo_light. */
  public static final int scrubber_track_holo_light = 0x7f0200ee;

  /** The Constant separator_h. */
  public static final int separator_h = 0x7f0200ef;

  /** The Constant separator_v. */
  public static final int separator_v = 0x7f0200f0;

  /** The Constant shortcut_view_back_dark. */
  public static final int shortcut_view_back_dark = 0x7f0200f1;

  /** The Constant shortcut_view_back_dark_normal. */
  public static final int shortcut_view_back_dark_normal = 0x7f0200f2;

  /** The Constant shortcut_view_back_dark_pressed. */
  public static final int shortcut_view_back_dark_pressed = 0x7f0200f3;

  /** The Constant shortcut_view_back_light. */
  public static final int shortcut_view_back_light = 0x7f0200f4;

  /** The Constant shortcut_view_back_light_normal. */
  public static final int shortcut_view_back_light_normal = 0x7f0200f5;

  /** The Constant shortcut_view_back_light_pressed. */
  public static final int shortcut_view_back_light_pressed = 0x7f0200f6;

  /** The Constant shortcut_view_background_dark. */
  public static final int shortcut_view_background_dark = 0x7f0200f7;

  /** The Constant shortcut_view_background_light. */
  public static final int shortcut_view_background_light = 0x7f0200f8;

  /** The Constant sliding_menu_background. */
  public static final int sliding_menu_background = 0x7f0200f9;

  /** The Constant sliding_menu_button_background. */
  public static final int sliding_menu_button_background = 0x7f0200fa;

  /** The Constant sliding_menu_shadow. */

  public static final int sliding_menu_shadow = 2130837755;

  /** The Constant star. */
  public static final int star = 0x7f0200fc;

  /** The Constant star_off. */
  public static final int star_off = 0x7f0200fd;

  /** The Constant star_on. */
  public static final int star_on = 0x7f0200fe;

  /** The Constant star_toggle. */
  public static final int star_toggle = 0x7f0200ff;

  /** The Constant star_toggle_bg. */
  public static final int star_toggle_bg = 0x7f020100;

  /** The Constant tab_indicator_holo. */
  public static final int tab_indicator_holo = 0x7f020101;

  /** The Constant tab_indicator_separator. */
  public static final int tab_indicator_separator = 0x7f020102;

  /** The Constant tab_selected_focused_holo. */
  public static final int tab_selected_focused_holo = 0x7f020103;

  /** The Constant tab_selected_holo. */
  public static final int tab_selected_holo = 0x7f020104;

  /** The Constant tab_selected_pressed_holo. */
  public static final int tab_selected_pressed_holo = 0x7f020105;

  /** The Constant tab_unselected_focused_holo. */
  public static final int tab_unselected_focused_holo = 0x7f020106;

  /** The Constant tab_unselected_holo. */
  public static final int tab_unselected_holo = 0x7f020107;

  /** The Constant tab_unselected_pressed_holo. */
  public static final int tab_unselected_pressed_holo = 0x7f020108;

  /** The Constant translucent_dialog_background_dark. */
  public static final int translucent_dialog_background_dark = 0x7f020109;

  /** The Constant transparent. */

  public static final int transparent = 2130837774;

  /** The Constant tree_collapsed_dark. */

  public static final int tree_collapsed_dark = 2130837770;

  /** The Constant tree_collapsed_light. */

  public static final int tree_collapsed_light = 2130837771;

  /** The Constant tree_expanded_dark. */

  public static final int tree_expanded_dark = 2130837772;

  /** The Constant tree_expanded_light. */

  public static final int tree_expanded_light = 2130837773;
}
