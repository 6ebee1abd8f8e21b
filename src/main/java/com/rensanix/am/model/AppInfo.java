/*
 * Holds one launchable app entry (a package plus one of its activities) and moves it between three
 * forms: Android package data, database column values and cursor rows. populateFrom fills the
 * fields from PackageManager data. toContentValues turns them into column values for a write, and
 * readFromCursor or fromCursor rebuild an object from a query using indices held in an AppColumns.
 * The column names written and the booleans stored as 1 or 0 must match what the cursor side reads
 * back. getKey joins package and activity into one identifying string.
 */
package com.rensanix.am.model;

import android.annotation.TargetApi;
import android.content.ContentValues;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;

import com.rensanix.am.core.IconLoader;
import com.rensanix.utils.BitmapUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Date;
import java.util.Locale;

public class AppInfo {
    private static final String TAG = AppInfo.class.getSimpleName();

    /**
     * Looked up once when the class loads and left null if PackageInfo has no public
     * installLocation field; populateFrom then records -1.
     */
    private static Field installLocationField = null;

    static {
        try {
            installLocationField = PackageInfo.class.getField("installLocation");
        } catch (NoSuchFieldException e) {
            // installLocationField stays null
        }
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        // A null version name becomes an empty string, so this setter never stores null and the
        // version_name column gets "" instead.
        if (versionName == null) {
            versionName = "";
        }
        this.versionName = versionName;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label.replace("\u00A0", "");
    }

    public Bitmap getIcon() {
        return icon;
    }

    public byte[] getIconBytes() {
        // Hands the current icon to BitmapUtils.toPngBytes on each call; toContentValues stores
        // the result in the icon column.
        return BitmapUtils.toPngBytes(icon);
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public void setIcon(byte[] iconBytes) {
        // Counterpart of getIconBytes, used when readFromCursor reads the icon blob back from a
        // cursor.
        this.icon = BitmapUtils.decodeBitmap(iconBytes);
    }

    public boolean isSystem() {
        return system;
    }

    public void setSystem(boolean system) {
        this.system = system;
    }

    public int getInstallLocation() {
        return installLocation;
    }

    public void setInstallLocation(int installLocation) {
        this.installLocation = installLocation;
    }

    public boolean isOnExternalStorage() {
        return onExternalStorage;
    }

    public void setOnExternalStorage(boolean onExternalStorage) {
        this.onExternalStorage = onExternalStorage;
    }

    public Date getInstallTime() {
        return installTime;
    }

    public void setInstallTime(Date installTime) {
        this.installTime = installTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public long getApkSize() {
        return apkSize;
    }

    public void setApkSize(long apkSize) {
        this.apkSize = apkSize;
    }

    public boolean isStarred() {
        return starred;
    }

    public void setStarred(boolean starred) {
        this.starred = starred;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public String getKey() {
        return makeKey(packageName, activityName);
    }

    public static String makeKey(String packageName, String activityName) {
        // Joins the two names with a pipe: makeKey("a.b", "a.b.Main") gives "a.b|a.b.Main", and
        // String.format writes a null argument as "null".
        return String.format("%s|%s", packageName, activityName);
    }

    /**
     * Fills the object from a PackageInfo and the ResolveInfo of one of its activities. The label
     * and icon come from that activity rather than the application, the language is the device
     * locale at call time, and the id is never set here, so it keeps its default of -1.
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public void populateFrom(PackageManager pm, PackageInfo packageInfo, ResolveInfo resolveInfo,
            IconLoader iconLoader) {
        setPackageName(packageInfo.packageName);
        setActivityName(resolveInfo.activityInfo.name);
        setVersionCode(packageInfo.versionCode);
        setVersionName(packageInfo.versionName);
        setLanguage(Locale.getDefault().getLanguage());
        setLabel(resolveInfo.activityInfo.loadLabel(pm).toString());
        setIcon(iconLoader.loadAppIcon(resolveInfo.activityInfo));
        setSystem((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0);

        try {
            // Reads installLocation through the reflected field. If the lookup failed, the field
            // is null, get throws, and the catch below stores -1, as it does for any other
            // failure.
            setInstallLocation((Integer) installLocationField.get(packageInfo));
        } catch (Exception e) {
            Log.e(TAG, String.format("Failed to get installLocation, packageName=%s",
                    packageInfo.packageName), e);
            setInstallLocation(-1);
        }
        setOnExternalStorage((packageInfo.applicationInfo.flags &
                ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0);
        // firstInstallTime and lastUpdateTime are read only on Gingerbread or later; older systems
        // get null times, which toContentValues writes as SQL NULL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            setInstallTime(new Date(packageInfo.firstInstallTime));
            setUpdateTime(new Date(packageInfo.lastUpdateTime));
        } else {
            setInstallTime(null);
            setUpdateTime(null);
        }

        String apkSourceDir = packageInfo.applicationInfo.sourceDir;
        try {
            // File.length returns 0 rather than throwing for a missing file, so -1 is stored only
            // when the call itself throws, for example when sourceDir is null.
            setApkSize(new File(apkSourceDir).length());
        } catch (Exception e) {
            Log.e(TAG, String.format("Failed to get apkSize, apkSourceDir=%s",
                    apkSourceDir), e);
            setApkSize(-1);
        }
    }

    /**
     * Builds values for an insert or update. The three flags let a caller leave out the package
     * and activity columns, is_starred and is_available, so a write does not overwrite those
     * columns.
     */
    public ContentValues toContentValues(boolean includePackage, boolean includeStarred,
            boolean includeAvailable) {
        ContentValues cv = new ContentValues();

        if (includePackage) {
            cv.put("package_name", getPackageName());
            cv.put("main_activity", getActivityName());
        }
        cv.put("version_code", getVersionCode());
        cv.put("version_name", getVersionName());
        cv.put("language", getLanguage());
        cv.put("label", getLabel());
        cv.put("icon", getIconBytes());
        // Booleans are stored as 1 or 0, and readFromCursor treats only exactly 1 as true.
        cv.put("is_system", isSystem() ? 1 : 0);
        cv.put("install_location", getInstallLocation());
        cv.put("is_on_external_storage", isOnExternalStorage() ? 1 : 0);

        Date installTime = getInstallTime();
        // Times are stored as epoch milliseconds through Date.getTime, or as NULL when unknown.
        if (installTime == null) {
            cv.putNull("install_time");
        } else {
            cv.put("install_time", installTime.getTime());
        }

        Date updateTime = getUpdateTime();
        if (updateTime == null) {
            cv.putNull("update_time");
        } else {
            cv.put("update_time", updateTime.getTime());
        }

        cv.put("apk_size", getApkSize());
        if (includeStarred) {
            cv.put("is_starred", isStarred() ? 1 : 0);
        }
        if (includeAvailable) {
            cv.put("is_available", isAvailable() ? 1 : 0);
        }

        return cv;
    }

    /**
     * Sets only the fields whose column index is not -1, the value Cursor.getColumnIndex gives for
     * a missing column. A query that selects a subset of columns therefore leaves the other fields
     * at their defaults. The cursor must already be positioned on a row.
     */
    protected void readFromCursor(Cursor cursor, AppColumns appColumns) {
        if (appColumns.idColumn != -1) {
            setId(cursor.getLong(appColumns.idColumn));
        }
        if (appColumns.packageNameColumn != -1) {
            setPackageName(cursor.getString(appColumns.packageNameColumn));
        }
        if (appColumns.activityNameColumn != -1) {
            setActivityName(cursor.getString(appColumns.activityNameColumn));
        }
        if (appColumns.versionCodeColumn != -1) {
            setVersionCode(cursor.getInt(appColumns.versionCodeColumn));
        }
        if (appColumns.versionNameColumn != -1) {
            setVersionName(cursor.getString(appColumns.versionNameColumn));
        }
        if (appColumns.languageColumn != -1) {
            setLanguage(cursor.getString(appColumns.languageColumn));
        }
        if (appColumns.labelColumn != -1) {
            setLabel(cursor.getString(appColumns.labelColumn));
        }
        if (appColumns.iconColumn != -1) {
            setIcon(cursor.getBlob(appColumns.iconColumn));
        }
        if (appColumns.systemColumn != -1) {
            setSystem(cursor.getInt(appColumns.systemColumn) == 1);
        }
        if (appColumns.installLocationColumn != -1) {
            setInstallLocation(cursor.getInt(appColumns.installLocationColumn));
        }
        if (appColumns.onExternalStorageColumn != -1) {
            setOnExternalStorage(cursor.getInt(appColumns.onExternalStorageColumn) == 1);
        }
        // A NULL time is skipped instead of read as a number, so a time that toContentValues wrote
        // as NULL comes back as a null Date on a new object.
        if (appColumns.installTimeColumn != -1 && !cursor.isNull(appColumns.installTimeColumn)) {
            setInstallTime(new Date(cursor.getLong(appColumns.installTimeColumn)));
        }
        if (appColumns.updateTimeColumn != -1 && !cursor.isNull(appColumns.updateTimeColumn)) {
            setUpdateTime(new Date(cursor.getLong(appColumns.updateTimeColumn)));
        }
        if (appColumns.apkSizeColumn != -1) {
            setApkSize(cursor.getLong(appColumns.apkSizeColumn));
        }
        if (appColumns.starredColumn != -1) {
            setStarred(cursor.getInt(appColumns.starredColumn) == 1);
        }
        if (appColumns.availableColumn != -1) {
            setAvailable(cursor.getInt(appColumns.availableColumn) == 1);
        }
    }

    /**
     * Starts from a fresh object, so any field whose column is absent keeps its default, such as
     * id -1.
     */
    public static AppInfo fromCursor(Cursor cursor, AppColumns appColumns) {
        AppInfo appInfo = new AppInfo();
        appInfo.readFromCursor(cursor, appColumns);
        return appInfo;
    }

    /**
     * Stays -1 after populateFrom, which never sets it; readFromCursor replaces it only when an
     * _id column is present.
     */
    private long id = -1;
    private String packageName;
    private String activityName;
    private int versionCode;
    private String versionName;
    private String language;
    private String label;
    private Bitmap icon;
    private boolean system;
    private int installLocation;
    private boolean onExternalStorage;
    private Date installTime;
    private Date updateTime;
    private long apkSize;
    private boolean starred;
    private boolean available;
}
