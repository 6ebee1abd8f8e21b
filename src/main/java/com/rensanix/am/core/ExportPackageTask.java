/*
 * Runs the dialog's exportApk into the APK directory on a background thread, with a progress
 * dialog shown meanwhile. Afterwards it shows either the error message as a toast or a message
 * dialog with the formatted result.
 */
package com.rensanix.am.core;

import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.rensanix.utils.TaskResult;
import com.rensanix.utils.UiUtils;

class ExportPackageTask extends AsyncTask<Void, Void, TaskResult<String>> {
	private FragmentActivity activity;
	private ProgressDialogFragment progressDialog;
	
	final ApplicationContextMenuDialog dialog;
	
	ExportPackageTask(ApplicationContextMenuDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	protected void onPreExecute() {
		// The activity is read here, on the UI thread, and reused by both later steps.
		activity = dialog.getActivity();
		progressDialog = ProgressDialogFragment.createProcessingDialog();
		UiUtils.showDialog(activity, progressDialog, ProgressDialogFragment.TAG);
	}

	@Override
	protected TaskResult<String> doInBackground(Void... params) {
		try {
			return new TaskResult<String>(dialog
					.exportApk(activity, AppConstants.getApkDir()));
		} catch (Exception e) {
			// Any failure is wrapped in the result, so onPostExecute reports it instead of the
			// task crashing.
			return new TaskResult<String>(e);
		}
	}

	@Override
	protected void onPostExecute(TaskResult<String> result) {
		// Dismissing with state loss allowed copes with the activity having saved its state while
		// the export ran. The result is then shown only if the activity is not finishing.
		progressDialog.dismissAllowingStateLoss();
		if (!activity.isFinishing()) {
			Exception error = result.getError();
			if (error != null) {
				Toast.makeText(activity, error.getMessage(), Toast.LENGTH_SHORT)
						.show();
			} else {
				String message = String.format(
						activity.getString(StringIds.package_exported_format),
						result.getValue());

				UiUtils.showDialog(activity, MessageDialogFragment.newInstance(message),
						MessageDialogFragment.TAG);

			}
		}
	}
}
