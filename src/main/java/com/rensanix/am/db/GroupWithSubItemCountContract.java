/*
 * Gives the content URI and projections for groups with their sub-group and app counts, matching
 * the columns of the groups_with_sub_item_count view. The full projection includes the icon, while
 * the other leaves it out; both end with the two counts.
 */
package com.rensanix.am.db;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.BaseColumns;

public class GroupWithSubItemCountContract implements BaseColumns {

    public static final Uri CONTENT_URI = new Uri.Builder()
            .scheme(ContentResolver.SCHEME_CONTENT)
            .authority(DataProvider.AUTHORITY)
            .path("group_with_sub_item_count")
            .build();

    public static final String[] PROJECTION = (String[]) new GroupWithSubItemCountColumns().toArray(new String[0]);

    public static final String[] PROJECTION_WITHOUT_ICON = (String[]) new GroupWithSubItemCountSummaryColumns().toArray(new String[0]);
}
