/*
 * Opens the activity's QR-size popup below changeQrCodeSizeButton when clicked.
 */
package com.rensanix.am.core;

import android.view.View;

/**
 * Show the popup window as a drop-down, right-aligned to its anchor
 */
class ShowDropDownClickListener implements View.OnClickListener
{
	final SettingsActivity activity;
	final View popupView;
	
	ShowDropDownClickListener(final SettingsActivity settingsActivity, final View popupView)
	{
		activity = settingsActivity;
		this.popupView = popupView;
	}
	
	@Override
	public void onClick(final View v)
	{
		// The x offset is button width minus popup width, e.g. 300 − 180 = 120, so the right edges
		// line up. popupView must already be measured, or its width reads 0 and the popup is
		// left-aligned instead.
		activity.qrCodeSizePopup.showAsDropDown(activity.changeQrCodeSizeButton,
			activity.changeQrCodeSizeButton.getWidth() - popupView.getMeasuredWidth(), 0);
	}
}
