/*
 * Closes the new-group dialog without saving, so the typed label and any chosen icon are
 * discarded.
 */
package com.rensanix.am.core;

import android.view.View;

class NewGroupCancelClickListener implements View.OnClickListener {

    final NewGroupDialogFragment fragment;

    NewGroupCancelClickListener( NewGroupDialogFragment newGroupDialogFragment ) {
       fragment = newGroupDialogFragment;
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick( View v ) {
        fragment.dismiss();
    }

}
