/*
 * Dismisses the filter popup on every click; only when the clicked view id differs from filterMode
 * does it store the id, recheck the radio buttons, update the subtitle and reload the data.
 */
package com.rensanix.am.core;

import android.view.View;

class FilterClickListener implements View.OnClickListener {
	final AllApplicationsFragment fragment;

	FilterClickListener(AllApplicationsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.filterPopup.dismiss();
		int viewId = v.getId();

		if (fragment.filterMode != viewId) {
			fragment.filterMode = viewId;
			fragment.syncFilterChecks();
			fragment.updateSubtitle();
			fragment.reloadData();
		}
	}
}
