/*
 * Reports the result of a backup to the user with a short toast. Failures are also sent to ACRA as
 * a silent report, so the app keeps running.
 */
package com.rensanix.am.core;

import android.widget.Toast;

import org.acra.ACRA;

class BackupCallback2 implements BackupCallback {

    final SettingsActivity activity;

    BackupCallback2(SettingsActivity activity) {
        this.activity = activity;
    }

    public void onSuccess() {
        Toast.makeText(activity, StringIds.backup_succeeded, Toast.LENGTH_SHORT)
                .show();
    }

    public void onError(Exception e) {
        ACRA.getErrorReporter().handleSilentException(e);
        Toast.makeText(activity, StringIds.backup_failed, Toast.LENGTH_SHORT)
                .show();
    }

}
