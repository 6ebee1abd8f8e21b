/*
 * Exports the selected application's APK to the temporary directory on a background thread, then
 * opens a share chooser for the file. onPreExecute shows a progress dialog and captures the
 * activity, and doInBackground wraps the path or the exception in a TaskResult. onPostExecute
 * dismisses the progress dialog and, unless the activity is finishing, either toasts the error or
 * builds the share intent.
 */
package com.rensanix.am.core;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.widget.Toast;

import com.rensanix.utils.TaskResult;
import com.rensanix.utils.UiUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class SharePackageTask extends AsyncTask<Void, Void, TaskResult<String>> {
	private FragmentActivity activity;
	private ProgressDialogFragment progressDialog;
	
	final ApplicationContextMenuDialog dialog; 
	
	SharePackageTask(ApplicationContextMenuDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	protected void onPreExecute() {
		activity = dialog.getActivity();
		progressDialog = ProgressDialogFragment.createProcessingDialog();
		UiUtils.showDialog(activity, progressDialog, ProgressDialogFragment.TAG);
	}

	@Override
	protected TaskResult<String> doInBackground(Void... params) {
		try {
			return new TaskResult<String>(dialog.exportApk(activity, AppConstants
					.getTempDir()));
		} catch (Exception e) {
			return new TaskResult<String>(e);
		}
	}

	@Override
	protected void onPostExecute(TaskResult<String> result) {
		progressDialog.dismissAllowingStateLoss();
		if (!activity.isFinishing()) {
			Exception error = result.getError();
			if (error != null) {
				Toast.makeText(activity, error.getMessage(), Toast.LENGTH_SHORT)
						.show();
			} else {
				// The task's value is used as the exported file's path; the file name becomes the
				// subject and part of the body.
				File sharedFile = new File(result.getValue());
				String fileName = sharedFile.getName();

				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("application/vnd.android.package-archive");
				shareIntent.putExtra(Intent.EXTRA_SUBJECT, fileName);
				// The body is formatted as HTML and converted with Html.fromHtml, so the extra
				// carries styled text rather than raw markup.
				shareIntent
						.putExtra(
								Intent.EXTRA_TEXT,
								Html.fromHtml(String
										.format(activity
												.getString(StringIds.share_body_format_html),
												fileName, ShareUtils
														.sharedViaText(activity,
																true))));
				shareIntent.putExtra(Intent.EXTRA_STREAM,
						Uri.fromFile(sharedFile));

				Intent chooser = Intent.createChooser(shareIntent, null);

				// When Bluetooth is available, an explicit send intent for the
				// com.android.bluetooth package is added through EXTRA_INITIAL_INTENTS, so it is
				// listed first in the chooser. That extra needs a Parcelable array, hence the
				// toArray call.
				if (ShareUtils.isBluetoothAvailable()) {
					Intent bluetoothIntent = new Intent(Intent.ACTION_SEND);
					bluetoothIntent.setType("*/*");
					bluetoothIntent.setPackage("com.android.bluetooth");
					bluetoothIntent.putExtra(Intent.EXTRA_STREAM,
							Uri.fromFile(sharedFile));

					List<Intent> extraIntents = new ArrayList<Intent>();
					extraIntents.add(bluetoothIntent);
					chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS,
							extraIntents.toArray(new Parcelable[0]));
				}

				activity.startActivity(chooser);
			}
		}
	}
}
