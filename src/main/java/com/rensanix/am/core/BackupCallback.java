/*
 * Receives BackupRestoreTask's outcome on the UI thread: onError with the failure, otherwise
 * onSuccess.
 */
package com.rensanix.am.core;

public interface BackupCallback {

    void onError(Exception ex);

    void onSuccess();
}
