package com.rensanix.am.core;

import android.os.Bundle;

/**
 * callback interface to identify user hit cancel on the confirm dialog
 * 
 */
public interface DialogCancelListener {
    /**
     * Called when the user clicks the cancel button
     * @param dialogFragment the dialog that has been cancelled
     * @param dialogId the dialogs id
     * @param dialogArgs optional bundle passed as an argument
     */
    public void
            onDialogCancel( ConfirmDialogFragment dialogFragment, int dialogId,
                    Bundle dialogArgs );
}
