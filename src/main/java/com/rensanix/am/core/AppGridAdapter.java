/*
 * Uses the shared icon, label and star binding with the grid-item layout resource.
 */
package com.rensanix.am.core;

import android.content.Context;
import android.database.Cursor;

/**
 * Render application icons within a GridView.
 */
public class AppGridAdapter extends ApplicationCursorAdapter {

	public AppGridAdapter(Context context, Cursor c) {
		super(context, c, LayoutResources.application_group_grid_item);
	}
}
