/*
 * Passes synchronize results on to MainActivity. Success and failure both end in
 * onSyncTaskFinished for the given fragment; a failure first reports the exception to ACRA and
 * shows a toast.
 */
package com.rensanix.am.core;

import android.widget.Toast;

import org.acra.ACRA;

class TaskCallbackAdapter implements SynchronizeListener {
    final MainActivity activity;
    final TitledFragment fragment;

    TaskCallbackAdapter(MainActivity activity, TitledFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public void onSynchronizeFinished(SynchronizeResult result) {
        // The result is not inspected; finishing is handled the same way whatever it holds.
        activity.onSyncTaskFinished(fragment);
    }

    @Override
    public void onSynchronizeFailed(Exception e) {
        // Reported as the menu's sync reports it; the screen then shows what is stored.
        ACRA.getErrorReporter().handleSilentException(e);
        Toast.makeText(activity, StringIds.synchronize_failed, Toast.LENGTH_SHORT).show();
        activity.onSyncTaskFinished(fragment);
    }
}
