/*
 * Adds list-only details to the shared icon, label and star binding: version name, formatted APK
 * size, install and update dates, and the group_labels text. Column indexes are looked up on the
 * first newView and reused. A second holder with these views is stored as the view's untagged tag,
 * separate from the keyed tag the base class uses, and bindView reads it back for every row.
 */
package com.rensanix.am.core;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rensanix.utils.UiUtils;

import java.text.DateFormat;
import java.util.Date;

/**
 * Render application icons within a ListView.
 */
public class AppListAdapter extends ApplicationCursorAdapter {
	/**
	 * The short date format for the context's locale, from
	 * android.text.format.DateFormat.getDateFormat.
	 */
	private DateFormat dateFormat;
	/**
	 * -1 means the column has not been looked up yet; newView sets it once.
	 */
	private int versionNameColumn = -1;
	private int apkSizeColumn = -1;
	private int installTimeColumn = -1;
	private int updateTimeColumn = -1;
	private int groupLabelsColumn = -1;

	public AppListAdapter(Context context, Cursor c) {
		super(context, c, LayoutResources.application_list_item);
		dateFormat = android.text.format.DateFormat.getDateFormat(context);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View view = super.newView(context, cursor, parent);

		// getColumnIndex returns -1 for a missing column, so in that case the lookup is repeated
		// on later calls.
		if (versionNameColumn == -1) {
			versionNameColumn = cursor.getColumnIndex("version_name");
		}

		if (apkSizeColumn == -1) {
			apkSizeColumn = cursor.getColumnIndex("apk_size");
		}

		if (installTimeColumn == -1) {
			installTimeColumn = cursor.getColumnIndex("install_time");
		}

		if (updateTimeColumn == -1) {
			updateTimeColumn = cursor.getColumnIndex("update_time");
		}

		if (groupLabelsColumn == -1) {
			groupLabelsColumn = cursor.getColumnIndex("group_labels");
		}

		AppListViewHolder holder = new AppListViewHolder();
		holder.versionView = (TextView) view.findViewById(IdResources.version);
		holder.sizeView = (TextView) view.findViewById(IdResources.size);

		// The install and update row is hidden below Gingerbread (API 9), and bindView skips
		// filling it there.
		int visibility = Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD ? View.VISIBLE
				: View.GONE;
		view.findViewById(IdResources.install_update_time_row).setVisibility(
				visibility);

		holder.installTimeView = (TextView) view.findViewById(IdResources.install_time);
		holder.updateTimeView = (TextView) view.findViewById(IdResources.update_time);
		holder.groupsRow = view.findViewById(IdResources.groups_row);
		holder.groupsView = (TextView) view.findViewById(IdResources.groups);
		view.setTag(holder);

		return view;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		super.bindView(view, context, cursor);
		AppListViewHolder holder = (AppListViewHolder) view.getTag();

		// version name
		holder.versionView.setText(cursor.getString(versionNameColumn));

		// size
		long apkSize = cursor.getLong(apkSizeColumn);
		holder.sizeView
				.setText(UiUtils.formatFileSize(apkSize));

		// install, update time
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			// The stored times are passed to Date as milliseconds since the epoch and shown
			// without a time of day.
			holder.installTimeView.setText(dateFormat.format(new Date(cursor
					.getLong(installTimeColumn))));
			holder.updateTimeView.setText(dateFormat.format(new Date(cursor
					.getLong(updateTimeColumn))));
		}

		// groups
		String groupLabels = cursor.getString(groupLabelsColumn);
		// A null group_labels hides the whole groups row; its text is then left as it was, because
		// the row is invisible.
		holder.groupsRow
				.setVisibility(groupLabels != null ? View.VISIBLE : View.GONE);

		if (groupLabels != null) {
			holder.groupsView.setText(groupLabels);
		}
	}
}
