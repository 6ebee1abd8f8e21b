/*
 * Passes each seek bar change to updateOpacityText, shifted by 50. A progress of 0 shows 50 and a
 * progress of 30 shows 80. Touch start and stop are ignored.
 */
package com.rensanix.am.core;

import android.widget.SeekBar;

class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

    final SettingsActivity activity;

    SeekBarChangeListener(SettingsActivity activity) {
        this.activity = activity;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.updateOpacityText(progress + 50);
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }

}
