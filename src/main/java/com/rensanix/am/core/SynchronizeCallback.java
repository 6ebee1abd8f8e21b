/*
 * Reports the outcome of a synchronization started from SynchronizeClickListener, showing toasts
 * on the parent listener's activity.
 */
package com.rensanix.am.core;

import android.widget.Toast;

import java.util.Locale;

import org.acra.ACRA;

class SynchronizeCallback implements SynchronizeListener
{
	final SynchronizeClickListener parent;
	
	SynchronizeCallback(final SynchronizeClickListener clickListener)
	{
		parent = clickListener;
	}
	
	@Override
	public void onSynchronizeFinished(final SynchronizeResult result)
	{
		// Uses the default locale for number formatting; the result is a title line followed by
		// the three counts, e.g. "…\nNew: 3, Changed: 1, Deleted: 0" with localised labels.
		final String message = String.format(Locale.getDefault(),
			"%s\n%s: %d, %s: %d, %s: %d",
			parent.activity.getString(
				StringIds.synchronize_finished),
			parent.activity.getString(StringIds.new_installed), result.newInstalledCount,
			parent.activity.getString(StringIds.changed), result.changedCount,
			parent.activity.getString(StringIds.deleted), result.deletedCount);
		Toast.makeText(parent.activity, message, Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void onSynchronizeFailed(final Exception e)
	{
		// The exception goes to ACRA without crashing, and the user sees only a short failure
		// toast.
		ACRA.getErrorReporter().handleSilentException(e);
		Toast.makeText(parent.activity, StringIds.synchronize_failed,
			Toast.LENGTH_SHORT).show();
	}
}
