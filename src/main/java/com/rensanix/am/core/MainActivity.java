/*
 * Runs the main screen: a sliding side menu holding MenuFragment, and a content area that shows
 * one TitledFragment at a time, either the all-applications list or a group's apps. onCreate
 * builds the layout and menu, then either shows content at once or runs SynchronizeTask first;
 * onSyncTaskFinished then shows the restored or default fragment and unlocks sliding on
 * single-pane layouts. showContentFragment is the single path for switching content; it hides the
 * old fragment, tracks currentGroupId and hands off to MainActivityRefreshTask or
 * SlidingMenuClosedListener when the fragment or group changes. Group deletion goes through a
 * confirm dialog, and an uninstall reported through onPackageUninstalled is checked against the
 * package manager on the next onResume.
 */
package com.rensanix.am.core;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.actionbarsherlock.view.MenuItem;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.rensanix.am.model.Category;
import com.rensanix.am.db.AppRepository;
import com.rensanix.utils.FileUtils;
import com.rensanix.utils.ScreenUtils;
import com.rensanix.utils.UiUtils;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

import org.acra.ACRA;

public class MainActivity extends SlidingFragmentActivity
		implements PackageUninstallListener, GroupActionListener, GroupIdListener, DialogOkListener {

	private static final String TAG = MainActivity.class.getSimpleName();

	private MenuFragment menuFragment;
	private TitledFragment contentFragment;
	/**
	 * Long.MIN_VALUE while no group fragment is shown; otherwise the GroupAppsFragment's id, which
	 * showGroupFragment allows to be zero, positive, -2 or -3.
	 */
	private long currentGroupId = Long.MIN_VALUE;
	/**
	 * Read from the activity's private preferences in onCreate (default 1) and written back in
	 * onPause; this class only stores it.
	 */
	private int viewMode;
	private boolean menuBehindContent;
	/**
	 * True only during the first of the two supportInvalidateOptionsMenu calls in
	 * onConfigurationChanged, so code reading isRefreshingOptionsMenu can tell the two passes
	 * apart.
	 */
	private boolean refreshingOptionsMenu = false;
	/**
	 * Set by onPackageUninstalled, then checked and cleared in the next onResume.
	 */
	private String pendingPackageName;

	private Toast exitToast;
	/**
	 * Starting at 0 means the first back press can never count as the second one, because 0 + 2000
	 * is far below the current time.
	 */
	private long lastBackPressTime = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		FragmentManager fragmentManager = getSupportFragmentManager();
		// super.onCreate may have restored a ProgressDialogFragment from saved state; it is
		// removed so it does not stay on screen without its task.
		Fragment progressDialogFragment = fragmentManager.findFragmentByTag(ProgressDialogFragment.TAG);
		if (progressDialogFragment != null) {
			fragmentManager.beginTransaction().remove(progressDialogFragment).commit();
			Log.d(TAG, "ProgressDialogFragment removed.");
		}

		SharedPreferences appPreferences = getPreferences(MODE_PRIVATE);
		viewMode = appPreferences.getInt("viewMode", 1);

		setContentView(R.layout.content_frame);
		// True when content_frame has no menu_frame view of its own. In that case the separate
		// menu_frame layout is passed to setBehindContentView(); otherwise an empty View is set behind.
		menuBehindContent = findViewById(R.id.menu_frame) == null;

		if (menuBehindContent) {
			setBehindContentView(R.layout.menu_frame);
		} else {
			setBehindContentView(new View(this));
		}

		SlidingMenu menu = getSlidingMenu();
		// Sliding stays off until onSyncTaskFinished turns it on, and only when menuBehindContent is
		// true.
		menu.setSlidingEnabled(false);
		menu.setTouchModeAbove(2);
		menu.setShadowWidthRes(R.dimen.shadow_width);
		menu.setShadowDrawable(R.drawable.sliding_menu_shadow);
		menu.setBehindScrollScale(0.25f);
		menu.setFadeEnabled(true);
		menu.setFadeDegree(0.1f);
		updateBehindWidth();

		// A new MenuFragment replaces whatever menu_frame holds, including a copy restored from
		// saved state.
		menuFragment = new MenuFragment();
		fragmentManager.beginTransaction().replace(R.id.menu_frame, menuFragment).commit();

		TitledFragment restoredFragment = null;
		if (savedInstanceState != null) {
			// Null on a fresh launch or when no content fragment had been shown before the state
			// was saved.
			restoredFragment = (TitledFragment) fragmentManager.getFragment(savedInstanceState, KEY_CURRENT_CONTENT_FRAGMENT);
		}

		// Synchronization is skipped only when this is not the first run and sync-on-launch is
		// off; otherwise the restored fragment is passed to TaskCallbackAdapter alongside the
		// task.
		if (!((AmApplication) getApplication()).isFirstRun() && !new AppPreferences(this).isSynchronizeOnLaunch()) {
			onSyncTaskFinished(restoredFragment);
		} else {
			SynchronizeTask task = new SynchronizeTask(this, true);
			task.setSynchronizeListener(new TaskCallbackAdapter(this, restoredFragment));
			task.execute();
		}
	}

	private static final String KEY_CURRENT_CONTENT_FRAGMENT = "currentContentFragment";

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Nothing is saved before the first content fragment is shown, so a restart during
		// synchronization falls back to the all-applications view.
		if (contentFragment != null) {
			FragmentManager fragmentManager = getSupportFragmentManager();
			fragmentManager.putFragment(outState, KEY_CURRENT_CONTENT_FRAGMENT, contentFragment);
		}
	}

	public boolean isRefreshingOptionsMenu() {
		return refreshingOptionsMenu;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// The screen width changes on rotation, so the menu width is recomputed from it.
		updateBehindWidth();
		// Invalidate the options menu once with the refreshing flag set, then once more without it.
		refreshingOptionsMenu = true;
		supportInvalidateOptionsMenu();
		refreshingOptionsMenu = false;
		supportInvalidateOptionsMenu();
	}

	private void updateBehindWidth() {
		// 80% of the screen width, kept between 280dp and 320dp.
		int screenWidth = ScreenUtils.getScreenWidth(this);
		float factor = 0.8f;
		int min = ScreenUtils.dpToPx(this, 280.0f);
		int max = ScreenUtils.dpToPx(this, 320.0f);
		int menuWidth = ScreenUtils.getProportionalWidth(screenWidth, factor, min, max);

		getSlidingMenu().setBehindWidth(menuWidth);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// The home button opens or closes the menu; the item still goes on to super.
			toggle();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onStart() {
		super.onStart();

		try {
			// Analytics failures are reported silently through ACRA instead of breaking the
			// lifecycle call.
			GoogleAnalytics.getInstance(this).reportActivityStart(this);
		} catch (Exception exception) {
			ACRA.getErrorReporter().handleSilentException(exception);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();

		try {
			GoogleAnalytics.getInstance(this).reportActivityStop(this);
		} catch (Exception exception) {
			ACRA.getErrorReporter().handleSilentException(exception);
		}
	}

	@Override
	protected void onPause() {
		SharedPreferences appPreferences = getPreferences(MODE_PRIVATE);
		SharedPreferences.Editor editor = appPreferences.edit();
		// Saved before super.onPause, so the choice survives if the process is killed afterwards.
		editor.putInt("viewMode", viewMode).commit();

		super.onPause();
	}

	@Override
	protected void onDestroy() {
		try {
			// A failure to empty the temp directory is only logged; it never stops the destroy.
			FileUtils.deleteContents(AppConstants.getTempDir());
		} catch (Exception exception) {
			Log.e(TAG, "Failed to clear temp path.");
		}
		super.onDestroy();
	}

	public int getViewMode() {
		return viewMode;
	}

	public void setViewMode(int viewMode) {
		this.viewMode = viewMode;
	}

	public TitledFragment getContentFragment() {
		return contentFragment;
	}

	public long getCurrentGroupId() {
		return currentGroupId;
	}

	/**
	 * True when content_frame holds its own menu_frame, beside the content.
	 */
	public boolean isTwoPane() {
		return !menuBehindContent;
	}

	public void showFragmentByTag(String tag) {
		// Only AllApplicationsFragment.TAG is accepted; any other tag throws
		// IllegalArgumentException. An existing fragment found under the tag is reused, otherwise
		// a new one is made.
		if (!tag.equals(AllApplicationsFragment.TAG)) {
			throw new IllegalArgumentException();
		}
		TitledFragment fragment = (TitledFragment) getSupportFragmentManager().findFragmentByTag(tag);
		if (fragment == null) {
			if (tag.equals(AllApplicationsFragment.TAG)) {
				fragment = AllApplicationsFragment.newInstance();
			} else {
				throw new IllegalArgumentException();
			}
		}
		showContentFragment(fragment);
	}

	public void showGroupFragment(long groupId) {
		// Rejects negative ids except -2 and -3. A single GroupAppsFragment is reused for every
		// group; only its group id is swapped.
		if (groupId < 0 && groupId != -2L && groupId != -3L) {
			throw new IllegalArgumentException();
		}
		GroupAppsFragment fragment = (GroupAppsFragment) getSupportFragmentManager().findFragmentByTag(GroupAppsFragment.TAG);
		if (fragment == null) {
			fragment = GroupAppsFragment.newInstance();
		}

		if (fragment.getGroupId() != groupId) {
			fragment.setGroupId(groupId);
		}

		showContentFragment(fragment);
	}

	private void showContentFragment(TitledFragment fragment) {
		// A transaction is needed when switching fragments, or when the same fragment has not been
		// added yet. commitAllowingStateLoss lets this run from the sync callback even after state
		// has been saved, where commit would throw IllegalStateException.
		if (contentFragment != fragment || !fragment.isAdded()) {
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

			if (contentFragment != null && contentFragment != fragment) {
				transaction.hide(contentFragment);
			}

			if (!fragment.isAdded()) {
				transaction.add(R.id.content_frame, fragment, fragment.getTitle());
			}

			transaction.show(fragment);
			transaction.commitAllowingStateLoss();
		}

		// Example: group 3 is shown and group 5 is requested; the fragment is the same object, but
		// its id differs from currentGroupId, so it becomes 5 and fragmentChanged is true.
		// Switching to the all-applications view resets currentGroupId to Long.MIN_VALUE.
		boolean fragmentChanged = false;
		if (contentFragment != fragment) {
			contentFragment = fragment;
			fragmentChanged = true;
			if (fragment instanceof GroupAppsFragment) {
				currentGroupId = ((GroupAppsFragment) fragment).getGroupId();
			} else {
				currentGroupId = Long.MIN_VALUE;
			}
		} else {
			if (fragment instanceof GroupAppsFragment) {
				long groupId = ((GroupAppsFragment) fragment).getGroupId();
				if (currentGroupId != groupId) {
					currentGroupId = groupId;
					fragmentChanged = true;
				}
			}
		}

		if (fragmentChanged) {
			// When both checks on getSlidingMenu() hold, the refresh waits for SlidingMenuClosedListener.
			// Otherwise MainActivityRefreshTask is posted to this thread's looper, so it runs after
			// the current call returns.
			if (getSlidingMenu().isMenuShowing() && getSlidingMenu().isShown()) {
				getSlidingMenu().setOnClosedListener(new SlidingMenuClosedListener(this));
			} else {
				Handler handler = new Handler();
				handler.post(new MainActivityRefreshTask(this));
			}
		}

		// The menu is always closed to show the content, even when nothing changed.
		getSlidingMenu().showContent();
	}

	/**
	 * Expects both fragments to exist, so it must not be called before the first content fragment
	 * is shown.
	 */
	public void refreshContentFragment() {
		menuFragment.refresh();
		contentFragment.refresh();
	}

	/**
	 * A null fragment falls back to the all-applications view. Sliding and home-as-up are enabled
	 * only when menuBehindContent is true, and the touch mode changes from 2 to 1.
	 */
	void onSyncTaskFinished(TitledFragment fragment) {
		Log.d(TAG, "onSyncTaskFinished");

		if (fragment != null) {
			showContentFragment(fragment);
		} else {
			showFragmentByTag(AllApplicationsFragment.TAG);
		}

		if (menuBehindContent) {
			getSlidingMenu().setSlidingEnabled(true);
			getSlidingMenu().setTouchModeAbove(1);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
	}

	@Override
	// GroupActionListener
	public void onGroupAction(Category group) {
		// The group id and label travel in the dialog's extras and come back in onDialogConfirm
		// under request code 0.
		Bundle extraData = new Bundle();
		extraData.putLong("groupId", group.getId());
		extraData.putString("groupLabel", group.getLabel());

		ConfirmDialogFragment confirmDialogFragment = ConfirmDialogFragment.newInstance(
				0,
				group.getIcon(),
				group.getLabel(),
				getString(R.string.delete_group_confirm),
				extraData);
		UiUtils.showDialog(this, confirmDialogFragment, ConfirmDialogFragment.TAG);
	}

	@Override
	// DialogOkListener
	public void onDialogConfirm(ConfirmDialogFragment fragment, int requestCode, Bundle extraData) {
		// The dialog is dismissed first, so it closes even when the deletion fails.
		fragment.dismiss();

		// Only request code 0 is handled; any other code does nothing beyond the dismiss.
		switch (requestCode) {
		case 0:
			long groupId = extraData.getLong("groupId");
			String groupLabel = extraData.getString("groupLabel");
			try {
				new AppRepository(this).deleteGroup(groupId);
			} catch (Exception exception) {
				// On failure the shortcut broadcast and the group check are skipped.
				ACRA.getErrorReporter().handleSilentException(exception);
				Toast.makeText(this, R.string.failed_to_delete_group, Toast.LENGTH_SHORT).show();
				return;
			}

			IntentFactory.broadcastUninstallShortcut(this, groupId, groupLabel);
			// The group shown is gone when it was the deleted group or one of its subgroups.
			if (currentGroupId > 0 && new AppRepository(this).getGroup(currentGroupId, false) == null) {
				returnToGroupList();
			}
			break;
		}
	}

	@Override
	// GroupIdListener
	public void onIdSelected(long groupId) {
		// Refreshes only when the selected id is the group already on screen.
		if (currentGroupId == groupId && contentFragment instanceof GroupAppsFragment) {
			contentFragment.refresh();
		}
	}

	public void returnToGroupList() {
		// Does nothing unless a group fragment is shown. It sets -3 directly on the fragment and
		// refreshes both panes, without going through showContentFragment.
		if (contentFragment instanceof GroupAppsFragment) {
			currentGroupId = -3L;
			((GroupAppsFragment) contentFragment).setGroupId(currentGroupId);
			refreshContentFragment();
		}
	}

	@Override
	// PackageUninstallListener
	public void onPackageUninstalled(String packageName) {
		pendingPackageName = packageName;
	}

	@Override
	protected void onResume() {
		if (pendingPackageName != null) {
			PackageManager packageManager = getPackageManager();
			try {
				// getPackageInfo throws NameNotFoundException once the package is gone, so the
				// rows are removed only then; a package that was reinstalled in the meantime is
				// kept.
				packageManager.getPackageInfo(pendingPackageName, 0);
			} catch (PackageManager.NameNotFoundException exception) {
				Log.d(TAG, "Package uninstalled: " + pendingPackageName);
				new AppRepository(this).deleteAppsByPackage(pendingPackageName);
			}
			pendingPackageName = null;
		}

		super.onResume();
	}

	@Override
	public void onBackPressed() {
		// Example with the setting on: a press at 10000 ms shows the toast; a press at 11500 ms
		// finishes, because 10000 + 2000 > 11500; a press at 12500 ms would show the toast again.
		// The time is updated on every press, so the 2-second window always starts at the latest
		// press.
		AppPreferences prefs = new AppPreferences(this);
		if (!prefs.isPressBackTwiceToExit()) {
			finish();
		} else {
			if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
				exitToast.cancel();
				finish();
			} else {
				exitToast = Toast.makeText(this, R.string.press_back_again_to_exit, Toast.LENGTH_SHORT);
				exitToast.show();
			}

			lastBackPressTime = System.currentTimeMillis();
		}
	}

}
