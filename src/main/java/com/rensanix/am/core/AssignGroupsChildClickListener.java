/*
 * Returns true for every child-row click in an ExpandableListView, which tells the list that the
 * click has been consumed, whichever row was tapped.
 */
package com.rensanix.am.core;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;

class AssignGroupsChildClickListener implements OnChildClickListener {
	final AssignGroupsActivity activity;

	AssignGroupsChildClickListener(AssignGroupsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// consume child clicks
		return true;
	}
}
