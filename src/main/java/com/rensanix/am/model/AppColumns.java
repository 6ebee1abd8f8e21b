/*
 * Resolves the apps table column names to cursor indices once, so every row of that cursor can
 * then be read by index. A cursor from a narrower projection leaves the columns it lacks at -1.
 */
package com.rensanix.am.model;

import android.database.Cursor;

/**
 * Column indices for AppInfo.
 */
public class AppColumns {
    public AppColumns(Cursor cursor) {
        // getColumnIndex gives -1 for a missing column, and AppInfo.readFromCursor skips it.
        idColumn = cursor.getColumnIndex("_id");
        packageNameColumn = cursor.getColumnIndex("package_name");
        activityNameColumn = cursor.getColumnIndex("main_activity");
        versionCodeColumn = cursor.getColumnIndex("version_code");
        versionNameColumn = cursor.getColumnIndex("version_name");
        languageColumn = cursor.getColumnIndex("language");
        labelColumn = cursor.getColumnIndex("label");
        iconColumn = cursor.getColumnIndex("icon");
        systemColumn = cursor.getColumnIndex("is_system");
        installLocationColumn = cursor.getColumnIndex("install_location");
        onExternalStorageColumn = cursor.getColumnIndex("is_on_external_storage");
        installTimeColumn = cursor.getColumnIndex("install_time");
        updateTimeColumn = cursor.getColumnIndex("update_time");
        apkSizeColumn = cursor.getColumnIndex("apk_size");
        starredColumn = cursor.getColumnIndex("is_starred");
        availableColumn = cursor.getColumnIndex("is_available");
    }

    /**
     * These initializers run before the constructor body, which then overwrites every one of them,
     * so the value that counts is always what getColumnIndex returned.
     */
    public int idColumn = -1;
    public int packageNameColumn = -1;
    public int activityNameColumn = -1;
    public int versionCodeColumn = -1;
    public int versionNameColumn = -1;
    public int languageColumn = -1;
    public int labelColumn = -1;
    public int iconColumn = -1;
    public int systemColumn = -1;
    public int installLocationColumn = -1;
    public int onExternalStorageColumn = -1;
    public int installTimeColumn = -1;
    public int updateTimeColumn = -1;
    public int apkSizeColumn = -1;
    public int starredColumn = -1;
    public int availableColumn = -1;
}
