/*
 * A click listener that dismisses the MessageDialogFragment passed to its constructor, whichever
 * view was clicked.
 */
package com.rensanix.am.core;

import android.view.View;

/**
 * 当被点击时关闭Dialog。
 */
class DismissOnClickListener implements View.OnClickListener {

	final MessageDialogFragment dialog;

	DismissOnClickListener(MessageDialogFragment dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
