/*
 * Each check change is written straight to the QR-code-icon-inside setting through the activity's
 * settings object.
 */
package com.rensanix.am.core;

import android.widget.CompoundButton;

/**
 * OnQrCodeIcon changed
 */
class QrCodeIconListener implements CompoundButton.OnCheckedChangeListener
{
	final SettingsActivity activity;

	QrCodeIconListener(final SettingsActivity settingsActivity)
	{
		activity = settingsActivity;
	}

	@Override
	public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked)
	{
		activity.settings.setQrCodeIconInside(isChecked);
	}
}
