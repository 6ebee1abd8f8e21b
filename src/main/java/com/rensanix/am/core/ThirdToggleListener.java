/*
 * Saves the starred-first setting each time the toggle's checked state changes, and does nothing
 * else.
 */
package com.rensanix.am.core;

import android.widget.CompoundButton;

class ThirdToggleListener implements CompoundButton.OnCheckedChangeListener {

    final SettingsActivity activity;

    ThirdToggleListener(SettingsActivity activity) {
        this.activity = activity;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.settings.setStarredFirst(isChecked);
    }

}
