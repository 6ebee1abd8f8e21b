/*
 * On click, shows a ConfirmDialogFragment with the backup title and confirmation text under
 * ConfirmDialogFragment.TAG, passing 0 as the first argument where the restore listener passes 1.
 */
package com.rensanix.am.core;

import android.view.View;

import com.rensanix.utils.UiUtils;

/**
 * 备份
 */
class BackupClickListener implements View.OnClickListener
{
	/** The Parent Activity */
	final SettingsActivity activity;
	
	BackupClickListener(final SettingsActivity settingsActivity)
	{
		activity = settingsActivity;
	}
	
	@Override
	public void onClick(final View v)
	{
		// The click only opens the confirmation dialog; nothing else happens in this method.
		UiUtils.showDialog(
			activity,
			ConfirmDialogFragment.newInstance(
				0,
				null,
				activity.getString(StringIds.backup),
				activity.getString(StringIds.backup_confirm),
				null),
				ConfirmDialogFragment.TAG);
	}
}
