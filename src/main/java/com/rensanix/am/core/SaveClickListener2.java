/*
 * Save button handler for the application context menu. It passes the application id and
 * selectedIds to setGroupsForApp, then dismisses. Unlike the add dialog, it writes even when the
 * set is empty. On failure it reports the error, shows a toast and stays open.
 */
package com.rensanix.am.core;

import android.view.View;
import android.widget.Toast;

import com.rensanix.am.db.AppRepository;

import java.util.HashSet;

import org.acra.ACRA;

class SaveClickListener2 implements View.OnClickListener {
	final ApplicationContextMenuDialog dialog;
	final HashSet selectedIds;

	SaveClickListener2(ApplicationContextMenuDialog dialog, HashSet selectedIds) {
		this.dialog = dialog;
		this.selectedIds = selectedIds;
	}

	@Override
	public void onClick(View v) {
		try {
			AppRepository repository = new AppRepository(dialog.getActivity());
			repository.setGroupsForApp(dialog.application.getId(), selectedIds);
		} catch (Exception ex) {
			ACRA.getErrorReporter().handleSilentException(ex);
			Toast.makeText(dialog.getActivity(), StringIds.failed_to_update_application_groups, Toast.LENGTH_SHORT).show();
			return;
		}
		dialog.dismiss();
	}
}
