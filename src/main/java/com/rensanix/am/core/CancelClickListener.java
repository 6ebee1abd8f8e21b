/*
 * Serves as the dialog's cancel button: edits to the label or the icon are never written to the
 * repository.
 */
package com.rensanix.am.core;

import android.view.View;

/**
 * Simply dismisses the dialog.
 */
class CancelClickListener implements View.OnClickListener {
  final GroupEditDialog dialog;

  CancelClickListener(GroupEditDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
  }
}
