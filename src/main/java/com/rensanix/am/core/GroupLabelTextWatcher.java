/*
 * Keeps the new-group OK button enabled only while the label field holds text that is not blank.
 * Only onTextChanged does any work.
 */
package com.rensanix.am.core;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

class GroupLabelTextWatcher implements TextWatcher {

    final Button button;

    final NewGroupDialogFragment fragment;

    GroupLabelTextWatcher( NewGroupDialogFragment newGroupDialogFragment,
            Button okButton ) {
        fragment = newGroupDialogFragment;
        button = okButton;
    }

    @Override
    public void beforeTextChanged( CharSequence s, int start, int count,
            int after ) {
        // not used
    }

    @Override
    public void onTextChanged( CharSequence s, int start, int before, int count ) {
        // Trimming means a label of only spaces, such as "  ", has length 0 and disables the
        // button. This matches the trimmed label that NewGroupOkClickListener stores.
        button.setEnabled( s.toString().trim().length() > 0 );
    }

    @Override
    public void afterTextChanged( Editable s ) {
        // not used
    }
}
