/*
 * Holds app-wide values: the accent color, the fixed list of predefined categories built once when
 * the class loads, and the folders under external storage for temp files, icons, APKs and backups.
 */
package com.rensanix.am.core;

import android.graphics.Color;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;

/**
 * Contains constants that are used in many exist modules.
 */
public final class AppConstants {

    /**
     * The accent color of the whole app.
     */
    public static final int accentColor = Color.rgb(51, 181, 229);

    /**
     * The predefined categories.
     */
    public static final ArrayList categories;

    static {
        // A raw list of CategoryItem, each pairing a label string id with an icon id; entries keep
        // the order they are added here.
        categories = new ArrayList();

        categories.add(new CategoryItem(StringIds.system, StringResources.g_001_system));
        categories.add(new CategoryItem(StringIds.shopping, StringResources.w_002_shopping));
        categories.add(new CategoryItem(StringIds.finance, StringResources.w_001_finance));
        categories.add(new CategoryItem(StringIds.social, StringResources.o_003_social));
        categories.add(new CategoryItem(StringIds.internet, StringResources.o_004_internet));
        categories.add(new CategoryItem(StringIds.games, StringResources.o_001_games));
        categories.add(new CategoryItem(StringIds.utilities, StringResources.o_002_utility));
    }

    /**
     * Read on every call rather than cached. The getters below only build File paths under it and
     * do not create any directories.
     */
    private static String getStorageRoot() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static File getTempDir() {
        return new File(getStorageRoot(), "AppManager/temp");
    }

    public static File getIconsDir() {
        return new File(getStorageRoot(), "AppManager/icons");
    }

    public static File getApkDir() {
        return new File(getStorageRoot(), "AppManager/apk");
    }

    public static File getBackupDir() {
        return new File(getStorageRoot(), "AppManager/backup");
    }
}
