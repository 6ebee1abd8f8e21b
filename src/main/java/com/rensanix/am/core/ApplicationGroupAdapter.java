/*
 * Binds group and shortcut rows from a cursor to grid items that show an icon, a label and a star
 * marker. Column indexes are looked up lazily in newView and reused by bindView, so bindView
 * relies on newView having run first. Group icons are decoded from blob data once per row id and
 * kept in the application's shared image cache, while shortcut icons are decoded again on each
 * bind.
 */
package com.rensanix.am.core;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensanix.utils.BitmapUtils;

public class ApplicationGroupAdapter extends CursorAdapter {

    /**
     * Each column index starts at -1, meaning it has not been looked up yet. newView fills it from
     * the cursor on first use and keeps it after that.
     */
    protected int typeColumn;

    protected int idColumn;

    protected int iconColumn;

    protected int labelColumn;

    protected int starredColumn;

    /**
     * This is the application's shared image cache, and its keys are row ids.
     */
    private BaseFragment iconCache;

    private int shortcutTextColor;

    private int groupTextColor;

    public ApplicationGroupAdapter(Context context, Cursor c) {
        // autoRequery is false, so the adapter never requeries the cursor by itself when the
        // content changes.
        super(context, c, false);
        this.typeColumn = -1;
        this.idColumn = -1;
        this.iconColumn = -1;
        this.labelColumn = -1;
        this.starredColumn = -1;

        this.iconCache = ((AmApplication) context.getApplicationContext()).getImageCache();

        TypedArray a = context
                .obtainStyledAttributes(new int[]{AttrIds.shortcutViewGroupGridItemLabelTextColor});
        // Each text color comes from a theme attribute. If the theme leaves the attribute unset,
        // the color falls back to 0, which is fully transparent.
        this.shortcutTextColor = a.getColor(0, 0);
        a.recycle();
        a = context
                .obtainStyledAttributes(new int[]{AttrIds.applicationGroupGridItemLabelTextColor});
        this.groupTextColor = a.getColor(0, 0);
        a.recycle();
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        if (this.idColumn == -1) {
            this.idColumn = cursor.getColumnIndex("_id");
        }
        if (this.typeColumn == -1) {
            this.typeColumn = cursor.getColumnIndex("type");
        }
        if (this.iconColumn == -1) {
            this.iconColumn = cursor.getColumnIndex("icon");
        }
        if (this.labelColumn == -1) {
            this.labelColumn = cursor.getColumnIndex("label");
        }
        if (this.starredColumn == -1) {
            this.starredColumn = cursor.getColumnIndex("is_starred");
        }
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(LayoutResources.application_group_grid_item, parent, false);
        // The holder is stored as the view's tag, so bindView can reach the child views without
        // calling findViewById again.
        GroupItemViewHolder holder = new GroupItemViewHolder();
        holder.icon = (ImageView) view.findViewById(IdResources.icon);
        holder.label = (TextView) view.findViewById(IdResources.label);
        holder.star = (ImageView) view.findViewById(IdResources.star);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        GroupItemViewHolder holder = (GroupItemViewHolder) view.getTag();
        int type = cursor.getInt(this.typeColumn);
        long id = cursor.getLong(this.idColumn);
        Bitmap icon;
        // Type 1 rows are shortcuts; their icons are not cached
        if (type == 1) {
            holder.label.setTextColor(this.shortcutTextColor);
            icon = BitmapUtils.decodeBitmap(cursor.getBlob(this.iconColumn));
        } else {
            holder.label.setTextColor(this.groupTextColor);
            // A cached group icon is reused when present. On a miss the blob is decoded and stored
            // under the row id, so later binds of the same id skip the decoding.
            icon = this.iconCache.get(id);
            if (icon == null) {
                icon = BitmapUtils.decodeBitmap(cursor.getBlob(this.iconColumn));
                this.iconCache.put(id, icon);
            }
        }
        holder.icon.setImageBitmap(icon);
        holder.label.setText(cursor.getString(this.labelColumn));
        // Only a starred value of exactly 1 shows the star. Any other value hides it and also
        // removes the space it takes in the layout.
        holder.star
                .setVisibility(cursor.getInt(this.starredColumn) == 1 ? View.VISIBLE
                        : View.GONE);
    }

}
