/*
 * Extends the app column indices with the group_ids and group_labels columns, each -1 when the
 * query does not select it.
 */
package com.rensanix.am.model;

import android.database.Cursor;

/**
 * Column indices for GroupedAppInfo.
 */
public class GroupColumns extends AppColumns {
    public GroupColumns(Cursor cursor) {
        super(cursor);

        groupIdsColumn = cursor.getColumnIndex("group_ids");
        groupLabelsColumn = cursor.getColumnIndex("group_labels");
    }

    public int groupIdsColumn = -1;
    public int groupLabelsColumn = -1;
}
