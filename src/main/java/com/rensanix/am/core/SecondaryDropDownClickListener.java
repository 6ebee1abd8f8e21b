package com.rensanix.am.core;

import android.view.View;

class SecondaryDropDownClickListener implements View.OnClickListener {

    final SettingsActivity activity;

    final View popupView;

    SecondaryDropDownClickListener(SettingsActivity activity, View popupView) {
        this.activity = activity;
        this.popupView = popupView;
    }

    public void onClick(View v) {
        // The popup is shifted right by the anchor width minus popupView's measured width, e.g.
        // 300 - 120 = 180 px.
        activity.opacityPopup.showAsDropDown(activity.changeOpacityButton,
                activity.changeOpacityButton.getWidth() - popupView.getMeasuredWidth(), 0);
    }

}
