/*
 * Toggles one group of the shortcut picker's list. It reads the group position from the clicked
 * view's Integer tag and flips expansion according to the state captured when the row was bound.
 */
package com.rensanix.am.core;

import android.view.View;

/**
 * A simple class that toggles the target group.
 */
class GroupToggleListener implements View.OnClickListener {
  final GroupListAdapter adapter;
  final boolean expanded;

  GroupToggleListener(GroupListAdapter adapter, boolean expanded) {
    this.adapter = adapter;
    this.expanded = expanded;
  }

  @Override
  public void onClick(View v) {
    int groupPosition = (Integer) v.getTag();
    if (expanded) {
      adapter.listView.collapseGroup(groupPosition);
    } else {
      adapter.listView.expandGroup(groupPosition);
    }
  }
}
