/*
 * Each change of the checkbox is saved at once as the synchronize-on-launch setting through the
 * activity's settings object.
 */
package com.rensanix.am.core;

import android.widget.CompoundButton;

/**
 * On SynchronizeOnLaunch clicked
 */
class SynchronizeOnLaunchListener implements
	CompoundButton.OnCheckedChangeListener
{
	final SettingsActivity activity;
	
	SynchronizeOnLaunchListener(final SettingsActivity settingsActivity)
	{
		activity = settingsActivity;
	}
	
	@Override
	public void onCheckedChanged(
		final CompoundButton buttonView, final boolean isChecked)
	{
		activity.settings.setSynchronizeOnLaunch(isChecked);
	}
}
