/*
 * OK button handler for the add applications dialog. It adds each selected application to the
 * dialog's group and then dismisses. With nothing selected it skips the repository. If the update
 * fails, it reports the error, shows a toast and keeps the dialog open.
 */
package com.rensanix.am.core;

import android.view.View;
import android.widget.Toast;

import com.rensanix.am.db.AppRepository;

import org.acra.ACRA;

class OkClickListener implements View.OnClickListener {
	final AddApplicationsDialog dialog;

	OkClickListener(AddApplicationsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (dialog.selectedIds.size() > 0) {
			// Update application list
			try {
				AppRepository repository = new AppRepository(dialog.getActivity());
				repository.addAppsToGroup(dialog.selectedIds, dialog.group.getId());
			} catch (Exception ex) {
				ACRA.getErrorReporter().handleSilentException(ex);
				Toast.makeText(dialog.getActivity(), StringIds.failed_to_update_application_groups, Toast.LENGTH_SHORT).show();
				return;
			}
		}
		dialog.dismiss();
	}
}
