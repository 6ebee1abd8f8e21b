/*
 * Holds named int ids for layouts as static final constants, with no state or methods. The 69
 * constants take every value from 2130903040 to 2130903108 once. Sorted by name they rise in that
 * same order, from about_activity (lowest) to sort_menu (highest). As with the other id classes,
 * javac copies each value into the classes that read it.
 */
package com.rensanix.am.core;

/**
 * Layout resource ids of the application.
 */
public final class LayoutResources {

	/**
	 * about_activity is 2130903040, the bottom of the range; the abs__ entries at the end of the
	 * class fill 2130903041 to 2130903061 right after it.
	 */
	public static final int about_activity = 2130903040;

	/**
	 * Values here follow name order, not line order: application_list_item is 2130903068 while
	 * application_context_menu is 2130903065.
	 */
	public static final int application_list_item = 2130903068;
	public static final int application_group_grid_item = 2130903067;
	public static final int application_context_menu = 2130903065;
	public static final int group_context_menu = 2130903080;
	public static final int new_group = 2130903091;
	public static final int shortcut_activity = 2130903101;
	public static final int share_qrcode_activity = 2130903098;
	public static final int choose_icon = 2130903070;
	public static final int choose_icon_grid_item = 2130903071;
	
	/**
	 * content_fragment_grid_view, content_fragment_list_view and
	 * content_fragment_with_list_container hold 2130903073, 2130903074 and 2130903075, the reverse
	 * of their declaration order.
	 */
	public static final int add_applications = 2130903064;
	public static final int content_fragment_with_list_container = 2130903075;
	public static final int content_fragment_list_view = 2130903074;
	public static final int content_fragment_grid_view = 2130903073;
	public static final int action_menu_grid_item = 2130903063;
	
	public static final int prompt_dialog = 2130903095;
	
	public static final int popup_menu_item = 2130903092;
	public static final int filter_menu = 2130903079;
	public static final int sort_menu = 2130903108;
	public static final int holo_ok_cancel_alert_dialog = 2130903089;
	public static final int holo_dialog_ok_cancel_button_bar = 2130903087;
	public static final int holo_dialog_title = 2130903088;
	
	public static final int application_context_menu_title_custom_view = 2130903066;
	public static final int choose_icon_title_custom_view = 2130903072;
	public static final int settings_activity = 2130903096;
	public static final int settings_item_separator = 2130903097;
	public static final int assign_groups_activity = 2130903069;
	public static final int action_bar_custom_view = 2130903062;
	
	public static final int progress_dialog_horizontal = 2130903093;
	public static final int progress_dialog_vertical = 2130903094;
	
	public static final int sliding_menu_before_list = 2130903104;
	public static final int sliding_menu_after_list = 2130903103;
	public static final int sliding_menu_item_select_indicator = 2130903105;
	public static final int sliding_menu_item_separator = 2130903106;
	public static final int sliding_menu = 2130903102;
	public static final int slidingmenumain = 2130903107;
	/**
	 * menu_frame (2130903090) and content_frame (2130903076) are layout ids and differ from the
	 * IdResources view ids of the same names, 2131558518 and 2131558517.
	 */
	public static final int menu_frame  =  2130903090;
	/**
	 * The six group_list_for_* layouts occupy 2130903081 to 2130903086 in this order:
	 * assign_groups, then create_shortcut, then sliding_menu, each as a group item followed by a
	 * sub group item.
	 */
	public static final int group_list_for_sliding_menu_group_item = 2130903085;
	public static final int group_list_for_sliding_menu_sub_group_item = 2130903086;
	public static final int content_frame = 2130903076;
	public static final int group_list_for_assign_groups_group_item = 2130903081;
	public static final int group_list_for_assign_groups_sub_group_item = 2130903082;
	public static final int group_list_for_create_shortcut_group_item = 2130903083;
	public static final int group_list_for_create_shortcut_sub_group_item = 2130903084;
	
	public static final int create_shortcut_activity = 2130903077;
	public static final int create_shortcut_before_list = 2130903078;
	
	/**
	 * These two hold 2130903099 and 2130903100, between share_qrcode_activity (2130903098) and
	 * shortcut_activity (2130903101).
	 */
	public static final int sherlock_spinner_dropdown_item = 2130903099;
	public static final int sherlock_spinner_item = 2130903100;
	
	public static final int abs__action_bar_home = 2130903041;
	public static final int abs__action_bar_tab = 2130903042;
	public static final int abs__action_bar_tab_bar_view = 2130903043;
	public static final int abs__action_bar_title_item = 2130903044;
	public static final int abs__action_menu_item_layout = 2130903045;
	public static final int abs__action_menu_layout = 2130903046;
	public static final int abs__action_mode_bar = 2130903047;
	public static final int abs__action_mode_close_item = 2130903048;
	public static final int abs__activity_chooser_view = 2130903049;
	public static final int abs__activity_chooser_view_list_item = 2130903050;
	public static final int abs__list_menu_item_checkbox = 2130903051;
	public static final int abs__list_menu_item_icon = 2130903052;
	public static final int abs__list_menu_item_radio = 2130903053;
	public static final int abs__popup_menu_item_layout = 2130903054;
	public static final int abs__screen_action_bar = 2130903055;
	public static final int abs__screen_action_bar_overlay = 2130903056;
	public static final int abs__screen_simple = 2130903057;
	public static final int abs__screen_simple_overlay_action_mode = 2130903058;
	public static final int abs__search_dropdown_item_icons_2line = 2130903059;
	public static final int abs__search_view = 2130903060;
	public static final int abs__simple_dropdown_hint = 2130903061;
	
}
