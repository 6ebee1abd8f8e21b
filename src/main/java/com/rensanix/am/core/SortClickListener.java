/*
 * Dismisses the sort popup on every click; only a new radio-button id is stored as sortMode,
 * followed by rechecking the buttons and reloading, and the subtitle is left as it is because it
 * reflects only the filter.
 */
package com.rensanix.am.core;

import android.view.View;

class SortClickListener implements View.OnClickListener {
	final AllApplicationsFragment fragment;

	SortClickListener(AllApplicationsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.sortPopup.dismiss();
		int viewId = v.getId();

		if (fragment.sortMode != viewId) {
			fragment.sortMode = viewId;
			fragment.syncSortChecks();
			fragment.reloadData();
		}
	}
}
