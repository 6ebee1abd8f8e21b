/*
 * Builds the launcher broadcasts that add and remove home screen shortcuts, along with the launch
 * intents those shortcuts carry. Group shortcuts open ShortcutActivity in this app, with the group
 * id passed as an extra. Application shortcuts open a given activity in a given package. Install
 * and uninstall both build their group launch intent with buildGroupIntent from the same group id,
 * so the two broadcasts carry matching intents.
 */
package com.rensanix.am.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.rensanix.am.model.AppInfo;
import com.rensanix.am.model.Category;

public class IntentFactory {

    /**
     * Build shortcut install intent.
     */
    public static Intent buildInstallIntent(boolean broadcast, Bitmap icon,
                                            String label, Intent intent, boolean allowDuplicate) {
        Intent installIntent = new Intent();
        // When broadcast is false no action is set, but the extras are filled in either way.
        if (broadcast) {
            installIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        }
        installIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, icon);
        installIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, label);
        installIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
        // allowDuplicate is passed to the launcher under the duplicate key.
        installIntent.putExtra("duplicate", allowDuplicate);
        return installIntent;
    }

    /**
     * Build shortcut install intent from resource.
     */
    public static Intent buildInstallIntentFromResource(Context context,
                                                        boolean broadcast, int drawableId, String label,
                                                        Intent intent, boolean allowDuplicate) {
        Drawable drawable = context.getResources().getDrawable(drawableId);
        // The cast requires the resource to be a bitmap drawable; any other drawable type throws
        // ClassCastException.
        return buildInstallIntent(broadcast, ((BitmapDrawable) drawable).getBitmap(),
                label, intent, allowDuplicate);
    }

    /**
     * Install shortcut from group entry.
     */
    public static void installShortcutFromEntry(Context context,
                                                Category entry) {
        broadcastInstallShortcut(context, entry.getId(), entry
                .getLabel(), entry.getIcon());
    }

    /**
     * Broadcast group shortcut install intent.
     */
    public static void broadcastInstallShortcut(Context context, long groupId,
                                                String label, Bitmap icon) {
        // The launch intent is built from the group id alone, and duplicates are always allowed.
        Intent launchIntent = buildGroupIntent(context, groupId);
        Intent installIntent = buildInstallIntent(true, icon, label,
                launchIntent, true);
        context.sendBroadcast(installIntent);
    }

    /**
     * Broadcast group shortcut uninstall intent.
     */
    public static void broadcastUninstallShortcut(Context context,
                                                  long groupId, String label) {
        Intent launchIntent = buildGroupIntent(context, groupId);
        // The uninstall intent carries the same launch intent that install uses for this group id,
        // plus the label, so both refer to the same shortcut.
        Intent uninstallIntent = new Intent(
                "com.android.launcher.action.UNINSTALL_SHORTCUT");
        uninstallIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launchIntent);
        uninstallIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, label);
        context.sendBroadcast(uninstallIntent);
    }

    /**
     * Build group launch intent from group id.
     */
    public static Intent buildGroupIntent(Context context, long groupId) {
        // The package comes from the application context, so the intent opens this app's
        // ShortcutActivity whichever context is passed in.
        String packageName = context.getApplicationContext().getPackageName();
        Intent launchGroupIntent = new Intent("android.intent.action.MAIN");
        launchGroupIntent.setComponent(new ComponentName(packageName,
                ShortcutActivity.class.getName()));
        // setFlags replaces any earlier flags, and addFlags then ORs in more. Clear-top brings an
        // existing ShortcutActivity to the front and finishes any activities above it.
        // Exclude-from-recents keeps the task out of the recent apps list.
        launchGroupIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        launchGroupIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        launchGroupIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        launchGroupIntent.putExtra("groupId", groupId);
        return launchGroupIntent;
    }

    /**
     * Install shortcut from application info.
     */
    public static void installShortcutFromApp(Context context,
                                              AppInfo appInfo) {
        // Takes the package, activity, label and icon from the app info and sends the install
        // broadcast.
        broadcastInstallComponentShortcut(context, appInfo.getPackageName(),
                appInfo.getActivityName(), appInfo.getLabel(), appInfo
                        .getIcon());
    }

    /**
     * Broadcast application shortcut install intent.
     */
    public static void broadcastInstallComponentShortcut(Context context,
                                                         String packageName, String activityName, String label, Bitmap icon) {
        Intent launchIntent = buildComponentIntent(packageName, activityName);
        Intent installIntent = buildInstallIntent(true, icon, label,
                launchIntent, true);
        context.sendBroadcast(installIntent);
    }

    /**
     * Builds an explicit launcher-style intent for one activity. It uses the MAIN action, the
     * LAUNCHER category and a new task that resets if needed, the same as starting the app from
     * its icon.
     */
    public static Intent buildComponentIntent(String packageName,
                                              String activityName) {
        Intent launchIntent = new Intent();
        launchIntent.setComponent(new ComponentName(packageName, activityName));
        launchIntent.setAction("android.intent.action.MAIN");
        launchIntent.addCategory("android.intent.category.LAUNCHER");
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        return launchIntent;
    }

}
