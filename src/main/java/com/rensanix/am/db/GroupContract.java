/*
 * Defines the group content URI and column names. The full projection appends the icon to COLUMNS;
 * the icon-free projection is COLUMNS alone.
 */
package com.rensanix.am.db;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.BaseColumns;

import java.util.Arrays;
import java.util.List;

public class GroupContract implements BaseColumns {

    public static final Uri CONTENT_URI = new Uri.Builder()
            .scheme(ContentResolver.SCHEME_CONTENT)
            .authority(DataProvider.AUTHORITY)
            .path("group")
            .build();

    /**
     * Declared before the projections, because GroupColumns reads it while this class is being
     * initialised.
     */
    public static final List COLUMNS = Arrays.asList(_ID, "parent_id", "label");

    public static final String[] PROJECTION = (String[]) new GroupColumns().toArray(new String[0]);

    public static final String[] PROJECTION_WITHOUT_ICON = (String[]) GroupContract.COLUMNS.toArray(new String[0]);
}
