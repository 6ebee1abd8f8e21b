/*
 * Handles a tap on a sub-group row in the shortcut picker. It takes the child at childPosition
 * under the group at groupPosition, creates a shortcut for that child and closes the activity.
 */
package com.rensanix.am.core;

import android.view.View;
import android.widget.ExpandableListView;

import com.rensanix.am.model.Category;

class ChildClickListener implements ExpandableListView.OnChildClickListener {
  final CreateShortcutActivity activity;

  ChildClickListener(CreateShortcutActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
      int childPosition, long id) {
    Category parentGroup = activity.groups.get(groupPosition);
    Category group = (Category) parentGroup.getChildren().get(childPosition);
    activity.createGroupShortcut(group);
    activity.finish();
    // Returning true marks the click as handled.
    return true;
  }
}
