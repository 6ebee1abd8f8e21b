/*
 * Handler for the title back-and-icon area of any dialog built on BaseDialogFragment. A click
 * dismisses the dialog.
 */
package com.rensanix.am.core;

import android.view.View;

class TitleBackClickListener implements View.OnClickListener {
	final BaseDialogFragment dialog;

	TitleBackClickListener(BaseDialogFragment dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
