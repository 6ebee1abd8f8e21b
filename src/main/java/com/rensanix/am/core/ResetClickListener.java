/*
 * Click handler that sets AboutActivity's devTestLeftTaps and devTestRightTaps counters back to
 * zero.
 */
package com.rensanix.am.core;

import android.view.View;

class ResetClickListener implements View.OnClickListener {
    private final AboutActivity activity;

    ResetClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.devTestLeftTaps = 0;
        activity.devTestRightTaps = 0;
    }
}
