/*
 * Click handler for the groups tab. It moves the pager to page 1, marks the groups tab selected
 * and stores 1 in the shared selectedTab so later dialogs open on that tab.
 */
package com.rensanix.am.core;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

class GroupsTabClickListener implements View.OnClickListener {
	final ApplicationContextMenuDialog dialog;
	final ViewPager pager;
	final TextView actionsTab;
	final TextView groupsTab;

	GroupsTabClickListener(ApplicationContextMenuDialog dialog, ViewPager pager, TextView actionsTab, TextView groupsTab) {
		this.dialog = dialog;
		this.pager = pager;
		this.actionsTab = actionsTab;
		this.groupsTab = groupsTab;
	}

	@Override
	public void onClick(View v) {
		pager.setCurrentItem(1);
		ApplicationContextMenuDialog.selectedTab = 1;
		actionsTab.setSelected(false);
		groupsTab.setSelected(true);
	}
}
