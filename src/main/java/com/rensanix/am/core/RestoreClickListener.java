/*
 * On click, shows a ConfirmDialogFragment with the restore title and confirmation text, passing 1
 * as the first argument where the backup listener passes 0.
 */
package com.rensanix.am.core;

import android.view.View;

import com.rensanix.utils.UiUtils;

/**
 * 恢复
 */
class RestoreClickListener implements View.OnClickListener
{
	/** The Parent Activity */
	final SettingsActivity activity;
	
	RestoreClickListener(final SettingsActivity settingsActivity)
	{
		activity = settingsActivity;
	}
	
	@Override
	public void onClick(final View v)
	{
		// The click only opens the confirmation dialog; nothing is restored in this method.
		UiUtils.showDialog(
			activity,
			ConfirmDialogFragment.newInstance(
				1,
				null,
				activity.getString(StringIds.restore),
				activity.getString(StringIds.restore_confirm),
				null),
				ConfirmDialogFragment.TAG);
	}
}
