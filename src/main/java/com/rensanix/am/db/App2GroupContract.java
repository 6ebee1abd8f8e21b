/*
 * Builds the content URI for app-to-group link rows from the shared provider authority and the
 * app_2_group path.
 */
package com.rensanix.am.db;

import android.content.ContentResolver;
import android.net.Uri;

public class App2GroupContract {

    public static final Uri CONTENT_URI = new Uri.Builder()
            .scheme(ContentResolver.SCHEME_CONTENT)
            .authority(DataProvider.AUTHORITY)
            .path("app_2_group")
            .build();
}
