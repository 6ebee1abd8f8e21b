/*
 * Runs a sync of the stored apps against the launcher activities in the background. onPreExecute
 * shows a progress dialog on the UI thread, and doInBackground wraps the result of synchronize, or
 * its exception, in a TaskResult. onProgressUpdate moves the dialog's bar once per activity read.
 * onPostExecute dismisses the dialog, copies the updated icons into the application's image cache,
 * clears the first-run flag after a start-up sync and tells the listener. appsToUpdate is filled
 * in the background and read in onPostExecute, and AsyncTask runs those two in that order.
 */
package com.rensanix.am.core;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import com.rensanix.am.db.AppRepository;
import com.rensanix.am.model.AppInfo;
import com.rensanix.utils.TaskResult;
import com.rensanix.utils.UiUtils;

/**
 * Brings the apps table in line with the launcher activities the PackageManager lists, with a
 * progress dialog shown while it works.
 */
public class SynchronizeTask extends AsyncTask<Void, Integer, TaskResult<SynchronizeResult>> {

    /**
     * Used on the UI thread for the dialog, and in the background for the PackageManager and the
     * repository.
     */
    private FragmentActivity activity;
    /**
     * True for the sync at start-up: its success ends the first run.
     */
    private boolean launch;
    /**
     * Set in onPreExecute, which AsyncTask runs before any progress update or onPostExecute, so
     * those never see it null.
     */
    private ProgressDialogFragment progressDialog;
    private SynchronizeListener listener;
    /**
     * Rows rewritten with a new version; their cached icons are replaced once the run is over.
     */
    private ArrayList<AppInfo> appsToUpdate = new ArrayList<>();

    public SynchronizeTask(FragmentActivity activity, boolean launch) {
        this.activity = activity;
        this.launch = launch;
    }

    /**
     * Optional. Without a listener the outcome, including any error, is dropped.
     */
    public void setSynchronizeListener(SynchronizeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = ProgressDialogFragment.createProcessingDialog();
        UiUtils.showDialog(activity, progressDialog, ProgressDialogFragment.TAG);
    }

    @Override
    protected TaskResult<SynchronizeResult> doInBackground(Void... params) {
        // Every exception, including PackageManager.NameNotFoundException for a package removed
        // during the run, becomes the result's error, so nothing escapes the background thread.
        try {
            return new TaskResult<SynchronizeResult>(synchronize());
        } catch (Exception e) {
            return new TaskResult<SynchronizeResult>(e);
        }
    }

    /**
     * values are the activities read so far and their total.
     */
    @Override
    protected void onProgressUpdate(Integer... values) {
        // The maximum is set before the progress, so the progress is not clamped to a smaller
        // earlier maximum. For example, values (3, 40) give 3 of 40.
        progressDialog.setMaxProgress(values[1]);
        progressDialog.setProgress(values[0]);
    }

    @Override
    protected void onPostExecute(TaskResult<SynchronizeResult> result) {
        // dismissAllowingStateLoss, as the task can finish after the activity has saved its state.
        progressDialog.dismissAllowingStateLoss();
        Exception error = result.getError();
        // A null error means synchronize returned, so getValue holds the counts.
        if (error == null) {
            AmApplication application = (AmApplication) activity.getApplication();
            // The cache is read on the UI thread only, so it is written here rather than in the
            // background.
            for (AppInfo appInfo : appsToUpdate) {
                // Keyed by the stored row id that synchronize copied onto each updated AppInfo.
                application.getImageCache().put(appInfo.getId(), appInfo.getIcon());
            }
            if (launch) {
                application.setFirstRun(false);
            }
        }
        if (listener != null) {
            if (error != null) {
                listener.onSynchronizeFailed(error);
            } else {
                listener.onSynchronizeFinished(result.getValue());
            }
        }
    }

    /**
     * Inserts activities not yet stored, rewrites those whose version code or update time changed
     * and marks stored ones no longer listed unavailable, all in one batch.
     */
    private SynchronizeResult synchronize() throws Exception {
        PackageManager packageManager = activity.getPackageManager();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Flags 0 list every activity that answers MAIN with LAUNCHER. A package with two launcher
        // activities gives two entries.
        List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(mainIntent, 0);

        AppRepository repository = new AppRepository(activity);
        IconLoader iconLoader = new IconLoader(activity);
        // Each row found is taken out of the map, so what remains at the end is gone.
        HashMap<String, AppInfo> availableApps = repository.getAvailableAppMap(false);
        ArrayList<AppInfo> appsToInsert = new ArrayList<>();

        int count = resolveInfoList.size();
        for (int i = 0; i < count; i++) {
            ResolveInfo resolveInfo = resolveInfoList.get(i);
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    resolveInfo.activityInfo.packageName, 0);
            AppInfo appInfo = new AppInfo();
            appInfo.populateFrom(packageManager, packageInfo, resolveInfo, iconLoader);
            // A fresh AppInfo starts unstarred and available. From a stored row, only the id is
            // copied below.
            appInfo.setStarred(false);
            appInfo.setAvailable(true);

            // For example, with A, B and C stored and A, B' and D listed: A matches unchanged and
            // is skipped; B' differs in version code and is updated with B's id; D is inserted; C
            // stays in the map and is deleted.
            AppInfo existing = availableApps.remove(appInfo.getKey());
            if (existing == null) {
                appsToInsert.add(appInfo);
            } else if (existing.getVersionCode() != appInfo.getVersionCode()
                    || !isSameTime(existing.getUpdateTime(), appInfo.getUpdateTime())) {
                // The id tells applyAppChanges which row to rewrite and keys the icon cache in
                // onPostExecute.
                appInfo.setId(existing.getId());
                appsToUpdate.add(appInfo);
            }
            // One call per activity read, so after the first of 40 the dialog shows 1 of 40.
            publishProgress(i + 1, count);
        }
        ArrayList<AppInfo> appsToDelete = new ArrayList<>(availableApps.values());

        // All three lists go to the repository in one call, only after every activity has been
        // read.
        repository.applyAppChanges(appsToInsert, appsToUpdate, appsToDelete);
        return new SynchronizeResult(appsToInsert.size(), appsToUpdate.size(), appsToDelete.size());
    }

    /**
     * Times are null where the platform gives none.
     */
    private static boolean isSameTime(Date time1, Date time2) {
        // Two nulls count as the same and one null does not; otherwise Date.equals compares the
        // milliseconds.
        return time1 == null ? time2 == null : time1.equals(time2);
    }
}
