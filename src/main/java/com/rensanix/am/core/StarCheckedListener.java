/*
 * Star toggle handler that writes the new starred state of the dialog's application on every
 * change. A failure is reported silently and shown in a toast, and the toggle keeps its new
 * checked state.
 */
package com.rensanix.am.core;

import android.widget.CompoundButton;
import android.widget.Toast;

import com.rensanix.am.db.AppRepository;

import org.acra.ACRA;

class StarCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final ApplicationContextMenuDialog dialog;

	StarCheckedListener(ApplicationContextMenuDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		try {
			AppRepository repository = new AppRepository(dialog.getActivity());
			repository.setAppStarred(dialog.application.getId(), isChecked);
		} catch (Exception ex) {
			ACRA.getErrorReporter().handleSilentException(ex);
			Toast.makeText(dialog.getActivity(), StringIds.failed_to_update_application, Toast.LENGTH_SHORT).show();
		}
	}
}
