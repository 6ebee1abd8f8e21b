/*
 * Adds two raw group strings, ids and labels, to an app entry read from a query that also returns
 * the app columns.
 */
package com.rensanix.am.model;

import android.database.Cursor;

/**
 * App information with its group IDs and group labels.
 */
public class GroupedAppInfo extends AppInfo {
    public String getGroupIds() {
        return groupIds;
    }

    public void setGroupIds(String groupIds) {
        this.groupIds = groupIds;
    }

    public String getGroupLabels() {
        return groupLabels;
    }

    public void setGroupLabels(String groupLabels) {
        this.groupLabels = groupLabels;
    }

    protected void readGroupFromCursor(Cursor cursor, GroupColumns groupColumns) {
        // The base fields are read first through the inherited readFromCursor, which accepts
        // groupColumns because GroupColumns extends AppColumns. The group strings are then stored
        // as returned, without parsing.
        super.readFromCursor(cursor, groupColumns);
        if (groupColumns.groupIdsColumn != -1) {
            setGroupIds(cursor.getString(groupColumns.groupIdsColumn));
        }
        if (groupColumns.groupLabelsColumn != -1) {
            setGroupLabels(cursor.getString(groupColumns.groupLabelsColumn));
        }
    }

    /**
     * Use this instead of AppInfo.fromCursor when the query carries group columns, since that
     * method creates a plain AppInfo with no group fields.
     */
    public static GroupedAppInfo fromGroupCursor(Cursor cursor, GroupColumns groupColumns) {
        GroupedAppInfo groupedAppInfo = new GroupedAppInfo();
        groupedAppInfo.readGroupFromCursor(cursor, groupColumns);
        return groupedAppInfo;
    }

    private String groupIds;
    private String groupLabels;
}
