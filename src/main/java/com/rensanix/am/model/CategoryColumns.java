/*
 * Looks up the cursor's column indices for the category fields once, so each row read skips name
 * lookups; an index stays -1 when getColumnIndex finds no such column.
 */
package com.rensanix.am.model;

import android.database.Cursor;

/**
 * Column indices for Category.
 */
public class CategoryColumns {

    public CategoryColumns(Cursor cursor) {
        idColumn = cursor.getColumnIndex("_id");
        parentIdColumn = cursor.getColumnIndex("parent_id");
        labelColumn = cursor.getColumnIndex("label");
        iconColumn = cursor.getColumnIndex("icon");
    }
    public int idColumn = -1;
    int parentIdColumn = -1;
    public int labelColumn = -1;
    public int iconColumn = -1;
}
