/*
 * Watches fling gestures on the settings screen and, once enough qualifying upward flings arrive
 * in a row, makes SettingsActivity's backupRestoreView visible.
 */
package com.rensanix.am.core;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Reveals the hidden settings view after ten upward flings in a row.
 */
class HiddenSettingsGestureListener extends GestureDetector.SimpleOnGestureListener
{
	final SettingsActivity activity;
	
	/**
	 * Qualifying flings since the last non-qualifying one; any other fling resets it to zero.
	 */
	private int flingCount = 0;
	
	HiddenSettingsGestureListener(final SettingsActivity settingsActivity)
	{
		activity = settingsActivity;
	}
	
	@Override
	public boolean onFling(
		final MotionEvent e1,
		final MotionEvent e2,
		final float velocityX,
		final float velocityY)
	{
		// Once the view is visible every fling is ignored and the counter stays where it is.
		if (activity.backupRestoreView.getVisibility() != View.VISIBLE)
		{
			// A fling from raw y 900 to 650 moves 250 up and qualifies if its sideways drift is
			// under 200; a downward or mostly sideways fling does not.
			if (e1.getRawY() - e2.getRawY() > 200.0f &&
				Math.abs(e1.getRawX() - e2.getRawX()) < 200.0f)
			{
				// Equality test, so the view is shown exactly on the tenth consecutive qualifying
				// fling.
				if (++flingCount == 10)
				{
					activity.backupRestoreView.setVisibility(View.VISIBLE);
				}
			}
			else
			{
				flingCount = 0;
			}
		}
		// Returns true for every fling, so flings are consumed whether or not they count.
		return true;
	}
}
