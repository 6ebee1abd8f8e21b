/*
 * On every check change, stores the checkbox state at once as the press-back-twice-to-exit
 * setting, through the activity's settings object.
 */
package com.rensanix.am.core;

import android.widget.CompoundButton;

/**
 * PressBackTwiceToExit changed
 */
class PressBackTwiceListener implements CompoundButton.OnCheckedChangeListener
{
	final SettingsActivity activity;

	PressBackTwiceListener(final SettingsActivity settingsActivity)
	{
		activity = settingsActivity;
	}

	@Override
	public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked)
	{
		activity.settings.setPressBackTwiceToExit(isChecked);
	}
}
