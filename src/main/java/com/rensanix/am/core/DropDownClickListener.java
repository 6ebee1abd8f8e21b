package com.rensanix.am.core;

import android.view.View;

class DropDownClickListener implements View.OnClickListener {

    final SettingsActivity activity;

    final View anchorView;

    DropDownClickListener(SettingsActivity activity, View anchorView) {
        this.activity = activity;
        this.anchorView = anchorView;
    }

    public void onClick(View v) {
        // The popup is shifted right by the anchor width minus anchorView's measured width, e.g.
        // 300 - 120 = 180 px.
        activity.backgroundColorPopup.showAsDropDown(activity.changeBackgroundColorButton,
                activity.changeBackgroundColorButton.getWidth() - anchorView.getMeasuredWidth(), 0);
    }

}
