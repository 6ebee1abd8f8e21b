/*
 * Handles a grid tap: closes the chooser, then passes the tapped icon to the parent fragment if
 * that fragment is still found by tag and implements IconSelectListener.
 */
package com.rensanix.am.core;

import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

class IconGridClickListener implements AdapterView.OnItemClickListener {
    private final IconChooserFragment fragment;

    IconGridClickListener(IconChooserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.dismiss();

        // The parent is looked up through the activity's support fragment manager using the tag
        // given to newInstance.
        Fragment parentFragment = fragment.getActivity().getSupportFragmentManager().findFragmentByTag(fragment.parentFragmentTag);
        if (parentFragment != null && parentFragment instanceof IconSelectListener) {
            // The bitmap comes from the current source at the tapped position and may be null if
            // it failed to load; it is passed on as is.
            Bitmap icon = fragment.currentSource.getIcon(position);
            ((IconSelectListener) parentFragment).onIconSelected(icon);
        }
    }
}
