/*
 * Pager listener that keeps the tab indicators and the shared selectedTab in step when the user
 * swipes between pages. Only page selection matters here; the scroll callbacks do nothing.
 */
package com.rensanix.am.core;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

class TabPageChangeListener2 implements ViewPager.OnPageChangeListener {
	final ApplicationContextMenuDialog dialog;
	final TextView actionsTab;
	final TextView groupsTab;

	TabPageChangeListener2(ApplicationContextMenuDialog dialog, TextView actionsTab, TextView groupsTab) {
		this.dialog = dialog;
		this.actionsTab = actionsTab;
		this.groupsTab = groupsTab;
	}

	@Override
	public void onPageSelected(int position) {
		// Position 0 selects the actions tab, and any other position selects the groups tab.
		actionsTab.setSelected(position == 0);
		groupsTab.setSelected(!actionsTab.isSelected());
		ApplicationContextMenuDialog.selectedTab = position;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

	@Override
	public void onPageScrollStateChanged(int state) {}
}
