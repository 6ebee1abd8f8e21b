/*
 * Creates a launcher shortcut for one of four picker buttons, chosen by the clicked view's id,
 * then closes the activity.
 */
package com.rensanix.am.core;

import android.content.Intent;
import android.view.View;

class ShortcutClickListener implements View.OnClickListener {
  private final CreateShortcutActivity activity;

  ShortcutClickListener(CreateShortcutActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    Intent shortcutIntent;
    int shortcutIcon;
    int labelRes;

    // The application button opens MainActivity by component, while each of the other three opens
    // a group intent.
    if (v.getId() == IdResources.application) {
      shortcutIcon = DrawableIds.ic_launcher;
      labelRes = StringIds.app_name;
      shortcutIntent = IntentFactory.buildComponentIntent(
          activity.getApplicationContext().getPackageName(),
          MainActivity.class.getName());
    } else {
      long groupId;
      if (v.getId() == IdResources.starred_applications) {
        shortcutIcon = DrawableIds.ic_starred;
        labelRes = StringIds.starred_applications_short;
        // Each fixed negative group id is paired here with its button's icon and label.
        groupId = -2L;
      } else if (v.getId() == IdResources.application_groups) {
        shortcutIcon = DrawableIds.ic_all_groups;
        labelRes = StringIds.application_groups_short;
        groupId = -1L;
      } else if (v.getId() == IdResources.other_applications) {
        shortcutIcon = DrawableIds.ic_group_not_assigned;
        labelRes = StringIds.other_applications_short;
        groupId = -3L;
      } else {
        // Any other view id is rejected, so this listener may only be set on these four views.
        throw new IllegalArgumentException();
      }
      shortcutIntent = IntentFactory.buildGroupIntent(activity, groupId);
    }

    activity.createShortcutWithLabel(shortcutIcon, labelRes, shortcutIntent);
    // finish runs after the shortcut request, closing the picker.
    activity.finish();
  }
}
