package com.rensanix.am.core;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

/**
 * A helper class to enable ok button only if the label is not empty.
 */
class LabelTextWatcher implements TextWatcher {
  final GroupEditDialog dialog;
  final Button okButton;

  LabelTextWatcher(GroupEditDialog dialog, Button okButton) {
    this.dialog = dialog;
    this.okButton = okButton;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void afterTextChanged(Editable s) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // Whitespace-only labels count as empty, matching the trim applied before saving.
    okButton.setEnabled(s.toString().trim().length() > 0);
  }
}
