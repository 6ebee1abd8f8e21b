/*
 * Counts taps on an about-screen view and, on the twentieth in a row, opens AssignGroupsActivity
 * for an application id chosen by AppRepository. The tap counters are fields of AboutActivity and
 * are shared with that activity.
 */
package com.rensanix.am.core;

import android.content.Intent;
import android.view.View;

import com.rensanix.am.db.AppRepository;

class AboutClickListener2 implements View.OnClickListener {
    final AboutActivity activity;

    AboutClickListener2(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // Each tap here restarts the left-tap count, so the two counters cannot build up together.
        activity.devTestLeftTaps = 0;
        // after 20 taps open the group assignment screen for an application
        if (++activity.devTestRightTaps == 20) {
            // The counter is reset before the lookup, so the next sequence starts from zero even
            // when no application is found.
            activity.devTestRightTaps = 0;
            Intent i = new Intent();
            long applicationId = new AppRepository(activity).getRandomAvailableAppId();
            // A negative id means no application is available, and nothing opens.
            if (applicationId >= 0) {
                i.setClass(activity, AssignGroupsActivity.class);
                i.putExtra("applicationId", applicationId);
                activity.startActivity(i);
            }
        }
    }
}
