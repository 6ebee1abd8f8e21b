/*
 * Click handler for the actions tab of the application context menu: it moves the pager to page 0,
 * marks the actions tab selected and clears the groups tab.
 */
package com.rensanix.am.core;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

class ActionsTabClickListener2 implements View.OnClickListener {
	final ApplicationContextMenuDialog dialog;
	final ViewPager pager;
	final TextView actionsTab;
	final TextView groupsTab;

	ActionsTabClickListener2(ApplicationContextMenuDialog dialog, ViewPager pager, TextView actionsTab, TextView groupsTab) {
		this.dialog = dialog;
		this.pager = pager;
		this.actionsTab = actionsTab;
		this.groupsTab = groupsTab;
	}

	@Override
	public void onClick(View v) {
		pager.setCurrentItem(0);
		// Kept in a static field so the next context menu dialog opens on the same tab.
		ApplicationContextMenuDialog.selectedTab = 0;
		actionsTab.setSelected(true);
		groupsTab.setSelected(false);
	}
}
