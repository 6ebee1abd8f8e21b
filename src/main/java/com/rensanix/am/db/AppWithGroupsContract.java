/*
 * Addresses the apps-with-groups data through the provider. It offers a full projection that
 * includes the icon blob and a summary projection that leaves the icon out.
 */
package com.rensanix.am.db;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.BaseColumns;

public class AppWithGroupsContract implements BaseColumns {

    public static final Uri CONTENT_URI = new Uri.Builder()
            .scheme(ContentResolver.SCHEME_CONTENT)
            .authority(DataProvider.AUTHORITY)
            .path("app_with_groups")
            .build();

    public static final String[] PROJECTION = (String[]) new AppWithGroupsColumns().toArray(new String[0]);

    public static final String[] PROJECTION_WITHOUT_ICON = (String[]) new AppWithGroupsSummaryColumns().toArray(new String[0]);
}
