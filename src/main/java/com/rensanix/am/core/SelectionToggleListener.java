/*
 * Grid tap handler for the add applications dialog. It toggles the tapped row id in the dialog's
 * selectedIds and then refreshes the grid so the highlights match.
 */
package com.rensanix.am.core;

import android.view.View;
import android.widget.AdapterView;

class SelectionToggleListener implements AdapterView.OnItemClickListener {
	final AddApplicationsDialog dialog;
	final ApplicationGridAdapter adapter;

	SelectionToggleListener(AddApplicationsDialog dialog, ApplicationGridAdapter adapter) {
		this.dialog = dialog;
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		// Boxed as Long so it equals the ids the grid adapter checks for.
		Long itemId = Long.valueOf(id);
		if (dialog.selectedIds.contains(itemId)) {
			dialog.selectedIds.remove(itemId);
		} else {
			dialog.selectedIds.add(itemId);
		}
		adapter.notifyDataSetChanged();
	}
}
