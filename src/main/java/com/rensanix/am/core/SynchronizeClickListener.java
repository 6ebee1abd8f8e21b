package com.rensanix.am.core;

import android.view.View;

/**
 * Run a synchronization and report its result.
 */
class SynchronizeClickListener implements View.OnClickListener
{
	/** The Parent Activity */
	final SettingsActivity activity;
	
	SynchronizeClickListener(final SettingsActivity settingsActivity)
	{
		activity = settingsActivity;
	}
	
	@Override
	public void onClick(final View v)
	{
		// A new task is created for every click. The callback is attached before execute() starts
		// it.
		SynchronizeTask task = new SynchronizeTask(activity, false);
		task.setSynchronizeListener(new SynchronizeCallback(this));
		task.execute();
	}
}
