package com.rensanix.am.core;

import android.view.View;

class AnchorClickListener implements View.OnClickListener {
    final IconChooserFragment fragment;
    final View anchorView;

    AnchorClickListener(IconChooserFragment fragment, View anchorView) {
        this.fragment = fragment;
        this.anchorView = anchorView;
    }

    @Override
    public void onClick(View v) {
        // The x offset aligns the popup's right edge with the button's. A 300px button and a 200px
        // popup give an offset of 100.
        fragment.popupWindow.showAsDropDown(fragment.iconSetButton, fragment.iconSetButton.getWidth() - anchorView.getMeasuredWidth(), 0);
    }
}
