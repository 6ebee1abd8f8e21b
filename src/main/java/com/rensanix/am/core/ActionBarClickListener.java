/*
 * Toggles the list or grid mode of its GroupAppsFragment whenever the action-bar image it is
 * attached to is tapped.
 */
package com.rensanix.am.core;

import android.view.View;

class ActionBarClickListener implements View.OnClickListener {
	final GroupAppsFragment fragment;

	ActionBarClickListener(GroupAppsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.toggleViewMode();
	}
}
