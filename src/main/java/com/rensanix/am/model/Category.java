/*
 * Holds a category's id, parent id, label and icon, plus an untyped list of children that nothing
 * here fills. Objects come from the three-argument constructor, which sets id to -1, or from
 * fromCursor, which reads the columns located by a CategoryColumns.
 */
package com.rensanix.am.model;

import android.database.Cursor;
import android.graphics.Bitmap;

import com.rensanix.utils.BitmapUtils;

import java.util.ArrayList;

/**
 * Metadata of a category.
 */
public class Category {

    public Category() {
    }

    /**
     * Sets id to -1 explicitly, while the no-argument constructor leaves it at 0 until
     * readFromCursor supplies one.
     */
    public Category(long parentId, String label, Bitmap icon) {
        this.id = -1;
        this.parentId = parentId;
        this.label = label;
        this.icon = icon;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public byte[] getIconBytes() {
        // Converts the icon with BitmapUtils.toPngBytes on every call, the counterpart of
        // setIcon(byte[]).
        return BitmapUtils.toPngBytes(icon);
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public void setIcon(byte[] iconBytes) {
        this.icon = BitmapUtils.decodeBitmap(iconBytes);
    }

    public ArrayList getChildren() {
        return children;
    }

    public void setChildren(ArrayList children) {
        this.children = children;
    }

    /**
     * Reads only columns whose index is not -1, so a query without parent_id or icon leaves those
     * fields unchanged; the cursor must be positioned on a row.
     */
    protected void readFromCursor(Cursor cursor, CategoryColumns categoryColumns) {
        if (categoryColumns.idColumn != -1) {
            setId(cursor.getLong(categoryColumns.idColumn));
        }
        if (categoryColumns.parentIdColumn != -1) {
            setParentId(cursor.getLong(categoryColumns.parentIdColumn));
        }
        if (categoryColumns.labelColumn != -1) {
            setLabel(cursor.getString(categoryColumns.labelColumn));
        }
        if (categoryColumns.iconColumn != -1) {
            setIcon(cursor.getBlob(categoryColumns.iconColumn));
        }
    }

    public static Category fromCursor(Cursor cursor, CategoryColumns categoryColumns) {
        Category category = new Category();
        category.readFromCursor(cursor, categoryColumns);
        return category;
    }

    private long id;
    private long parentId;
    private String label;
    private Bitmap icon;
    private ArrayList children;
}
