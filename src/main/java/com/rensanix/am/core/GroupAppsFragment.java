/*
 * Shows the available applications of one group, the starred applications, or the applications
 * with no group, chosen by groupId and sorted by label. groupId must be set through setGroupId
 * before the loader is created, and it is kept across recreation in the saved-instance Bundle.
 * Instead of options-menu items, the fragment puts an image into the action bar's custom view
 * whose tap toggles list and grid mode through ActionBarClickListener. The image is added when the
 * activity is created or the fragment is shown, and removed when the fragment is hidden. For a
 * real group the subtitle is built from the group's label and, for a child group, its parent's
 * label, both read through AppRepository.
 */
package com.rensanix.am.core;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.ActionBar.LayoutParams;
import com.rensanix.am.db.AppRepository;
import com.rensanix.am.db.AppWithGroupsContract;
import com.rensanix.am.db.DataProvider;
import com.rensanix.am.exception.GroupNotFoundException;
import com.rensanix.am.model.Category;

import org.acra.ACRA;

/**
 * A Fragment that shows all applications for a group as a sorted List or Grid.
 */
public class GroupAppsFragment extends AppListFragment {
	public static final String TAG = GroupAppsFragment.class.getSimpleName();
	/**
	 * Long.MIN_VALUE means no group has been chosen; while it holds, getSubtitle returns null and
	 * onCreateLoader throws.
	 */
	private long groupId = Long.MIN_VALUE;
	/**
	 * Set by setupActionBar; refreshLayout needs it to be non-null, so setupActionBar must run
	 * first.
	 */
	private ImageView actionBarImage;
	private View.OnClickListener actionBarClickListener = new ActionBarClickListener(this);

	static GroupAppsFragment newInstance() {
		return new GroupAppsFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (savedInstanceState != null) {
			groupId = savedInstanceState.getLong("groupId");
		}
	}

	@Override
	public String getTitle() {
		return TAG;
	}

	@Override
	protected String getSubtitle() {
		String subtitle = null;

		// Positive ids are real groups whose title is read from the repository; -2 and -3 use
		// fixed strings.
		if (groupId > 0) {
			try {
				subtitle = buildGroupTitle();
			} catch (GroupNotFoundException e) {
				// A missing group shows a toast and leaves the subtitle null, which becomes empty
				// below.
				Toast.makeText(getActivity(), StringIds.group_not_found,
						Toast.LENGTH_SHORT).show();
			} catch (Exception e) {
				// Any other failure is reported to ACRA without crashing, and a toast is shown.
				ACRA.getErrorReporter().handleSilentException(e);
				Toast.makeText(getActivity(),
						StringIds.failed_to_get_group,
						Toast.LENGTH_SHORT).show();
			}

			if (subtitle == null) {
				subtitle = "";
			}

			// Example: a child group "Puzzle" under "Games" gives the group string, then ": Games
			// › Puzzle"; a failed lookup gives the group string followed by ": " and nothing else.
			subtitle = String.format("%s: %s", getString(StringIds.group),
					subtitle);
		} else if (groupId == -2L) {
			subtitle = getString(StringIds.starred_applications);
		} else if (groupId == -3L) {
			subtitle = getString(StringIds.other_applications);
		}

		// Null for any id that is not positive, -2 or -3.
		return subtitle;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putLong("groupId", groupId);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// This fragment adds no options-menu items; the view-mode toggle lives in the action-bar
		// custom view instead.
		setHasOptionsMenu(false);
		setupActionBar();
	}

	public long getGroupId() {
		return groupId;
	}

	/**
	 * Accepts a positive group id, -2 (starred applications) or -3
	 * (applications without a group).
	 */
	public void setGroupId(long groupId) {
		// Negative ids other than -2 and -3 are rejected: -1 throws, while 7 or -3 are stored.
		if (groupId < 0 && groupId != -2L && groupId != -3L) {
			throw new IllegalArgumentException();
		}

		this.groupId = groupId;
	}

	private void setupActionBar() {
		// The cast requires the hosting activity to be a MainActivity, which supplies the support
		// action bar.
		MainActivity activity = (MainActivity) getActivity();
		ActionBar ab = activity.getSupportActionBar();
		View customView = LayoutInflater.from(activity).inflate(
				LayoutResources.action_bar_custom_view, null);
		actionBarImage = (ImageView) customView.findViewById(IdResources.imageView);
		actionBarImage.setOnClickListener(actionBarClickListener);
		// The custom view wraps its width, fills the bar's height and sits on the right, centered
		// vertically.
		ab.setCustomView(customView, new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL
						| Gravity.RIGHT));
		ab.setDisplayShowCustomEnabled(true);
		// Sets the image to match the current view mode straight away.
		refreshLayout();
	}

	private void teardownActionBar() {
		MainActivity activity = (MainActivity) getActivity();
		ActionBar ab = activity.getSupportActionBar();
		// Removing the custom view keeps the toggle image out of the action bar while this
		// fragment is hidden.
		ab.setCustomView(null);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// The action bar is updated before the superclass handles the change of visibility.
		if (hidden) {
			teardownActionBar();
		} else {
			setupActionBar();
		}
		
		super.onHiddenChanged(hidden);
	}

	@Override
	protected void refreshLayout() {
		// View mode 0 shows the grid icon and any other mode the list icon.
		actionBarImage
				.setImageResource(getViewMode() == 0 ? DrawableIds.ic_action_grid
						: DrawableIds.ic_action_list);
	}

	private String buildGroupTitle() throws GroupNotFoundException {
		// At most two group lookups are made, one for the group and one for its parent.
		AppRepository repository = new AppRepository(getActivity());
		Category category = repository.getGroup(groupId, false);

		if (category == null) {
			throw new GroupNotFoundException();
		}

		String title;

		// a parent id of -1 marks a top-level group
		if (category.getParentId() == -1L) {
			title = category.getLabel();
		} else {
			// Only the direct parent is read, so a deeper ancestor never appears in the title.
			Category parentCategory = repository.getGroup(
					category.getParentId(), false);

			if (parentCategory == null) {
				throw new GroupNotFoundException();
			} else {
				// Example: parent "Games" and child "Puzzle" give "Games › Puzzle".
				title = String.format("%s \u203a %s",
						parentCategory.getLabel(), category.getLabel());
			}
		}

		return title;
	}

	@Override
	public void refresh() {
		// Adds nothing to the superclass behaviour.
		super.refresh();
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		Uri uri;
		String selection;
		String[] selectionArgs = null;

		if (groupId > 0) {
			// A real group is queried through the join URI and filtered by group_id, with the id
			// passed as the only argument.
			uri = DataProvider.appWithGroupsJoinUri;
			selection = String.format("%s = 1 and %s = ?", "is_available", "group_id");
			selectionArgs = new String[] { String.valueOf(groupId) };
		} else if (groupId == -2L) {
			uri = AppWithGroupsContract.CONTENT_URI;
			// Starred applications use the apps-with-groups content URI and need no arguments, so
			// selectionArgs stays null.
			selection = String.format("%s = 1 and %s = 1", "is_available", "is_starred");
		} else if (groupId == -3L) {
			uri = DataProvider.appWithGroupsJoinUri;
			// Applications with no group are the joined rows whose group_id is null.
			selection = String.format("%s = 1 and %s is null", "is_available", "group_id");
		} else {
			// Reached for any other id, including the unset Long.MIN_VALUE.
			throw new IllegalArgumentException();
		}

		return new CursorLoader(getActivity(), uri, PROJECTION, selection,
				selectionArgs, "label COLLATE LOCALIZED ASC");
	}
}
