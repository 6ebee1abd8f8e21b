/*
 * Opens an icon chooser from a GroupEditDialog. It passes GroupEditDialog.tag to the chooser and
 * shows the chooser under IconChooserFragment.TAG.
 */
package com.rensanix.am.core;

import android.view.View;

import com.rensanix.utils.UiUtils;

class FolderClickListener implements View.OnClickListener {

    final GroupEditDialog fragment;

    FolderClickListener( GroupEditDialog groupEditDialog ) {
        fragment = groupEditDialog;
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick( View v ) {
        final IconChooserFragment iconChooser = IconChooserFragment
                .newInstance( GroupEditDialog.tag );
        // The dialog is shown on the edit dialog's activity, so that fragment must still be
        // attached.
        UiUtils.showDialog( fragment.getActivity(), iconChooser,
                IconChooserFragment.TAG );
    }
}
