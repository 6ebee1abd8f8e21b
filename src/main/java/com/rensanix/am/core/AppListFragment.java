/*
 * Base list fragment that shows applications from a cursor. createAdapter picks a list or grid
 * adapter by view mode, a tap launches the row's app through its launcher activity, and a long
 * press opens the application context menu dialog for the row id.
 */
package com.rensanix.am.core;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.rensanix.utils.UiUtils;

public abstract class AppListFragment extends BaseListFragment {
	private static final String TAG = AppListFragment.class.getSimpleName();

	/**
	 * onItemClick reads label, package_name and main_activity by column name, so these three must
	 * stay in any cursor handed to the adapter.
	 */
	protected static final String[] PROJECTION = { "_id",
			"icon", "label",
			"package_name",
			"main_activity",
			"version_name",
			"apk_size",
			"install_time",
			"update_time",
			"is_starred",
			"group_labels" };

	@Override
	protected android.support.v4.widget.CursorAdapter createAdapter(
			Cursor cursor) {
		// View mode 0 gives the list adapter; any other value gives the grid.
		return getViewMode() == 0 ? new AppListAdapter(
				getActivity(), cursor) : new AppGridAdapter(getActivity(),
				cursor);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Cursor item = (Cursor) parent.getItemAtPosition(position);
		String label = item.getString(
				item.getColumnIndex("label"));
		String packageName = item.getString(
				item.getColumnIndex("package_name"));
		String mainActivity = item.getString(
				item.getColumnIndex("main_activity"));

		((AmApplication) getActivity().getApplicationContext())
				.trackEvent("Application", "Run", label, packageName);

		Intent intent = new Intent();
		intent.setComponent(new ComponentName(packageName, mainActivity));
		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		// Together these flags start the app in its own task, or bring that task forward, the way
		// a launcher tap would.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(getActivity(), StringIds.application_not_found,
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position,
			long id) {
		UiUtils.showDialog(getActivity(),
				ApplicationContextMenuDialog.newInstance(id),
				ApplicationContextMenuDialog.TAG);

		// Returning true consumes the long press, so no item click follows it.
		return true;
	}
}
