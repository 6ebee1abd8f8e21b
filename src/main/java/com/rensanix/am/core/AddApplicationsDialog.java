/*
 * Dialog fragment that lets the user pick applications to add to one group. onCreate loads the
 * group named by the id in the arguments, then queries the available applications that have no
 * group, sorted by label. onCreateView shows them in a grid where each tap toggles an id in
 * selectedIds, and OkClickListener later writes that set to the group. If the group cannot be
 * loaded, the dialog dismisses itself and onCreateView returns no view. The cursor is closed in
 * onDismiss.
 */
package com.rensanix.am.core;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import com.rensanix.am.db.AppRepository;
import com.rensanix.am.db.DataProvider;
import com.rensanix.am.model.Category;
import com.rensanix.utils.ScreenUtils;

import java.util.HashSet;

import org.acra.ACRA;

public class AddApplicationsDialog extends BaseDialogFragment {
	final public static String TAG = AddApplicationsDialog.class.getSimpleName();
	/**
	 * Holds the rows of available applications that have no group. This dialog owns the cursor and
	 * closes it on dismiss.
	 */
	private Cursor cursor;
	Category group;
	/**
	 * Row ids, stored as Long, that SelectionToggleListener toggles. The grid adapter reads them
	 * to highlight cells and OkClickListener reads them to save.
	 */
	HashSet selectedIds = new HashSet();

	public AddApplicationsDialog() {
		super(LayoutResources.add_applications);
	}

	/**
	 * Convenience form that passes no first application and a selection of -1.
	 */
	public static AddApplicationsDialog newInstance(long groupId) {
		return newInstance(groupId, null, -1);
	}

	public static AddApplicationsDialog newInstance(long groupId, String firstApp, int selection) {
		AddApplicationsDialog f = new AddApplicationsDialog();
		Bundle args = new Bundle();
		args.putLong("groupId", groupId);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		long groupId = getArguments().getLong("groupId");
		try {
			AppRepository repository = new AppRepository(getActivity());
			group = repository.getGroup(groupId, true);
			// A missing group ends setup here. onCreateView then sees group as null and returns no
			// view.
			if (group == null) {
				Toast.makeText(getActivity(), StringIds.group_not_found, Toast.LENGTH_SHORT).show();
				dismiss();
				return;
			}
		} catch (Exception ex) {
			ACRA.getErrorReporter().handleSilentException(ex);
			Toast.makeText(getActivity(), StringIds.failed_to_get_group, Toast.LENGTH_SHORT).show();
			dismiss();
			return;
		}

		// Get application cursor
		final String[] projection = new String[] {
			"_id",
			"icon",
			"label",
		};
		// Builds "is_available = 1 and group_id is null", so only rows that are available and have
		// no group id are listed.
		String where = String.format("%s = 1 and %s is null",
				"is_available",
				"group_id");
		try {
			cursor = getActivity().getContentResolver().query(
					DataProvider.appWithGroupsJoinUri,
					projection,
					where,
					null,
					"label COLLATE LOCALIZED ASC");
		} catch (Exception ex) {
			ACRA.getErrorReporter().handleSilentException(ex);
			Toast.makeText(getActivity(), StringIds.failed_to_get_application, Toast.LENGTH_SHORT).show();
			dismiss();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Covers the case where onCreate dismissed early, which leaves group unset.
		if (group == null) return null;
		View v = super.onCreateView(inflater, container, savedInstanceState);
		getTitleIcon().setImageBitmap(group.getIcon());
		getTitleLabel().setText(group.getLabel());
		getSubtitleLabel().setText(StringIds.add_applications);

		GridView gridview = (GridView) v.findViewById(IdResources.gridview);
		// The adapter gets the same selectedIds set as this dialog, so a toggle from
		// SelectionToggleListener shows up once notifyDataSetChanged runs.
		ApplicationGridAdapter adapter = new ApplicationGridAdapter(getActivity(), cursor, selectedIds);
		View empty = v.findViewById(IdResources.empty);
		gridview.setAdapter(adapter);
		gridview.setEmptyView(empty);
		gridview.setOnItemClickListener(new SelectionToggleListener(this, adapter));

		Button cancelButton = (Button) v.findViewById(IdResources.cancel);
		cancelButton.setOnClickListener(new CancelClickListener2(this));

		Button okButton = (Button) v.findViewById(IdResources.ok);
		okButton.setOnClickListener(new OkClickListener(this));

		getDialog().setCanceledOnTouchOutside(true);
		return v;
	}

	@Override
	public void onStart() {
		super.onStart();
		// The window size is applied again on start and on each configuration change, because the
		// screen dimensions change between orientations.
		resizeWindow();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		resizeWindow();
	}

	private void resizeWindow() {
		Dialog dialog = getDialog();
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		int preferredWidth = 0, preferredHeight = 0;

		// Width comes from 75% of the screen width, with 320dp and 480dp passed as limits. Height
		// uses the same helper with 80% of the screen height and limits of 290dp and 700dp.
		preferredWidth = ScreenUtils.getProportionalWidth(ScreenUtils.getScreenWidth(dialog.getContext()), 0.75f,
				ScreenUtils.dpToPx(dialog.getContext(), 320f), ScreenUtils.dpToPx(dialog.getContext(), 480f));

		preferredHeight = ScreenUtils.getProportionalWidth(ScreenUtils.getScreenHeight(dialog.getContext()), 0.80f,
				ScreenUtils.dpToPx(dialog.getContext(), 290f), ScreenUtils.dpToPx(dialog.getContext(), 700f));

		params.width = preferredWidth;
		params.height = preferredHeight;
		dialog.getWindow().setAttributes(params);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// The cursor is null when the query threw or when onCreate returned before querying.
		if (cursor != null) cursor.close();
		super.onDismiss(dialog);
	}
}
