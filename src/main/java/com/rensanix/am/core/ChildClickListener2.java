/*
 * Child click handler for the context menu's group list. It returns true, which marks each child
 * click as handled so the list takes no default action.
 */
package com.rensanix.am.core;

import android.view.View;
import android.widget.ExpandableListView;

class ChildClickListener2 implements ExpandableListView.OnChildClickListener {
	final ApplicationContextMenuDialog dialog;

	ChildClickListener2(ApplicationContextMenuDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		return true;
	}
}
