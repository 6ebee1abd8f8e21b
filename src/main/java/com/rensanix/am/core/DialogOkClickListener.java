/*
 * Sends an OK click on a ConfirmDialogFragment to the listener that getOkListener resolves,
 * together with the dialog's id and argument bundle. If no listener resolves, the dialog simply
 * closes.
 */
package com.rensanix.am.core;

import android.view.View;

class DialogOkClickListener implements View.OnClickListener {

    final ConfirmDialogFragment fragment;

    DialogOkClickListener( ConfirmDialogFragment confirmDialogFragment ) {
        fragment = confirmDialogFragment;
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick( View v ) {
        // send event to listener
        final DialogOkListener listener = fragment
                .getOkListener();
        // When a listener exists, this code does not dismiss the dialog, so the listener must
        // close it if needed.
        if ( listener != null ) {
            listener.onDialogConfirm(
                    fragment, fragment.dialogId, fragment.dialogArgs );
        }
        else {
            // no listener, just close the dialog
            fragment.dismiss();
        }
    }
}
