/*
 * Builds a mailto intent from the text of the activity's email view and opens it through a
 * chooser, so the user picks the mail app.
 */
package com.rensanix.am.core;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

class BugReportClickListener implements View.OnClickListener {

    final AboutActivity activity;

    BugReportClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens a mail to the address shown in the email view.
     */
    public void onClick(View v) {
        // Read on every click, so the address is whatever the view shows at that moment.
        String email = ((TextView) activity.findViewById(IdResources.email)).getText().toString();
        Intent i = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null));
        activity.startActivity(Intent.createChooser(i, null));
    }

}
