/*
 * Handles taps on the entries of ApplicationContextMenuDialog's menu, acting on the dialog's
 * current application. The tapped position indexes the static menuItems list. A disabled item only
 * vibrates for 20 ms and leaves the dialog open, while an enabled one dismisses the dialog and
 * then dispatches on the item's id from 0 to 8. Each branch first records the action with
 * trackApplication, then starts an intent, launches a background task or notifies the host
 * activity. An id outside 0 to 8 throws IllegalArgumentException, so the ids in menuItems must
 * stay in step with these cases.
 */
package com.rensanix.am.core;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Toast;

import com.rensanix.utils.ActionMenuItem;

class AppMenuClickListener implements OnItemClickListener {
	/**
	 * Source of the activity, the selected application and startActivity for every branch.
	 */
	final ApplicationContextMenuDialog dialog;
	
	AppMenuClickListener(ApplicationContextMenuDialog dialog) {
		this.dialog = dialog;
	}
	
	/**
	 * TargetApi only silences lint for the Gingerbread-level settings constant; case 1 checks the
	 * SDK level at run time before using it.
	 */
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// position is used directly as an index into menuItems, so the entries shown must be in
		// that same order.
		ActionMenuItem item = ApplicationContextMenuDialog.menuItems
				.get(position);

		// A disabled entry gives haptic feedback instead of acting, and the dialog stays open.
		if (!item.isEnabled()) {
			Vibrator vibrator = (Vibrator) dialog.getActivity()
					.getSystemService(Context.VIBRATOR_SERVICE);
			vibrator.vibrate(20);
		} else {
			dialog.dismiss();

			switch (item.getId()) {
			case 0:
				((AmApplication) dialog.getActivity()
						.getApplicationContext()).trackApplication(
						"Application", "Run", dialog.application);

				Intent intent = new Intent();
				// Explicit component plus MAIN and LAUNCHER is the same launch as a tap in the app
				// list; a missing activity is reported with a toast instead of crashing.
				intent.setComponent(new ComponentName(
						dialog.application.getPackageName(),
						dialog.application.getActivityName()));
				intent.setAction(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

				try {
					dialog.startActivity(intent);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(dialog.getActivity(),
							StringIds.application_not_found,
							Toast.LENGTH_LONG)
							.show();
				}
				break;
			case 1:
				((AmApplication) dialog.getActivity()
						.getApplicationContext()).trackApplication(
						"Application", "Information", dialog.application);

				Intent infoIntent = new Intent();

				// From Gingerbread on, the public settings action with a package: URI opens the
				// details screen. Older releases need the settings component addressed by class,
				// with the package name under "pkg" on Froyo and under the longer key before
				// Froyo.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
					infoIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
					infoIntent.setData(Uri.fromParts("package",
							dialog.application.getPackageName(), null));
				} else {
					final String packageNameExtraKey;

					if (Build.VERSION.SDK_INT == Build.VERSION_CODES.FROYO) {
						packageNameExtraKey = "pkg";
					} else {
						packageNameExtraKey = "com.android.settings.ApplicationPkgName";
					}

					infoIntent.setAction(Intent.ACTION_VIEW);
					infoIntent.setClassName("com.android.settings",
							"com.android.settings.InstalledAppDetails");
					infoIntent.putExtra(packageNameExtraKey,
							dialog.application.getPackageName());
				}

				dialog.startActivity(infoIntent);

				break;
			// The host activity is told before the uninstall screen opens, so it can check on
			// resume whether the package is gone; the cast requires the host to implement
			// PackageUninstallListener.
			case 2:
				((AmApplication) dialog.getActivity()
						.getApplicationContext()).trackApplication(
						"Application", "Uninstall",
						dialog.application);

				((PackageUninstallListener) dialog
						.getActivity())
						.onPackageUninstalled(dialog.application
								.getPackageName());

				Uri packageUri = Uri.fromParts("package",
						dialog.application.getPackageName(), null);
				Intent uninstallIntent = new Intent(
						Intent.ACTION_DELETE, packageUri);
				dialog.startActivity(uninstallIntent);

				break;
			case 3:
				((AmApplication) dialog.getActivity()
						.getApplicationContext()).trackApplication(
						"Application", "CreateShortcut",
						dialog.application);

				// The success toast follows the call directly; no result is checked.
				IntentFactory.installShortcutFromApp(
						dialog.getActivity(),
						dialog.application);
				Toast.makeText(dialog.getActivity(),
						StringIds.shortcut_created,
						Toast.LENGTH_SHORT).show();

				break;
			case 4:
				((AmApplication) dialog.getActivity()
						.getApplicationContext()).trackApplication(
						"Application", "OpenMarketLink",
						dialog.application);

				String link = ShareUtils
						.marketLink(dialog.application
								.getPackageName());

				Uri linkUri = Uri.parse(link);
				Intent linkIntent = new Intent(Intent.ACTION_VIEW,
						linkUri);
				// The chooser lets the user pick which app opens the market link; the null title
				// leaves the system default.
				dialog.startActivity(Intent.createChooser(
						linkIntent, null));

				break;
			case 5:
				((AmApplication) dialog.getActivity()
						.getApplicationContext()).trackApplication(
						"Application", "ExportPackage",
						dialog.application);

				// The export runs in ExportPackageTask, off the UI thread, and the task itself
				// shows progress and the outcome.
				ExportPackageTask exportPackageTask = new ExportPackageTask(
						dialog);
				exportPackageTask.execute();

				break;
			case 6:
				((AmApplication) dialog.getActivity()
						.getApplicationContext()).trackApplication(
						"Application", "ShareMarketLink",
						dialog.application);

				Intent shareLinkIntent = new Intent(
						Intent.ACTION_SEND);
				shareLinkIntent.setType("text/plain");

				// Example: label Notes and version 1.2 give the subject "Notes 1.2", which is also
				// the first argument of the content format.
				String subject = String.format("%s %s",
						dialog.application.getLabel(),
						dialog.application.getVersionName());
				shareLinkIntent.putExtra(Intent.EXTRA_SUBJECT, subject);

				String text = String
						.format(dialog
								.getString(StringIds.share_market_link_content_format_text),
								subject, ShareUtils
										.playStoreLink(dialog.application
												.getPackageName()));

				// The body nests two formats: the content text goes into share_body_format_text
				// together with the shared-via text requested with false.
				shareLinkIntent.putExtra(Intent.EXTRA_TEXT, String.format(
						dialog.getString(StringIds.share_body_format_text),
						text, ShareUtils.sharedViaText(
								dialog.getActivity(), false)));

				dialog.startActivity(Intent.createChooser(
						shareLinkIntent, null));

				break;
			case 7:
				((AmApplication) dialog.getActivity()
						.getApplicationContext()).trackApplication(
						"Application", "ShareQRCode",
						dialog.application);

				Intent shareQRCodeIntent = new Intent();
				shareQRCodeIntent.setClass(dialog.getActivity(),
						ShareQRCodeActivity.class);
				// The package name, label and icon travel to ShareQRCodeActivity as extras under
				// these keys.
				shareQRCodeIntent.putExtra("packageName",
						dialog.application.getPackageName());
				shareQRCodeIntent.putExtra("label",
						dialog.application.getLabel());
				shareQRCodeIntent.putExtra("icon",
						dialog.application.getIcon());

				dialog.startActivity(shareQRCodeIntent);

				break;
			case 8:
				((AmApplication) dialog.getActivity()
						.getApplicationContext()).trackApplication(
						"Application", "SharePackage",
						dialog.application);

				// SharePackageTask runs exportApk into the temporary directory before opening the
				// share chooser.
				SharePackageTask task = new SharePackageTask(dialog);
				task.execute();

				break;
			default:
				// Reached only when menuItems holds an id that has no branch here.
				throw new IllegalArgumentException();
			}
		}
	}
}
