/*
 * Reports the result of a restore with a short toast.
 */
package com.rensanix.am.core;

import android.widget.Toast;

import java.io.FileNotFoundException;

import org.acra.ACRA;

class RestoreCallback implements BackupCallback {

    final SettingsActivity activity;

    RestoreCallback(SettingsActivity activity) {
        this.activity = activity;
    }

    public void onSuccess() {
        Toast.makeText(activity, StringIds.restore_succeeded, Toast.LENGTH_SHORT)
                .show();
    }

    public void onError(Exception e) {
        // A missing backup file gets its own message and is not sent to ACRA. Every other error is
        // reported silently and shown as a general restore failure.
        if (e instanceof FileNotFoundException) {
            Toast.makeText(activity, StringIds.backup_file_not_found, Toast.LENGTH_SHORT)
                    .show();
        } else {
            ACRA.getErrorReporter().handleSilentException(e);
            Toast.makeText(activity, StringIds.restore_failed, Toast.LENGTH_SHORT)
                    .show();
        }
    }

}
