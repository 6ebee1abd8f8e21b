/*
 * A final holder of twenty int constants with no methods or state. Each one is a compile-time
 * constant, so Java copies its value into any class that reads it, and those classes must be
 * recompiled when a value changes.
 */
package com.rensanix.am.core;

public final class DimenIds {
	/**
	 * Values do not follow declaration order; for example, the first entry holds the second-lowest
	 * value. Together the twenty values fill one contiguous run with no gaps or repeats, so a new
	 * entry needs a value outside that run.
	 */
	public static final int abs__action_bar_default_height = 0x7f0c0001;
	public static final int abs__action_bar_icon_vertical_padding = 0x7f0c0002;
	public static final int abs__action_bar_subtitle_bottom_margin = 0x7f0c0006;
	public static final int abs__action_bar_subtitle_text_size = 0x7f0c0004;
	public static final int abs__action_bar_subtitle_top_margin = 0x7f0c0005;
	public static final int abs__action_bar_title_text_size = 0x7f0c0003;
	public static final int abs__action_button_min_width = 0x7f0c0007;
	public static final int abs__config_prefDialogWidth = 0x7f0c0000;
	public static final int abs__dialog_min_width_major = 0x7f0c000d;
	public static final int abs__dialog_min_width_minor = 0x7f0c000e;
	public static final int abs__dropdownitem_icon_width = 0x7f0c000a;
	public static final int abs__dropdownitem_text_padding_left = 0x7f0c0008;
	public static final int abs__dropdownitem_text_padding_right = 0x7f0c0009;
	public static final int abs__search_view_preferred_width = 0x7f0c000c;
	public static final int abs__search_view_text_min_width = 0x7f0c000b;

	public static final int button_divider_size = 0x7f0c0011;
	public static final int button_divider_size_negative = 0x7f0c0012;
	public static final int shadow_width = 0x7f0c000f;

	public static final int slidingmenu_offset = 0x7f0c0010;
	public static final int tab_indicator_height = 0x7f0c0013;
}
