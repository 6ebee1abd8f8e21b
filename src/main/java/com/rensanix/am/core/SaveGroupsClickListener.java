/*
 * Saves the chosen group ids for one application through AppRepository when clicked, then finishes
 * the activity. Any exception from the save is reported silently through ACRA and shown as a short
 * toast, and the activity finishes whether or not the save succeeded.
 */
package com.rensanix.am.core;

import android.view.View;
import android.widget.Toast;

import com.rensanix.am.db.AppRepository;

import java.util.HashSet;

import org.acra.ACRA;

class SaveGroupsClickListener implements View.OnClickListener {
	final AssignGroupsActivity activity;
	final long applicationId;
	final HashSet groupIds;

	SaveGroupsClickListener(AssignGroupsActivity activity, long applicationId,
			HashSet groupIds) {
		this.activity = activity;
		this.applicationId = applicationId;
		this.groupIds = groupIds;
	}

	@Override
	public void onClick(View v) {
		try {
			new AppRepository(activity).setGroupsForApp(applicationId,
					groupIds);
		} catch (Exception e) {
			ACRA.getErrorReporter().handleSilentException(e);
			Toast.makeText(activity,
					StringIds.failed_to_update_application_groups,
					Toast.LENGTH_SHORT).show();
		}

		activity.finish();
	}
}
