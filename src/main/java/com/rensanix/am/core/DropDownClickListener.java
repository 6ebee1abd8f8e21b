package com.rensanix.am.core;

import android.view.View;

class DropDownClickListener implements View.OnClickListener {

    final SettingsActivity activity;

    final View popupView;

    DropDownClickListener(SettingsActivity activity, View popupView) {
        this.activity = activity;
        this.popupView = popupView;
    }

    public void onClick(View v) {
        // The popup is shifted right by the anchor width minus popupView's measured width, e.g.
        // 300 - 120 = 180 px.
        activity.backgroundColorPopup.showAsDropDown(activity.changeBackgroundColorButton,
                activity.changeBackgroundColorButton.getWidth() - popupView.getMeasuredWidth(), 0);
    }

}
