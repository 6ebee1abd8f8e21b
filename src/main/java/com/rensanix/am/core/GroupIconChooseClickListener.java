/*
 * Shows an icon chooser for NewGroupDialogFragment and passes that fragment's TAG to it. The
 * dialog fragment implements IconSelectListener.
 */
package com.rensanix.am.core;

import android.view.View;

import com.rensanix.utils.UiUtils;

class GroupIconChooseClickListener implements View.OnClickListener {

    final NewGroupDialogFragment fragment;

    GroupIconChooseClickListener(
            NewGroupDialogFragment newGroupDialogFragment ) {
        fragment = newGroupDialogFragment;
    }

    @Override
    public void onClick( View v ) {
        final IconChooserFragment iconChooser = IconChooserFragment
                .newInstance( NewGroupDialogFragment.TAG );
        // The chooser is shown on the dialog fragment's activity under IconChooserFragment.TAG.
        UiUtils.showDialog( fragment.getActivity(),
                iconChooser, IconChooserFragment.TAG );
    }
}
