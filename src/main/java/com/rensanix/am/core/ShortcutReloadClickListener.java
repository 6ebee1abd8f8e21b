package com.rensanix.am.core;

import android.view.View;

class ShortcutReloadClickListener implements View.OnClickListener {

    final ShortcutActivity activity;

    ShortcutReloadClickListener(ShortcutActivity activity) {
        this.activity = activity;
    }

    /**
     * The retry view is hidden and its listener cleared, then loader 0 restarts for the requested
     * group.
     */
    public void onClick(View view) {
        activity.reloadView.setVisibility(View.GONE);
        activity.reloadView.setOnClickListener(null);
        activity.currentGroup = activity.requestedGroup;
        activity.getSupportLoaderManager().restartLoader(0, null, activity);
    }

}
