/*
 * Shares the about screen's title and a Play Store link to the activity's package as plain text
 * through the system chooser. The body is the formatted link text followed by the app's plain-text
 * shared-via footer.
 */
package com.rensanix.am.core;

import android.content.Intent;
import android.view.View;

class AboutShareClickListener implements View.OnClickListener {

    final AboutActivity activity;

    AboutShareClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_SUBJECT, activity.title);
        String body = String
                .format(
                        activity
                                .getString(StringIds.share_market_link_content_format_text),
                        activity.title, ShareUtils.playStoreLink(activity.packageName));
        // The link text fills the first slot of the body format and the footer fills the second.
        i.putExtra(Intent.EXTRA_TEXT, String.format(
                activity.getString(StringIds.share_body_format_text),
                body, ShareUtils.sharedViaText(activity, false)));
        activity.startActivity(Intent.createChooser(i, null));
    }

}
