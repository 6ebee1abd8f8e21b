/*
 * Binds each cursor row to a view that shows the application's icon, its label and a star marker,
 * inflating the layout resource the subclass passes in. newView caches the indexes of the _id,
 * icon, label and is_starred columns on first use and stores an AppGridViewHolder under a keyed
 * tag, so subclasses can keep their own holder on the same view. bindView decodes the icon blob
 * only when the application-wide image cache has no bitmap for the row's id, and highlights the
 * label against filterText whenever that text is non-empty.
 */
package com.rensanix.am.core;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.support.v4.widget.CursorAdapter;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensanix.utils.BitmapUtils;
import com.rensanix.utils.SearchHighlighter;

/**
 * An adapter that renders common application views in the GridView and ListView
 * widgets.
 */
public abstract class ApplicationCursorAdapter extends CursorAdapter {
	/**
	 * Obtained from AmApplication and keyed by the row's _id value, so one decoded bitmap is
	 * shared by every adapter that uses the cache.
	 */
	private BaseFragment imageCache;
	private int layoutResId;
	private SearchHighlighter highlighter;
	/**
	 * Set through setFilterText; null or empty shows labels without highlighting.
	 */
	private String filterText;
	/**
	 * -1 means the column has not been looked up yet.
	 */
	private int idColumn = -1;
	private int iconColumn = -1;
	private int labelColumn = -1;
	private int starredColumn = -1;

	public ApplicationCursorAdapter(Context context, Cursor c, int layoutResId) {
		// The false argument turns off CursorAdapter's automatic requery; new data arrives by
		// swapping in another cursor.
		super(context, c, false);
		this.layoutResId = layoutResId;
		highlighter = new SearchHighlighter(context.getResources().getColor(
				ColorIds.application_label_heiglight));
		AmApplication application = (AmApplication) context
				.getApplicationContext();
		imageCache = application.getImageCache();
	}

	public void setFilterText(String filterText) {
		this.filterText = filterText;
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		// look up the column indexes only once
		if (idColumn == -1) {
			idColumn = cursor.getColumnIndex("_id");
		}

		if (iconColumn == -1) {
			iconColumn = cursor.getColumnIndex("icon");
		}

		if (labelColumn == -1) {
			labelColumn = cursor.getColumnIndex("label");
		}

		if (starredColumn == -1) {
			starredColumn = cursor.getColumnIndex("is_starred");
		}

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(layoutResId, parent, false);
		AppGridViewHolder holder = new AppGridViewHolder();
		holder.iconView = (ImageView) view.findViewById(IdResources.icon);
		holder.labelView = (TextView) view.findViewById(IdResources.label);
		holder.starView = (ImageView) view.findViewById(IdResources.star);
		view.setTag(IdResources.tag_application_base_view_holder, holder);
		return view;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		AppGridViewHolder holder = (AppGridViewHolder) view
				.getTag(IdResources.tag_application_base_view_holder);

		// icon
		long appId = cursor.getLong(idColumn);
		Bitmap icon = imageCache.get(appId);
		// On a cache miss the icon blob is decoded once and stored, so later binds of the same
		// application reuse the bitmap.
		if (icon == null) {
			byte[] data = cursor.getBlob(iconColumn);
			icon = BitmapUtils.decodeBitmap(data);
			imageCache.put(appId, icon);
		}
		holder.iconView.setImageBitmap(icon);

		// label
		String label = cursor.getString(labelColumn);
		if (TextUtils.isEmpty(filterText)) {
			holder.labelView.setText(label);
		} else {
			SpannableString text = highlighter.highlight(label, filterText,
					false);
			holder.labelView.setText(text);
		}

		// "starred" indicator
		int isStarred = cursor.getInt(starredColumn);
		// Only the value 1 shows the star; 0 or any other value hides it.
		holder.starView.setVisibility(isStarred == 1 ? View.VISIBLE : View.GONE);
	}
}
