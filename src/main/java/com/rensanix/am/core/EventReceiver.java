/*
 * Keeps the app repository in step with system package and locale events. An added package that is
 * not an update is inserted and may trigger a notification, while a replaced package is refreshed
 * without one. A removed package that is not an update has all its rows deleted. Packages that
 * become available on external storage get their storage state updated. A locale change starts
 * OnLocaleChangedService, which reloads labels whose stored language no longer matches. For add
 * and update, each launcher activity of the package is matched against stored rows and then
 * inserted or updated. Rows left without a match are deleted.
 */
package com.rensanix.am.core;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.os.IBinder;
import android.util.Log;

import com.rensanix.am.db.AppRepository;
import com.rensanix.am.model.AppInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class EventReceiver extends BroadcastReceiver {
    private static final String TAG = EventReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
            // Android sends PACKAGE_ADDED with EXTRA_REPLACING during an update and follows it
            // with PACKAGE_REPLACED, so the update is handled only once, in the replaced branch.
            if (!intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                // The package name is the scheme-specific part of the package: URI, so
                // "package:com.example.app" gives "com.example.app".
                addOrUpdateApplication(context, intent.getData().getSchemeSpecificPart(), true);
            }
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
            // Skipping removals that are part of an update keeps the rows and their ids, which the
            // replaced branch then updates.
            if (!intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)
                    && intent.getData() != null) {
                removeApplication(context, intent.getData().getSchemeSpecificPart());
            }
        } else if (Intent.ACTION_PACKAGE_REPLACED.equals(action)) {
            addOrUpdateApplication(context, intent.getData().getSchemeSpecificPart(), false);
        } else if (Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE.equals(action)) {
            String[] packageList =
                    intent.getStringArrayExtra(Intent.EXTRA_CHANGED_PACKAGE_LIST);
            // A missing package list is ignored; otherwise each package is handled on its own.
            if (packageList != null) {
                for (int i = 0; i < packageList.length; i++) {
                    addExternalApplication(context, packageList[i]);
                }
            }
        } else if (Intent.ACTION_LOCALE_CHANGED.equals(action)) {
            refreshLocaleLabels(context);
        }
    }

    private void addOrUpdateApplication(Context context, String packageName, boolean isNewInstall) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        try {
            // If the package is gone by the time the broadcast arrives, the error is logged and
            // the database is left unchanged.
            packageInfo = packageManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException ignored) {
            Log.e(TAG, String.format("Package not found: %s", packageName));
            return;
        }

        AppRepository repository = new AppRepository(context);
        IconLoader iconLoader = new IconLoader(context);
        // Stored rows for the package are loaded once, and each matched row is removed from this
        // list, so whatever remains at the end has no launcher activity.
        ArrayList<AppInfo> existingActivities = new AppRepository(context).getAppsByPackage(packageName, false);
        // The query is limited to the package's own launcher activities, which gives one row per
        // launchable entry.
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        mainIntent.setPackage(packageName);
        List<ResolveInfo> resolveInfoList = packageManager
                .queryIntentActivities(mainIntent, 0);
        for (int i = 0; i < resolveInfoList.size(); i++) {
            ResolveInfo resolveInfo = resolveInfoList.get(i);
            AppInfo appInfo = new AppInfo();
            appInfo.populateFrom(packageManager, packageInfo, resolveInfo, iconLoader);
            // Fresh objects are always unstarred and available; on update the stored id is reused.
            appInfo.setStarred(false);
            appInfo.setAvailable(true);
            Log.d(TAG, String.format("onPackageAddedOrReplaced: %s, %s, %s", packageName, appInfo.getActivityName(), appInfo.getLabel()));

            AppInfo existing = null;
            // With exactly one launcher activity and one stored row, the two are paired even if
            // the activity name changed, so a renamed main activity keeps its row id. Otherwise
            // rows are matched by activity name, and the first match is taken out of the list.
            if (resolveInfoList.size() == 1 && existingActivities.size() == 1) {
                existing = existingActivities.remove(0);
            } else {
                for (int j = 0; j < existingActivities.size(); j++) {
                    AppInfo existingActivity = existingActivities.get(j);
                    if (appInfo.getActivityName().equals(existingActivity.getActivityName())) {
                        existing = existingActivity;
                        existingActivities.remove(j);
                        break;
                    }
                }
            }

            if (existing == null) {
                // The inserted row's id is stored back so the notification can carry it.
                appInfo.setId(repository.insertApp(appInfo));

                // Only genuine new installs notify, and only when the preference allows it.
                if (isNewInstall && new AppPreferences(context).isNotifyOnNewApplication()) {
                    // 通知用户设置新程序所属分组
                    NotificationManager notificationManager =
                            (NotificationManager)context.getSystemService(
                                    Context.NOTIFICATION_SERVICE);
                    Resources resources = context.getResources();
                    Notification notification = new Notification(R.drawable.ic_launcher,
                            resources.getString(R.string.new_application_installed),
                            System.currentTimeMillis());
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.setComponent(new ComponentName(
                            context.getApplicationContext().getPackageName(),
                            AssignGroupsActivity.class.getName()));
                    // NEW_TASK is required because the activity is started from outside any
                    // activity context.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    // AssignGroupsActivity reads this extra to load the new application.
                    intent.putExtra("applicationId", appInfo.getId());

                    // The row id, cast to int, serves as both the PendingIntent request code and
                    // the notification id, so each new app gets its own notification and intent.
                    // FLAG_ONE_SHOT lets the intent fire only once.
                    notification.setLatestEventInfo(context,
                            String.format(resources.getString(R.string.notification_title_format), appInfo.getLabel()),
                            resources.getString(R.string.touch_here_to_assign_groups),
                            PendingIntent.getActivity(context, (int)appInfo.getId(), intent,
                                    PendingIntent.FLAG_ONE_SHOT));

                    // Auto-cancel removes the notification once it is tapped.
                    notification.flags |= Notification.FLAG_AUTO_CANCEL;
                    notificationManager.notify((int)appInfo.getId(), notification);
                }
            } else {
                // Reusing the stored id keeps the row, and evicting that id from the image cache
                // makes the new icon load.
                appInfo.setId(existing.getId());
                ((AmApplication)context.getApplicationContext()).getImageCache()
                        .remove(existing.getId());
                repository.updateApp(appInfo);
            }
        }

        // 删除多余的应用程序数据
        for (int i = 0; i < existingActivities.size(); i++) {
            // For example, if A and B are stored and only A is still a launcher activity, B is
            // deleted.
            repository.deleteApp(existingActivities.get(i).getId());
        }
    }

    private void removeApplication(Context context, String packageName) {
        Log.d(TAG, "onPackageRemoved: " + packageName);
        AppRepository repository = new AppRepository(context);
        // Every row of the package is deleted, whatever its activity.
        repository.deleteAppsByPackage(packageName);
    }

    private void addExternalApplication(Context context, String packageName) {
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException ignored) {
            Log.e(TAG, String.format("Package not found: %s", packageName));
            return;
        }

        Log.d(TAG, "onExternalApplicationsAvailable: " + packageName);
        AppRepository repository = new AppRepository(context);
        // The flag bit is set when the package is installed on external storage.
        final boolean isOnExternalStorage =
                (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0;
        repository.updateAppStorageState(packageName, isOnExternalStorage, true);
    }

    private void refreshLocaleLabels(Context context) {
        Log.d(TAG, "onLocationChanged");
        // The label reload runs in a service rather than inside onReceive, which must return
        // quickly.
        context.startService(new Intent(context, OnLocaleChangedService.class));
    }

    /**
     * Started once per locale change. onStart runs the label update synchronously and then stops
     * the service, and binding returns a ServiceBinder for this service.
     */
    public static class OnLocaleChangedService extends Service {
        private static final String TAG = OnLocaleChangedService.class.getSimpleName();

        private IBinder binder = new ServiceBinder(this);

        @Override
        public IBinder onBind(Intent intent) {
            return binder;
        }

        @Override
        public void onStart(Intent intent, int startId) {
            updateAppLabels();
            stopSelf();
        }

        private void updateAppLabels() {
            try {
                // This is the bare language code, such as "en", so a region-only change does not
                // trigger a reload.
                String language = Locale.getDefault().getLanguage();
                PackageManager packageManager = getPackageManager();
                AppRepository repository = new AppRepository(this);
                List<AppInfo> apps = repository.getApps(false);
                List<AppInfo> updateList = new ArrayList<AppInfo>();
                // One Intent is reused, and setClassName replaces its component on each pass.
                Intent intent = new Intent();

                for (AppInfo appInfo : apps) {
                    // Only rows whose getLanguage differs from the current default language are
                    // reloaded.
                    if (!appInfo.getLanguage().equals(language)) {
                        intent.setClassName(appInfo.getPackageName(), appInfo.getActivityName());
                        List<ResolveInfo> resolveInfoList =
                                packageManager.queryIntentActivities(intent, 0);
                        // A row that does not resolve to exactly one activity keeps its old
                        // language and label, so it is tried again on the next locale change.
                        if (resolveInfoList.size() != 1) {
                            Log.d(TAG, "resolveInfoList.size() != 1");
                            continue;
                        }

                        appInfo.setLanguage(language);
                        appInfo.setLabel(resolveInfoList.get(0)
                                .activityInfo
                                .loadLabel(packageManager)
                                .toString());
                        updateList.add(appInfo);
                    }
                }
                // All changed rows are written in one call; an exception thrown during the loop
                // means nothing is written, and it is only logged.
                repository.updateAppLabels(updateList);
            } catch (Exception ex) {
                Log.e(TAG, "Exception on onLocaleChanged", ex);
            }
        }
    }
}
