package com.rensanix.am.core;

import android.content.Context;
import android.view.View;

class GridHeightUpdater implements Runnable {

    final ShortcutActivity activity;

    GridHeightUpdater(ShortcutActivity activity) {
        this.activity = activity;
    }

    /**
     * Stores the first grid cell's height in the activity preferences, writing only when it
     * changed. When autoSize is set, the grid is resized as well.
     */
    public void run() {
        if (activity.gridView.getCount() > 0) {
            View childView = activity.gridView.getChildAt(0);
            if (childView.getHeight() != activity.cachedItemHeight) {
                activity.cachedItemHeight = childView.getHeight();
                // commit writes synchronously on the calling thread.
                activity.getPreferences(Context.MODE_PRIVATE).edit()
                        .putInt("applicationGroupGridItemHeight", activity.cachedItemHeight)
                        .commit();
                if (activity.autoSize) {
                    activity.updateGridLayout(activity.gridView.getCount());
                }
            }
        }
    }

}
