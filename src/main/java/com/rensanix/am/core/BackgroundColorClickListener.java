/*
 * Handles taps on the background color choices in the settings popup. It closes the popup, maps
 * the tapped view to a color theme, updates the shown selection and then saves the theme.
 */
package com.rensanix.am.core;

import android.view.View;

class BackgroundColorClickListener implements View.OnClickListener {

    final SettingsActivity activity;

    BackgroundColorClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.backgroundColorPopup.dismiss();

        ColorTheme theme;
        if(v.getId() == IdResources.shortcut_view_background_color_black) {
            theme = ColorTheme.BLACK;
        } else if(v.getId() == IdResources.shortcut_view_background_color_white) {
            theme = ColorTheme.WHITE;
        } else {
            // Any view other than the two color views is rejected.
            throw new IllegalArgumentException();
        }

        activity.updateBackgroundColorSelection(theme);
        activity.settings.setBackgroundColor(theme);
    }

}
