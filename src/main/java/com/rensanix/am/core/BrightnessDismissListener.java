/*
 * Saves the background opacity when the brightness popup closes.
 */
package com.rensanix.am.core;

import android.widget.PopupWindow;
import android.widget.SeekBar;

class BrightnessDismissListener implements PopupWindow.OnDismissListener {

    final SettingsActivity activity;

    final SeekBar seekBar;

    BrightnessDismissListener(SettingsActivity activity, SeekBar seekBar) {
        this.activity = activity;
        this.seekBar = seekBar;
    }

    public void onDismiss() {
        // The seek bar counts from 0, so 50 is added to its progress; for example, progress 30
        // saves an opacity of 80.
        int opacity = seekBar.getProgress() + 50;
        activity.settings.setBackgroundOpacity(opacity);
    }

}
