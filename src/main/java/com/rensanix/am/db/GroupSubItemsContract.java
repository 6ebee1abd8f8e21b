/*
 * Holds only the content URI for a group's sub items under the shared provider authority, with no
 * column lists of its own.
 */
package com.rensanix.am.db;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.BaseColumns;

public class GroupSubItemsContract implements BaseColumns {

    public static final Uri CONTENT_URI = new Uri.Builder()
            .scheme(ContentResolver.SCHEME_CONTENT)
            .authority(DataProvider.AUTHORITY)
            .path("group_sub_items")
            .build();
}
