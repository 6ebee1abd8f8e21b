/*
 * Cancel button handler for the application context menu. It dismisses the dialog and leaves group
 * edits unsaved.
 */
package com.rensanix.am.core;

import android.view.View;

class CancelClickListener3 implements View.OnClickListener {
	final ApplicationContextMenuDialog dialog;

	CancelClickListener3(ApplicationContextMenuDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
