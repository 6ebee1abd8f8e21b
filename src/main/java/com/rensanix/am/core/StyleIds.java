/*
 * Integer constants named after styles, collected in one final class. Most are constant
 * initializers; five are blank finals assigned once in the static block at the end.
 */
package com.rensanix.am.core;

public final class StyleIds {
	/**
	 * A final int with a constant initializer is a compile-time constant, so javac copies its
	 * value into every class that reads it. Editing a value here takes effect in those classes
	 * only after they are recompiled.
	 */
	public static final int AppBaseTheme = 0x7f0a0005;
	public static final int ApplicationSubItem = 0x7f0a005f;
	public static final int ApplicationSubItemLabel = 0x7f0a0060;
	public static final int ApplicationSubItemValue = 0x7f0a0061;
	/**
	 * Blank final with no initializer; the static block must assign it exactly once or the class
	 * does not compile. Because it is not a constant expression, readers load it at run time,
	 * which triggers initialisation of this class, and it cannot serve as a switch case label or
	 * annotation value.
	 */
	public static final int MenuUpAnimation;
	public static final int SettingItemCheckBox = 0x7f0a0069;
	public static final int SettingItemInnerLinearLayout = 0x7f0a0067;
	public static final int SettingItemMemoText = 0x7f0a006a;
	public static final int SettingItemOuterLinearLayout = 0x7f0a0066;
	public static final int SettingItemText = 0x7f0a0068;
	public static final int SettingSeparator = 0x7f0a0063;
	public static final int SettingSeparatorBlod = 0x7f0a0064;
	public static final int SettingSeparatorThin = 0x7f0a0065;
	public static final int SettingTopic = 0x7f0a0062;
	/**
	 * Names are used as they stand; the number of underscores is part of the identifier, so code
	 * elsewhere must match it exactly.
	 */
	public static final int Sherlock___TextAppearance_Small = 0x7f0a004c;
	public static final int Sherlock___Theme = 0x7f0a0057;
	public static final int Sherlock___Theme_DarkActionBar = 0x7f0a0059;
	public static final int Sherlock___Theme_Light = 0x7f0a0058;
	public static final int Sherlock___Widget_ActionBar = 0x7f0a0007;
	public static final int Sherlock___Widget_ActionMode = 0x7f0a001c;
	public static final int Sherlock___Widget_ActivityChooserView = 0x7f0a0024;
	public static final int Sherlock___Widget_Holo_DropDownItem = 0x7f0a002f;
	public static final int Sherlock___Widget_Holo_ListView = 0x7f0a002c;
	public static final int Sherlock___Widget_Holo_Spinner = 0x7f0a0029;
	public static final int Sherlock___Widget_SearchAutoCompleteTextView = 0x7f0a0039;
	public static final int TabIndicator = 0x7f0a0004;
	public static final int TextAppearance_Sherlock = 0x7f0a0050;
	public static final int TextAppearance_Sherlock_Light_SearchResult = 0x7f0a0054;
	public static final int TextAppearance_Sherlock_Light_SearchResult_Subtitle = 0x7f0a0056;
	public static final int TextAppearance_Sherlock_Light_SearchResult_Title = 0x7f0a0055;
	public static final int TextAppearance_Sherlock_Light_Small = 0x7f0a004e;
	public static final int TextAppearance_Sherlock_Light_Widget_PopupMenu_Large = 0x7f0a0047;
	public static final int TextAppearance_Sherlock_Light_Widget_PopupMenu_Small = 0x7f0a0049;
	public static final int TextAppearance_Sherlock_SearchResult = 0x7f0a0051;
	public static final int TextAppearance_Sherlock_SearchResult_Subtitle = 0x7f0a0053;
	public static final int TextAppearance_Sherlock_SearchResult_Title = 0x7f0a0052;
	public static final int TextAppearance_Sherlock_Small = 0x7f0a004d;
	public static final int TextAppearance_Sherlock_Widget_ActionBar_Menu = 0x7f0a003c;
	public static final int TextAppearance_Sherlock_Widget_ActionBar_Subtitle = 0x7f0a003f;
	public static final int TextAppearance_Sherlock_Widget_ActionBar_Subtitle_Inverse = 0x7f0a0040;
	public static final int TextAppearance_Sherlock_Widget_ActionBar_Title = 0x7f0a003d;
	public static final int TextAppearance_Sherlock_Widget_ActionBar_Title_Inverse = 0x7f0a003e;
	public static final int TextAppearance_Sherlock_Widget_ActionMode_Subtitle = 0x7f0a0043;
	public static final int TextAppearance_Sherlock_Widget_ActionMode_Subtitle_Inverse = 0x7f0a0044;
	public static final int TextAppearance_Sherlock_Widget_ActionMode_Title = 0x7f0a0041;
	public static final int TextAppearance_Sherlock_Widget_ActionMode_Title_Inverse = 0x7f0a0042;
	public static final int TextAppearance_Sherlock_Widget_DropDownHint = 0x7f0a004f;
	public static final int TextAppearance_Sherlock_Widget_DropDownItem = 0x7f0a004b;
	public static final int TextAppearance_Sherlock_Widget_PopupMenu = 0x7f0a0045;
	public static final int TextAppearance_Sherlock_Widget_PopupMenu_Large = 0x7f0a0046;
	public static final int TextAppearance_Sherlock_Widget_PopupMenu_Small = 0x7f0a0048;
	public static final int TextAppearance_Sherlock_Widget_TextView_SpinnerItem = 0x7f0a004a;
	public static final int Theme_Application = 0x7f0a006c;
	/**
	 * Another blank final filled in by the static block, with the same run-time reading and no use
	 * as a case label.
	 */
	public static final int Theme_Application_Dialog;
	public static final int Theme_Dialog = 0x7f0a006d;
	public static final int Theme_Sherlock = 0x7f0a005a;
	public static final int Theme_Sherlock_Light = 0x7f0a005b;
	public static final int Theme_Sherlock_Light_DarkActionBar = 0x7f0a005c;
	public static final int Theme_Sherlock_Light_NoActionBar = 0x7f0a005e;
	public static final int Theme_Sherlock_NoActionBar = 0x7f0a005d;
	public static final int Theme_ShortcutWidget_Dialog = 0x7f0a0070;
	/**
	 * This and the next two fields are blank finals too, each assigned once in the static block.
	 */
	public static final int Theme_ShortcutWidget_Dialog_Dark;
	public static final int Theme_ShortcutWidget_Dialog_Light;
	public static final int Theme_Translucent_Dialog;
	public static final int WalletFragmentDefaultButtonTextAppearance = 0x7f0a0002;
	public static final int WalletFragmentDefaultDetailsHeaderTextAppearance = 0x7f0a0001;
	public static final int WalletFragmentDefaultDetailsTextAppearance = 0x7f0a0000;
	public static final int WalletFragmentDefaultStyle = 0x7f0a0003;
	public static final int Widget = 0x7f0a0006;
	public static final int Widget_Sherlock_ActionBar = 0x7f0a0008;
	public static final int Widget_Sherlock_ActionBar_Solid = 0x7f0a0009;
	public static final int Widget_Sherlock_ActionBar_TabBar = 0x7f0a0010;
	public static final int Widget_Sherlock_ActionBar_TabText = 0x7f0a0013;
	public static final int Widget_Sherlock_ActionBar_TabView = 0x7f0a000d;
	public static final int Widget_Sherlock_ActionButton = 0x7f0a0016;
	public static final int Widget_Sherlock_ActionButton_CloseMode = 0x7f0a0018;
	public static final int Widget_Sherlock_ActionButton_Overflow = 0x7f0a001a;
	public static final int Widget_Sherlock_ActionMode = 0x7f0a001d;
	public static final int Widget_Sherlock_ActivityChooserView = 0x7f0a0025;
	public static final int Widget_Sherlock_Button_Small = 0x7f0a0027;
	public static final int Widget_Sherlock_DropDownItem_Spinner = 0x7f0a0030;
	public static final int Widget_Sherlock_Light_ActionBar = 0x7f0a000a;
	public static final int Widget_Sherlock_Light_ActionBar_Solid = 0x7f0a000b;
	public static final int Widget_Sherlock_Light_ActionBar_Solid_Inverse = 0x7f0a000c;
	public static final int Widget_Sherlock_Light_ActionBar_TabBar = 0x7f0a0011;
	public static final int Widget_Sherlock_Light_ActionBar_TabBar_Inverse = 0x7f0a0012;
	public static final int Widget_Sherlock_Light_ActionBar_TabText = 0x7f0a0014;
	public static final int Widget_Sherlock_Light_ActionBar_TabText_Inverse = 0x7f0a0015;
	public static final int Widget_Sherlock_Light_ActionBar_TabView = 0x7f0a000e;
	public static final int Widget_Sherlock_Light_ActionBar_TabView_Inverse = 0x7f0a000f;
	public static final int Widget_Sherlock_Light_ActionButton = 0x7f0a0017;
	public static final int Widget_Sherlock_Light_ActionButton_CloseMode = 0x7f0a0019;
	public static final int Widget_Sherlock_Light_ActionButton_Overflow = 0x7f0a001b;
	public static final int Widget_Sherlock_Light_ActionMode = 0x7f0a001e;
	public static final int Widget_Sherlock_Light_ActionMode_Inverse = 0x7f0a001f;
	public static final int Widget_Sherlock_Light_ActivityChooserView = 0x7f0a0026;
	public static final int Widget_Sherlock_Light_Button_Small = 0x7f0a0028;
	public static final int Widget_Sherlock_Light_DropDownItem_Spinner = 0x7f0a0031;
	public static final int Widget_Sherlock_Light_ListPopupWindow = 0x7f0a0021;
	public static final int Widget_Sherlock_Light_ListView_DropDown = 0x7f0a002e;
	public static final int Widget_Sherlock_Light_PopupMenu = 0x7f0a0023;
	public static final int Widget_Sherlock_Light_PopupWindow_ActionMode = 0x7f0a0033;
	public static final int Widget_Sherlock_Light_ProgressBar = 0x7f0a0035;
	public static final int Widget_Sherlock_Light_ProgressBar_Horizontal = 0x7f0a0037;
	public static final int Widget_Sherlock_Light_SearchAutoCompleteTextView = 0x7f0a003b;
	public static final int Widget_Sherlock_Light_Spinner_DropDown_ActionBar = 0x7f0a002b;
	public static final int Widget_Sherlock_ListPopupWindow = 0x7f0a0020;
	public static final int Widget_Sherlock_ListView_DropDown = 0x7f0a002d;
	public static final int Widget_Sherlock_PopupMenu = 0x7f0a0022;
	public static final int Widget_Sherlock_PopupWindow_ActionMode = 0x7f0a0032;
	public static final int Widget_Sherlock_ProgressBar = 0x7f0a0034;
	public static final int Widget_Sherlock_ProgressBar_Horizontal = 0x7f0a0036;
	public static final int Widget_Sherlock_SearchAutoCompleteTextView = 0x7f0a003a;
	public static final int Widget_Sherlock_Spinner_DropDown_ActionBar = 0x7f0a002a;
	public static final int Widget_Sherlock_TextView_SpinnerItem = 0x7f0a0038;

	static {
		// Runs once, when the class is first initialised. None of these assignments depends on
		// another, so their order does not matter, but each of the five blank finals must appear
		// exactly once.
		MenuUpAnimation = 0x7f0a006b;
		Theme_Application_Dialog = 0x7f0a006e;
		Theme_ShortcutWidget_Dialog_Dark = 0x7f0a0071;
		Theme_ShortcutWidget_Dialog_Light = 0x7f0a0072;
		Theme_Translucent_Dialog = 0x7f0a006f;
	}
}
