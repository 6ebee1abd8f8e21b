package com.rensanix.am.core;

import android.support.v4.view.bn;
import android.widget.TextView;

/**
 * Keeps both tab highlights and the static selectedTab in step with the pager when the user swipes
 * between pages.
 */
class TabPageChangeListener2 implements bn {
	final ApplicationContextMenuDialog dialog;
	final TextView actionsTab;
	final TextView groupsTab;

	TabPageChangeListener2(ApplicationContextMenuDialog dialog, TextView actionsTab, TextView groupsTab) {
		this.dialog = dialog;
		this.actionsTab = actionsTab;
		this.groupsTab = groupsTab;
	}

	@Override
	public void a(int position) {
		// Any position other than 0 highlights the groups tab; the two tabs are always opposite.
		actionsTab.setSelected(position == 0 ? true : false);
		groupsTab.setSelected(!actionsTab.isSelected());
		ApplicationContextMenuDialog.selectedTab = position;
	}

	@Override
	public void a(int position, float positionOffset, int positionOffsetPixels) {}

	@Override
	public void b(int state) {}
}
