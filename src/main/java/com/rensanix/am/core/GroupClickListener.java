/*
 * Handles a tap on a top-level group row in the shortcut picker by creating a shortcut for that
 * group and closing the activity.
 */
package com.rensanix.am.core;

import android.view.View;
import android.widget.ExpandableListView;

import com.rensanix.am.model.Category;

class GroupClickListener implements ExpandableListView.OnGroupClickListener {
  final CreateShortcutActivity activity;

  GroupClickListener(CreateShortcutActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
    Category group = (Category) activity.groups.get(groupPosition);
    activity.createGroupShortcut(group);
    activity.finish();
    // Returning true consumes the click, so the row itself does not expand or collapse; the
    // expander icon does that through GroupToggleListener.
    return true;
  }
}
