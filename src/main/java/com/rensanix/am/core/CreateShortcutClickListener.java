package com.rensanix.am.core;

import android.content.Intent;
import android.view.View;

/**
 * Start a new activity to create a Shortcut
 */
class CreateShortcutClickListener implements View.OnClickListener
{
	/** The Parent Activity */
	final SettingsActivity activity;
	
	CreateShortcutClickListener(final SettingsActivity settingsActivity)
	{
		activity = settingsActivity;
	}
	
	@Override
	public void onClick(final View v)
	{
		final Intent intent = new Intent();
		// An explicit intent to CreateShortcutActivity, started from the settings activity itself.
		intent.setClass(activity, CreateShortcutActivity.class);
		activity.startActivity(intent);
	}
}
