/*
 * Holds named int ids as static final constants, grouped in source by feature (about screen, QR
 * code sizes, shortcut background, filter and sort choices) rather than by value. The 212
 * constants take every value from 2131558400 to 2131558611 exactly once, so no two names share an
 * id and a switch over them gets no clashing case labels. Each initializer is a constant
 * expression, so javac copies the number into each class that reads it, and a changed value
 * reaches a caller only once that caller is recompiled. The class has no instance state and no
 * method, so no call order applies.
 */
package com.rensanix.am.core;

/**
 * View ids used by the application's layouts and menus.
 */
public final class IdResources {
	
	
	/**
	 * Source order does not follow value order: about_layout is 2131558440, but about, settings
	 * and back take 2131558591, 2131558590 and 2131558589.
	 */
	public final static int about_layout = 2131558440;
	public final static int about = 2131558591;
	public final static int settings = 2131558590;
	public final static int back = 2131558589;
	
	/**
	 * IdResources.all_applications (2131558592) and AllApplicationsResources.all_applications
	 * (2131623936) share a name but not a value, so the class prefix must match the id being
	 * looked up. The indicators follow at 2131558593 to 2131558595, with starred holding the
	 * middle value though declared last.
	 */
	public final static int all_applications = 2131558592;
	public final static int all_applications_select_indicator = 2131558593;
	public final static int other_applications_select_indicator = 2131558595;
	public final static int starred_applications_select_indicator = 2131558594;
	
	public final static int starred_applications = 2131558520;
	public final static int other_applications = 2131558522;
	public final static int application_groups = 2131558521;
	public final static int application = 2131558519;
	
	/**
	 * With group_label, group_icon, choose_icon, expander, checkbox, select_indicator,
	 * open_context_menu, cancel, ok and title_back_and_icon_container it fills 2131558537 to
	 * 2131558547, though those are declared in several blocks below.
	 */
	public final static int application_count = 2131558543;
	
	public final static int tag_application_base_view_holder = 2131558407;
	
	public final static int pager = 2131558497;
	public final static int actions = 2131558498;
	public final static int action_grid = 2131558499;
	
	public final static int groups = 2131558500;
	public final static int group_list = 2131558501;
	/**
	 * star_toggle is 2131558502 and star 2131558503; separator, declared much further down, takes
	 * 2131558504, just before size at 2131558505.
	 */
	public final static int star_toggle = 2131558502;
	public final static int star = 2131558503;
	public final static int expander = 2131558540;
	public final static int groups_row = 2131558509;
	public final static int install_update_time_row = 2131558506;
	public final static int size = 2131558505;
	public final static int install_time = 2131558507;
	public final static int update_time = 2131558508;
	public final static int tab_indicator_actions = 2131558495;
	public final static int tab_indicator_groups = 2131558496;
	public final static int gridview = 2131558493;
	public final static int list_container = 2131558516;
	public final static int empty = 2131558494;
	
	public final static int icon = 2131558491;
	public final static int imageView = 2131558490;
	public final static int label = 2131558492;
	
	public final static int group_label = 2131558537;
	public final static int group_icon = 2131558538;
	public final static int choose_icon = 2131558539;
	public final static int checkbox = 2131558541;
	public final static int select_indicator = 2131558542;
	public final static int open_context_menu = 2131558544;
	
	public final static int edit = 2131558536;
	public final static int tab_indicator_edit = 2131558535;
	
	/**
	 * These view ids differ from the same-named layout ids: content_frame is 2131558517 here but
	 * 2130903076 in LayoutResources, and menu_frame is 2131558518 here but 2130903090 there, so
	 * the two are not interchangeable.
	 */
	public final static int menu_frame = 2131558518;
	public final static int content_frame = 2131558517;
	
	public final static int new_group = 2131558596;
	public final static int choose_icon_set = 2131558514;
	public final static int choose_icon_set_popup_menu = 2131558512;
	public final static int choose_icon_set_popup_menu_list = 2131558513;
	public final static int icon_set_grid = 2131558510;
	public final static int icon_set_memo = 2131558511;
	
	public final static int change_qrcode_size = 2131558566;
	
	public final static int create_shortcut = 2131558559;
	public final static int change_shortcut_view_backgrund_color = 2131558560;
	public final static int change_shortcut_view_backgrund_opacity = 2131558561;
	
	/**
	 * Each size option is followed in value by its radio button: qrcode_size_200x200 is 2131558582
	 * and its radio button 2131558583, up to 400x400 at 2131558586 and 2131558587. The popup view
	 * sits one below, at 2131558581.
	 */
	public final static int qrcode_size_popup_view = 2131558581;
	public final static int qrcode_size_200x200 = 2131558582;
	public final static int qrcode_size_200x200_radio_button = 2131558583;
	public final static int qrcode_size_300x300 = 2131558584;
	public final static int qrcode_size_300x300_radio_button = 2131558585;
	public final static int qrcode_size_400x400 = 2131558586;
	public final static int qrcode_size_400x400_radio_button = 2131558587;
	
	public final static int shortcut_view_background_color_black = 2131558575;
	public final static int shortcut_view_background_color_black_radio_button = 2131558576;
	public final static int shortcut_view_background_color_white = 2131558577;
	public final static int shortcut_view_background_color_white_radio_button = 2131558578;
	public final static int shortcut_view_background_opacity_seekbar = 2131558580;
	
	/**
	 * is_synchronize_on_program_launched_checkbox is 2131558568 and
	 * is_press_back_twice_to_exit_checkbox 2131558570. The values between them, 2131558567 and
	 * 2131558569, belong to is_qrcode_icon_inside and execute_synchronize_now, which are declared
	 * elsewhere.
	 */
	public final static int is_shortcut_view_auto_size = 2131558562;
	public final static int is_subgroups_first = 2131558563;
	public final static int is_starred_first = 2131558564;
	public final static int is_notify_on_new_application_installed = 2131558565;
	public final static int is_synchronize_on_program_launched_checkbox = 2131558568;
	public final static int is_press_back_twice_to_exit_checkbox = 2131558570;
	
	public final static int backup_restore = 2131558571;
	public final static int backup = 2131558572;
	public final static int restore = 2131558573;
	
	public final static int execute_synchronize_now = 2131558569;
	
	
	/**
	 * message, text and prompt take 2131558553, 2131558554 and 2131558555, so text sits between
	 * the other two although it is declared last.
	 */
	public final static int message = 2131558553;
	public final static int prompt = 2131558555;
	public final static int text = 2131558554;
	public final static int percent = 2131558556;
	public final static int progress_bar_background = 2131558557;
	public final static int progress_bar = 2131558558;
	
	public final static int title_back_and_icon_container = 2131558547;
	public final static int title_back = 2131558548;
	public final static int title_icon = 2131558549;
	public final static int title_label = 2131558550;
	public final static int title_sub_label = 2131558551;
	public final static int title_custom_view_container = 2131558552;
	
	
	public final static int shortcut_view_background_color_view = 2131558574;
	public final static int shortcut_view_background_opacity_view = 2131558579;
	public final static int is_qrcode_icon_inside = 2131558567;
	/**
	 * share_qrcode and share_market_link (2131558445, 2131558446) continue the run that begins at
	 * about_layout (2131558440) and ends at link_webiconset (2131558455).
	 */
	public final static int share_qrcode = 2131558445;
	public final static int share_market_link = 2131558446;	
	
	public final static int bug_report_and_suggestion = 2131558447;
	public final static int bug_report_and_suggestion_text = 2131558448;
	public final static int email = 2131558449;
	public final static int rate_on_google_play = 2131558450;
	public final static int link = 2131558588;
	public final static int link_iconka = 2131558451;
	public final static int link_ahasoft = 2131558452;
	public final static int link_icondrawer = 2131558453;
	public final static int link_designcontest = 2131558454;
	public final static int link_webiconset = 2131558455;
	
	public final static int version = 2131558443;
	
	public final static int dev_test_l = 2131558441;
	public final static int dev_test_r = 2131558442;
	public final static int qrcode = 2131558444;
	
	/**
	 * The three action-bar entries hold the top of the range: action_view 2131558609,
	 * action_filter 2131558610, action_sort 2131558611. Each filter choice pairs with a radio
	 * button one above it, from action_filter_all 2131558523/2131558524 to action_filter_on_sdcard
	 * 2131558533/2131558534.
	 */
	public final static int action_view = 2131558609;
	public final static int action_filter = 2131558610;
	public final static int action_filter_all = 2131558523;
	public final static int action_filter_all_radio_button = 2131558524;
	public final static int action_filter_system = 2131558525;
	public final static int action_filter_system_radio_button = 2131558526;
	public final static int action_filter_downloaded = 2131558527;
	public final static int action_filter_downloaded_radio_button = 2131558528;
	public final static int action_filter_movable = 2131558529;
	public final static int action_filter_movable_radio_button = 2131558530;
	public final static int action_filter_immovable = 2131558531;
	public final static int action_filter_immovable_radio_button = 2131558532;
	public final static int action_filter_on_sdcard = 2131558533;
	public final static int action_filter_on_sdcard_radio_button = 2131558534;
	/**
	 * The sort choices are not next to action_sort. They run from action_sort_label_asc 2131558598
	 * to action_sort_update_time_desc 2131558607, with each *_time entry directly before its asc
	 * and desc ids; for install time these are 2131558602, 2131558603 and 2131558604.
	 */
	public final static int action_sort = 2131558611;
	public final static int action_sort_update_time = 2131558605;
	public final static int action_sort_update_time_asc = 2131558606;
	public final static int action_sort_update_time_desc = 2131558607;
	public final static int action_sort_install_time = 2131558602;
	public final static int action_sort_install_time_asc = 2131558603;
	public final static int action_sort_install_time_desc = 2131558604;
	public final static int action_sort_label_asc = 2131558598;
	public final static int action_sort_label_desc = 2131558599;
	public final static int action_sort_size_asc = 2131558600;
	public final static int action_sort_size_desc = 2131558601;
	
	public final static int action_search = 2131558608;
	
	
	public final static int holo_light = 2131558414;
	public final static int holo_dark = 2131558413;
	public final static int none = 2131558409;
	
	
	
	public final static int main_layout = 2131558515;
	public final static int normal = 2131558410;
	public final static int satellite = 2131558411;
	public final static int terrain = 2131558412;
	public final static int hybrid = 2131558408;
	
	
	public final static int production = 2131558415;
	public final static int sandbox = 2131558416;
	public final static int strict_sandbox = 2131558417;
	
	public final static int separator = 2131558504;
	
	public final static int buyButton = 2131558418;
	public final static int selected_view = 2131558406;
	public final static int selectionDetails = 2131558419;
	
	/**
	 * These are ordinary positive ids (2131558420, 2131558421), not the platform's negative
	 * ViewGroup.LayoutParams size constants. Used as a width or height, they would not make a view
	 * fill or wrap.
	 */
	public final static int match_parent = 2131558420;
	public final static int wrap_content = 2131558421;
	
	public final static int book_now = 2131558422;
	public final static int buy_now = 2131558423;
	public final static int buy_with_google = 2131558424;
	
	public final static int classic = 2131558425;
	public final static int grayscale = 2131558426;
	public final static int monochrome = 2131558427;
	public final static int listMode = 2131558428;
	public final static int tabMode = 2131558429;
	public final static int disableHome = 2131558430;
	public final static int homeAsUp = 2131558431;
	public final static int showCustom = 2131558432;
	public final static int showHome = 2131558433;
	public final static int showTitle = 2131558434;
	public final static int useLogo = 2131558435;
	
	public final static int left = 2131558436;
	public final static int right = 2131558437;
	public final static int margin = 2131558439;
	public final static int fullscreen = 2131558438;
	
	public final static int cancel = 2131558545;
	public final static int ok = 2131558546;
	
	/**
	 * The abs__ ids span 2131558456 to 2131558489 plus 2131558400 to 2131558405, with edit_query
	 * (2131558478) inside that span. Their value order differs from the order here; for example,
	 * abs__action_bar is 2131558472 and its container is 2131558471.
	 */
	public final static int abs__action_bar = 2131558472;
	public final static int abs__action_bar_container = 2131558471;
	public final static int abs__action_bar_title = 2131558456;
	public final static int abs__action_bar_subtitle = 2131558457;
	public final static int abs__action_mode_close_button = 2131558460;
	public final static int abs__activity_chooser_view_content = 2131558461;
	public final static int abs__image = 2131558463;
	public final static int abs__expand_activities_button = 2131558462;
	public final static int abs__default_activity_button = 2131558464;
	public final static int abs__textButton = 2131558459;
	public final static int abs__imageButton = 2131558458;
	public final static int abs__list_item = 2131558465;
	public final static int abs__icon = 2131558466;
	public final static int abs__title = 2131558467;
	public final static int abs__checkbox = 2131558468;
	public final static int abs__radio = 2131558469;
	public final static int abs__shortcut = 2131558470;
	public final static int abs__action_menu_presenter = 2131558403;
	public final static int abs__action_menu_divider = 2131558402;
	public final static int abs__home = 2131558400;
	public final static int abs__up = 2131558401;
	public final static int abs__progress_circular = 2131558404;
	public final static int abs__progress_horizontal = 2131558405;
	public final static int abs__action_mode_bar_stub = 2131558476;
	public final static int abs__split_action_bar = 2131558475;
	public final static int abs__content = 2131558474;
	
	public final static int abs__action_mode_bar = 2131558477;
	
	public final static int abs__action_context_bar = 2131558473;
	public final static int abs__search_src_text = 2131558485;
	public final static int abs__search_button = 2131558481;
	public final static int abs__search_bar = 2131558479;
	public final static int abs__search_badge = 2131558480;
	public final static int abs__search_edit_frame = 2131558482;
	public final static int abs__search_close_btn = 2131558486;
	public final static int abs__search_mag_icon = 2131558483;
	public final static int abs__search_plate = 2131558484;
	public final static int abs__search_go_btn = 2131558488;
	public final static int abs__submit_area = 2131558487;
	public final static int abs__search_voice_btn = 2131558489;
	public final static int edit_query = 2131558478;
	
	
	/**
	 * This view id (2131558597) differs from LayoutResources.slidingmenumain (2130903107), so the
	 * two must not be swapped.
	 */
	public final static int slidingmenumain = 2131558597;
	
	
	
}
