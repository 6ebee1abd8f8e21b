/*
 * Group row click handler that returns true. This consumes the click, so the list never expands or
 * collapses the group.
 */
package com.rensanix.am.core;

import android.view.View;
import android.widget.ExpandableListView;

class GroupClickListener2 implements ExpandableListView.OnGroupClickListener {
	final ApplicationContextMenuDialog dialog;

	GroupClickListener2(ApplicationContextMenuDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		return true;
	}
}
