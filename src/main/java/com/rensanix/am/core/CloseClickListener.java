/*
 * Finishes the AssignGroupsActivity it holds whenever the view it is attached to is clicked.
 */
package com.rensanix.am.core;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final AssignGroupsActivity activity;

	CloseClickListener(AssignGroupsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
