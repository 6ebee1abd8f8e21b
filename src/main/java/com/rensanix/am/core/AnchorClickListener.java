/*
 * Shows the chooser's source popup below iconSetButton, shifted so that the popup's right edge
 * lines up with the button's right edge.
 */
package com.rensanix.am.core;

import android.view.View;

class AnchorClickListener implements View.OnClickListener {
    final IconChooserFragment fragment;
    final View popupView;

    AnchorClickListener(IconChooserFragment fragment, View popupView) {
        this.fragment = fragment;
        this.popupView = popupView;
    }

    @Override
    public void onClick(View v) {
        // The x offset is the button width minus the popup width. For example, a 300px button and
        // a 200px popup give an offset of 100. This relies on onCreateView having measured
        // popupView.
        fragment.popupWindow.showAsDropDown(fragment.iconSetButton, fragment.iconSetButton.getWidth() - popupView.getMeasuredWidth(), 0);
    }
}
