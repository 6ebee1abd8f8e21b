/*
 * Counts taps on the about view: each tap clears the activity's right-tap count, so only
 * uninterrupted taps here reach the trigger.
 */
package com.rensanix.am.core;

import android.view.View;

/**
 * Clicking 20 times in a row throws an ArithmeticException.
 */
class AboutClickListener implements View.OnClickListener {
  final AboutActivity activity;

  AboutClickListener(AboutActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.devTestRightTaps = 0;
    if (++activity.devTestLeftTaps == 20) {
      activity.devTestLeftTaps = 0 / 0;
    }
  }
}
