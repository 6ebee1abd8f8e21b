package com.rensanix.am.core;

import android.view.View;

class ShortcutReloadClickListener implements View.OnClickListener {

    final ShortcutActivity activity;

    ShortcutReloadClickListener(ShortcutActivity activity) {
        this.activity = activity;
    }

    /**
     * The back button is hidden and its listener cleared, then loader 0 restarts for the parent
     * group.
     */
    public void onClick(View view) {
        activity.backButton.setVisibility(View.GONE);
        activity.backButton.setOnClickListener(null);
        activity.groupId = activity.parentGroupId;
        activity.getSupportLoaderManager().restartLoader(0, null, activity);
    }

}
