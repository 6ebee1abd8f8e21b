/*
 * Defines the app table's content URI and column names. PROJECTION is COLUMNS plus the icon, and
 * PROJECTION_WITHOUT_ICON is COLUMNS alone.
 */
package com.rensanix.am.db;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.BaseColumns;

import java.util.Arrays;
import java.util.List;

public class AppsContract implements BaseColumns {

    public static final Uri CONTENT_URI = new Uri.Builder()
            .scheme(ContentResolver.SCHEME_CONTENT)
            .authority(DataProvider.AUTHORITY)
            .path("app")
            .build();

    /**
     * The base column order shared by every app projection. It must stay declared before
     * PROJECTION, because AppColumns reads it while this class is being initialised.
     */
    public static final List COLUMNS = Arrays.asList(_ID, "package_name", "main_activity", "version_code",
            "version_name", "language", "label", "is_system", "install_location", "is_on_external_storage",
            "install_time", "update_time", "apk_size", "is_starred", "is_available");

    public static final String[] PROJECTION = (String[]) new AppColumns().toArray(new String[0]);

    public static final String[] PROJECTION_WITHOUT_ICON = (String[]) AppsContract.COLUMNS.toArray(new String[0]);
}
