/*
 * Builds the sliding menu as an ExpandableListView: a header of fixed entries, one row per group
 * with its subgroups as children, and a footer of actions. refresh reloads the groups from
 * AppRepository and the counts from three provider queries, then marks the entry whose id equals
 * MainActivity.getCurrentGroupId. It runs once the activity exists and again whenever
 * groupObserver sees a change. Taps call MainActivity to show a fragment, while the expander and
 * context buttons find their target through tags that getGroupView and bindItem set. The observer
 * is registered in onActivityCreated and unregistered in onDestroyView.
 */
package com.rensanix.am.core;

import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.rensanix.am.db.AppRepository;
import com.rensanix.am.db.AppsContract;
import com.rensanix.am.db.GroupSubItemsContract;
import com.rensanix.am.db.GroupWithSubItemCountContract;
import com.rensanix.am.model.Category;
import com.rensanix.utils.UiUtils;

import java.util.ArrayList;

import org.acra.ACRA;

/**
 * The sliding menu: all, starred and other applications, the groups with their subgroups, each
 * with its count of applications, then new group, settings and about. The entry MainActivity shows
 * is marked, and tapping an entry has MainActivity show it.
 */
public class MenuFragment extends Fragment implements View.OnClickListener,
		ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener {

	/**
	 * The root view onCreateView returns; onClick expands and collapses its groups.
	 */
	private ExpandableListView listView;
	private View allApplicationsView;
	private View starredApplicationsView;
	private View otherApplicationsView;
	/**
	 * Replaced as a whole by refresh and read by GroupAdapter at bind time, so the list is empty
	 * until the first refresh.
	 */
	private ArrayList<Category> groups = new ArrayList<Category>();
	/**
	 * Available applications per group id, as group_with_sub_item_count counts them (a group's
	 * own and its subgroups').
	 */
	private LongSparseArray<Integer> appCounts = new LongSparseArray<Integer>();
	/**
	 * Reads groups and appCounts of the fragment on every call, so refresh only has to call
	 * notifyDataSetChanged.
	 */
	private GroupAdapter adapter = new GroupAdapter();
	/**
	 * Refreshes the menu when a group is created, renamed or deleted, or a count changes: the
	 * provider tells group_sub_items of every change to groups, their applications and stars.
	 */
	private ContentObserver groupObserver = new GroupObserver();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		listView = (ExpandableListView) inflater.inflate(R.layout.sliding_menu, container, false);
		// Inflated with the list as parent but not attached, so their layout params suit a
		// ListView header and footer.
		View beforeListView = inflater.inflate(R.layout.sliding_menu_before_list, listView, false);
		View afterListView = inflater.inflate(R.layout.sliding_menu_after_list, listView, false);
		// Not selectable as list items: the entries in them take the clicks.
		listView.addHeaderView(beforeListView, null, false);
		listView.addFooterView(afterListView, null, false);
		// The adapter is set after the header and footer are added, which older ListView versions
		// require.
		listView.setAdapter(adapter);
		listView.setOnGroupClickListener(this);
		listView.setOnChildClickListener(this);

		// Kept so that refresh can write their counts and selection indicators.
		allApplicationsView = beforeListView.findViewById(R.id.all_applications);
		starredApplicationsView = beforeListView.findViewById(R.id.starred_applications);
		otherApplicationsView = beforeListView.findViewById(R.id.other_applications);
		allApplicationsView.setOnClickListener(this);
		starredApplicationsView.setOnClickListener(this);
		otherApplicationsView.setOnClickListener(this);
		afterListView.findViewById(R.id.new_group).setOnClickListener(this);
		afterListView.findViewById(R.id.settings).setOnClickListener(this);
		afterListView.findViewById(R.id.about).setOnClickListener(this);
		return listView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// notifyForDescendants is true, so a change on any URI below group_sub_items also triggers
		// a refresh.
		getActivity().getContentResolver().registerContentObserver(GroupSubItemsContract.CONTENT_URI, true,
				groupObserver);
		refresh();
	}

	@Override
	public void onDestroyView() {
		// Paired with the registration in onActivityCreated; without this, a later change would
		// run refresh against views that are no longer shown.
		getActivity().getContentResolver().unregisterContentObserver(groupObserver);
		super.onDestroyView();
	}

	/**
	 * Reloads the groups and the counts, and marks the entry MainActivity shows now.
	 */
	public void refresh() {
		// A failure part-way keeps whatever was assigned before it. For example, if queryAppCounts
		// throws, the new groups are shown with the old counts.
		try {
			groups = new AppRepository(getActivity()).getGroups(true, "label COLLATE LOCALIZED ASC");
			appCounts = queryAppCounts();
			setCount(allApplicationsView, countAvailableApps());
			// group_sub_items counts the applications of -2 (starred) and -3 (in no group).
			setCount(starredApplicationsView, countGroupItems(-2L));
			setCount(otherApplicationsView, countGroupItems(-3L));
		} catch (Exception ex) {
			// Reported without crashing, and the user gets a short toast.
			ACRA.getErrorReporter().handleSilentException(ex);
			Toast.makeText(getActivity(), R.string.failed_to_get_group_list, Toast.LENGTH_SHORT).show();
		}

		// Reached even after a failure, so the indicators and rows always follow the current
		// content.
		long currentGroupId = getCurrentGroupId();
		// Long.MIN_VALUE: the content is not a group, so it is all applications.
		allApplicationsView.findViewById(R.id.all_applications_select_indicator).setSelected(
				currentGroupId == Long.MIN_VALUE);
		starredApplicationsView.findViewById(R.id.starred_applications_select_indicator).setSelected(
				currentGroupId == -2L);
		otherApplicationsView.findViewById(R.id.other_applications_select_indicator).setSelected(
				currentGroupId == -3L);
		// Rebinds every group row, which redraws its count and its select_indicator.
		adapter.notifyDataSetChanged();
	}

	private long getCurrentGroupId() {
		return ((MainActivity) getActivity()).getCurrentGroupId();
	}

	private void setCount(View entryView, int count) {
		((TextView) entryView.findViewById(R.id.application_count)).setText(String.valueOf(count));
	}

	/**
	 * Maps group id to app_count, with one row per group. For example, rows (5, 3) and (7, 0) give
	 * {5: 3, 7: 0}. Ids that are missing are read as 0 in bindItem.
	 */
	private LongSparseArray<Integer> queryAppCounts() {
		LongSparseArray<Integer> counts = new LongSparseArray<Integer>();
		Cursor cursor = getActivity().getContentResolver().query(GroupWithSubItemCountContract.CONTENT_URI,
				GroupWithSubItemCountContract.PROJECTION_WITHOUT_ICON, null, null, null);
		try {
			int idColumn = cursor.getColumnIndex(GroupWithSubItemCountContract._ID);
			int appCountColumn = cursor.getColumnIndex("app_count");
			while (cursor.moveToNext()) {
				counts.put(cursor.getLong(idColumn), cursor.getInt(appCountColumn));
			}
		} finally {
			cursor.close();
		}
		return counts;
	}

	private int countAvailableApps() {
		Cursor cursor = getActivity().getContentResolver().query(AppsContract.CONTENT_URI,
				new String[] { AppsContract._ID }, String.format("%s = 1", "is_available"), null, null);
		try {
			return cursor.getCount();
		} finally {
			cursor.close();
		}
	}

	/**
	 * The provider takes the group id as the selection and answers one row with _count.
	 */
	private int countGroupItems(long groupId) {
		// The selection is the group id as text, so -2 is sent as "-2".
		Cursor cursor = getActivity().getContentResolver().query(GroupSubItemsContract.CONTENT_URI,
				new String[] { "_count" }, String.valueOf(groupId), null, null);
		try {
			cursor.moveToFirst();
			return cursor.getInt(0);
		} finally {
			cursor.close();
		}
	}

	@Override
	public void onClick(View v) {
		MainActivity activity = (MainActivity) getActivity();
		int id = v.getId();
		// Each header or footer entry is told apart by its view id. The group rows' buttons carry
		// their target in a tag.
		if (id == R.id.all_applications) {
			activity.showFragmentByTag(AllApplicationsFragment.TAG);
		} else if (id == R.id.starred_applications) {
			activity.showGroupFragment(-2L);
		} else if (id == R.id.other_applications) {
			activity.showGroupFragment(-3L);
		} else if (id == R.id.expander) {
			// The tag is the group position, set when the row was bound.
			int groupPosition = (Integer) v.getTag();
			if (listView.isGroupExpanded(groupPosition)) {
				listView.collapseGroup(groupPosition);
			} else {
				listView.expandGroup(groupPosition);
			}
		} else if (id == R.id.open_context_menu) {
			// The tag is the group id, set when the row was bound.
			UiUtils.showDialog(activity, GroupEditDialog.newInstance((Long) v.getTag()), GroupEditDialog.tag);
		} else if (id == R.id.new_group) {
			UiUtils.showDialog(activity, NewGroupDialogFragment.newInstance(-1), NewGroupDialogFragment.TAG);
		} else if (id == R.id.settings) {
			startActivity(new Intent(activity, SettingsActivity.class));
		} else if (id == R.id.about) {
			startActivity(new Intent(activity, AboutActivity.class));
		}
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		// Opens the group; only the expander expands it.
		((MainActivity) getActivity()).showGroupFragment(id);
		// Returning true consumes the click, so the list does not toggle expansion itself.
		return true;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
			long id) {
		((MainActivity) getActivity()).showGroupFragment(id);
		return true;
	}

	/**
	 * The groups, each with its subgroups as children; ids are the group ids.
	 */
	private class GroupAdapter extends BaseExpandableListAdapter {

		@Override
		public int getGroupCount() {
			return groups.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			ArrayList children = groups.get(groupPosition).getChildren();
			// Groups without subgroups have a null list.
			return children == null ? 0 : children.size();
		}

		@Override
		public Category getGroup(int groupPosition) {
			return groups.get(groupPosition);
		}

		@Override
		public Category getChild(int groupPosition, int childPosition) {
			// Cast because getChildren is declared as a plain ArrayList.
			return (Category) groups.get(groupPosition).getChildren().get(childPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			return getGroup(groupPosition).getId();
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return getChild(groupPosition, childPosition).getId();
		}

		@Override
		public boolean hasStableIds() {
			// Group ids, so a refresh keeps the expanded groups expanded.
			return true;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			// A recycled row is fully rebound by bindItem, so nothing of its earlier group
			// remains.
			View view = convertView != null ? convertView : LayoutInflater.from(getActivity()).inflate(
					R.layout.group_list_for_sliding_menu_group_item, parent, false);
			bindItem(view, getGroup(groupPosition));

			ImageView expander = (ImageView) view.findViewById(R.id.expander);
			// INVISIBLE keeps the labels of groups without subgroups in line with the others.
			if (getChildrenCount(groupPosition) == 0) {
				expander.setVisibility(View.INVISIBLE);
			} else {
				expander.setVisibility(View.VISIBLE);
				expander.setImageResource(isExpanded ? DrawableIds.tree_expanded_light
						: DrawableIds.tree_collapsed_light);
				// Boxed as an Integer, which onClick casts back to find the group to toggle.
				expander.setTag(groupPosition);
				// Set only for groups with subgroups. A recycled row keeps the listener but its
				// expander is INVISIBLE, and an invisible view takes no clicks.
				expander.setOnClickListener(MenuFragment.this);
			}
			return view;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
				ViewGroup parent) {
			View view = convertView != null ? convertView : LayoutInflater.from(getActivity()).inflate(
					R.layout.group_list_for_sliding_menu_sub_group_item, parent, false);
			bindItem(view, getChild(groupPosition, childPosition));
			return view;
		}

		private void bindItem(View view, Category group) {
			((ImageView) view.findViewById(R.id.icon)).setImageBitmap(group.getIcon());
			((TextView) view.findViewById(R.id.label)).setText(group.getLabel());
			((TextView) view.findViewById(R.id.application_count)).setText(
					String.valueOf(appCounts.get(group.getId(), 0)));
			// The current group is asked for on every bind, so a rebind after refresh moves the
			// mark.
			view.findViewById(R.id.select_indicator).setSelected(group.getId() == getCurrentGroupId());
			View openContextMenu = view.findViewById(R.id.open_context_menu);
			// A Long tag, which onClick casts back to open GroupEditDialog for this group.
			openContextMenu.setTag(group.getId());
			openContextMenu.setOnClickListener(MenuFragment.this);
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			// Children must be selectable, or onChildClick would never fire.
			return true;
		}
	}

	private class GroupObserver extends ContentObserver {

		GroupObserver() {
			// new Handler() binds to the looper of the thread that creates the fragment, so
			// onChange, and with it refresh, runs on that thread.
			super(new Handler());
		}

		@Override
		public void onChange(boolean selfChange) {
			refresh();
		}
	}
}
