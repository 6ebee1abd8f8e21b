/*
 * Cursor adapter that shows each application row as a grid cell with an icon and a label. Cells
 * whose id is in the shared selectedIds set get a highlight colour. Column indices are looked up
 * once, on the first newView. Decoded icons go into the application-wide image cache keyed by row
 * id, so a blob is not decoded again when its cell comes back into view.
 */
package com.rensanix.am.core;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensanix.utils.BitmapUtils;

import java.util.HashSet;

public class ApplicationGridAdapter extends CursorAdapter {
	HashSet selectedIds;
	int selectedColor;
	int defaultColor;

	/**
	 * -1 means not yet looked up. newView fills these in, and the cursor adapter calls it before
	 * bindView for each new view.
	 */
	private int idColumn = -1;
	private int iconColumn = -1;
	private int labelColumn = -1;
	private BaseFragment imageCache;

	public ApplicationGridAdapter(Context context, Cursor c, HashSet selectedIds) {
		// autoRequery is false, so the adapter does not requery when the content changes.
		super(context, c, false);
		this.imageCache = ((AmApplication) context.getApplicationContext()).getImageCache();
		this.selectedIds = selectedIds;
		this.selectedColor = context.getResources().getColor(ColorIds.holo_blue_light_light);
		this.defaultColor = context.getResources().getColor(ColorIds.background_holo_light);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		if (idColumn == -1) {
			idColumn = cursor.getColumnIndex("_id");
		}
		if (iconColumn == -1) {
			iconColumn = cursor.getColumnIndex("icon");
		}
		if (labelColumn == -1) {
			labelColumn = cursor.getColumnIndex("label");
		}

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View view = inflater.inflate(LayoutResources.application_group_grid_item, parent, false);

		ViewHolder2 holder = new ViewHolder2();
		holder.icon = (ImageView) view.findViewById(IdResources.icon);
		holder.label = (TextView) view.findViewById(IdResources.label);
		view.setTag(holder);
		return view;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		ViewHolder2 holder = (ViewHolder2) view.getTag();
		Bitmap icon = null;
		long id = cursor.getLong(idColumn);
		// On a cache miss the icon blob is decoded and stored, so later binds of the same id reuse
		// that bitmap.
		icon = imageCache.get(id);
		if (icon == null) {
			icon = BitmapUtils.decodeBitmap(cursor.getBlob(iconColumn));
			imageCache.put(id, icon);
		}
		holder.icon.setImageBitmap(icon);
		holder.label.setText(cursor.getString(labelColumn));

		// id is autoboxed to Long, so it matches the Long values that SelectionToggleListener
		// adds.
		if (selectedIds.contains(id)) {
			view.setBackgroundColor(selectedColor);
		} else {
			view.setBackgroundColor(defaultColor);
		}
	}
}
