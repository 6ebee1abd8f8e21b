package com.rensanix.am.core;

import android.view.View;

class SecondaryDropDownClickListener implements View.OnClickListener {

    final SettingsActivity activity;

    final View anchorView;

    SecondaryDropDownClickListener(SettingsActivity activity, View anchorView) {
        this.activity = activity;
        this.anchorView = anchorView;
    }

    public void onClick(View v) {
        // The popup is shifted right by the anchor width minus anchorView's measured width, e.g.
        // 300 - 120 = 180 px.
        activity.opacityPopup.showAsDropDown(activity.changeOpacityButton,
                activity.changeOpacityButton.getWidth() - anchorView.getMeasuredWidth(), 0);
    }

}
