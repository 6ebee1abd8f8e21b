/*
 * Cancel button handler for the add applications dialog. It dismisses the dialog without saving
 * the selection.
 */
package com.rensanix.am.core;

import android.view.View;

class CancelClickListener2 implements View.OnClickListener {
	final AddApplicationsDialog dialog;

	CancelClickListener2(AddApplicationsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
