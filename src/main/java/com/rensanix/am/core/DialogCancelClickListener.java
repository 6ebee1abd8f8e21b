/*
 * Sends a cancel click on a ConfirmDialogFragment to the listener that getCancelListener resolves,
 * together with the dialog's id and argument bundle. If no listener resolves, the dialog closes
 * itself.
 */
package com.rensanix.am.core;

import android.view.View;

class DialogCancelClickListener implements View.OnClickListener {

    final ConfirmDialogFragment fragment;

    DialogCancelClickListener( ConfirmDialogFragment confirmDialogFragment ) {
        fragment = confirmDialogFragment;
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick( View v ) {
        // send event to listener
        final DialogCancelListener listener = fragment
                .getCancelListener();
        // When a listener exists, this code does not dismiss the dialog, so closing it is left to
        // the listener.
        if ( listener != null ) {
            listener.onDialogCancel(
                    fragment, fragment.dialogId, fragment.dialogArgs );
        }
        else {
            // no listener, just close the dialog
            fragment.dismiss();
        }
    }

}
