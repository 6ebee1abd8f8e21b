/*
 * Holds the list-row views that AppListAdapter.newView looks up once and bindView fills for every
 * row.
 */
package com.rensanix.am.core;

import android.view.View;
import android.widget.TextView;

class AppListViewHolder {
	public TextView versionView;
	public TextView sizeView;
	public TextView installTimeView;
	public TextView updateTimeView;
	public View groupsRow;
	public TextView groupsView;
}
