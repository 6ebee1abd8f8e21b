/*
 * Opens the market link that ShareUtils.marketLink builds from the activity's packageName, as a
 * VIEW intent through a chooser, so the user picks the app that handles it.
 */
package com.rensanix.am.core;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class RateClickListener implements View.OnClickListener {

    final AboutActivity activity;

    RateClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens this package's market link.
     */
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ShareUtils.marketLink(activity.packageName)));
        activity.startActivity(Intent.createChooser(intent, null));
    }

}
