/*
 * Returns true for every group-row click, which tells the ExpandableListView that the click has
 * been handled, so it does not expand or collapse the tapped group.
 */
package com.rensanix.am.core;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupClickListener;

class AssignGroupsGroupClickListener implements OnGroupClickListener {
	final AssignGroupsActivity activity;

	AssignGroupsGroupClickListener(AssignGroupsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		// consume group clicks
		return true;
	}
}
