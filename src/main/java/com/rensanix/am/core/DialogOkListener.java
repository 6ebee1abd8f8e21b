package com.rensanix.am.core;

import android.os.Bundle;

/**
 * callback interface to identify user confirmed the confirm dialog
 * 
 */
public interface DialogOkListener {
    /**
     * Called when the user clicks the ok button
     * @param dialogFragment the dialog that has been confirmed
     * @param dialogId the dialogs id
     * @param dialogArgs optional bundle passed as an argument
     */
    public void
            onDialogConfirm( ConfirmDialogFragment dialogFragment,
                    int dialogId, Bundle dialogArgs );
}
