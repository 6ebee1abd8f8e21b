/*
 * Dialog fragment that shows one application on two tabbed pages: a grid of actions and a list of
 * groups. onCreate loads the application named by the id in the arguments and adjusts the shared
 * action items for it. onCreateView wires the star toggle, the tab indicators, the pager and both
 * pages, and the helper listener classes read this dialog's application field. The groups page
 * builds a local selectedIds set from the application's current groups, and SaveClickListener2
 * writes that set back. exportApk copies the installed package file into a chosen directory.
 */
package com.rensanix.am.core;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.rensanix.am.db.AppRepository;
import com.rensanix.am.exception.DirectoryCreateException;
import com.rensanix.am.exception.PermissionDeniedException;
import com.rensanix.am.model.Category;
import com.rensanix.am.model.GroupedAppInfo;
import com.rensanix.utils.ActionMenuItem;
import com.rensanix.utils.FileUtils;
import com.rensanix.utils.ItemAdapter;
import com.rensanix.utils.ItemList;
import com.rensanix.utils.ScreenUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;

import org.acra.ACRA;

public class ApplicationContextMenuDialog extends BaseDialogFragment {
	final public static String TAG = ApplicationContextMenuDialog.class.getSimpleName();
	/**
	 * Action items shared by every instance of this dialog. They are added in order with ids 0 to
	 * 8.
	 */
	static ItemList menuItems = new ItemList();
	static {
		menuItems.add(new ActionMenuItem(0, DrawableIds.ic_context_menu_run, StringIds.run));
		menuItems.add(new ActionMenuItem(1, DrawableIds.ic_context_menu_information, StringIds.information));
		menuItems.add(new ActionMenuItem(2, DrawableIds.ic_context_menu_delete, StringIds.uninstall));
		menuItems.add(new ActionMenuItem(3, DrawableIds.ic_context_menu_create_shortcut, StringIds.create_shortcut));
		menuItems.add(new ActionMenuItem(4, DrawableIds.ic_context_menu_open_market_link, StringIds.open_market_link));
		menuItems.add(new ActionMenuItem(5, DrawableIds.ic_context_menu_export_package, StringIds.export_package));
		menuItems.add(new ActionMenuItem(6, DrawableIds.ic_context_menu_share_link, StringIds.share_market_link));
		menuItems.add(new ActionMenuItem(7, DrawableIds.ic_context_menu_share_qrcode, StringIds.share_qrcode));
		menuItems.add(new ActionMenuItem(8, DrawableIds.ic_context_menu_share_package, StringIds.share_package));
	}
	/**
	 * The last tab shown, 0 for actions and 1 for groups. Because it is static it persists across
	 * instances, and the tab click and page change listeners update it.
	 */
	static int selectedTab = 0;

	GroupedAppInfo application;

	public ApplicationContextMenuDialog() {
		super(LayoutResources.application_context_menu);
	}

	public static ApplicationContextMenuDialog newInstance(long applicationId) {
		ApplicationContextMenuDialog f = new ApplicationContextMenuDialog();
		Bundle args = new Bundle();
		args.putLong("applicationId", applicationId);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		long applicationId = getArguments().getLong("applicationId");
		try {
			AppRepository repository = new AppRepository(getActivity());
			application = repository.getAppWithGroups(applicationId, true);
			// A missing application dismisses the dialog, and onCreateView then returns no view.
			if (application == null) {
				Toast.makeText(getActivity(), StringIds.application_not_found, Toast.LENGTH_SHORT).show();
				dismiss();
				return;
			}
		} catch (Exception ex) {
			ACRA.getErrorReporter().handleSilentException(ex);
			Toast.makeText(getActivity(), StringIds.failed_to_get_application, Toast.LENGTH_SHORT).show();
			dismiss();
			return;
		}

		// menuItems is static, so the uninstall enabled state and the information title are both
		// reset for each application; otherwise one application's state would carry over to the
		// next. Uninstall is disabled for system apps.
		menuItems.get(2).setEnabled(!application.isSystem());
		// app2sd holds when the package allows external install (auto or prefer external), sits on
		// internal storage and is not a system app. For example, a user app with
		// INSTALL_LOCATION_AUTO stored internally gets the app2sd information title.
		boolean app2sd = ((application.getInstallLocation() == PackageInfo.INSTALL_LOCATION_AUTO || application.getInstallLocation() == PackageInfo.INSTALL_LOCATION_PREFER_EXTERNAL)
				&& !application.isOnExternalStorage() && !application.isSystem());
		menuItems.get(1).setTitleId(app2sd ? StringIds.information_app2sd : StringIds.information);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (application == null) return null;
		View v = super.onCreateView(inflater, container, savedInstanceState);
		getTitleIcon().setImageBitmap(application.getIcon());
		getTitleLabel().setText(application.getLabel());
		String groupLabels = application.getGroupLabels();
		// A null label list becomes an empty suffix instead of the text "null".
		getSubtitleLabel().setText(String.format("%s: %s", getString(StringIds.groups), (groupLabels == null ? "" : groupLabels)));

		View customView = View.inflate(getActivity(), LayoutResources.application_context_menu_title_custom_view, null);
		setCustomView(customView);
		ToggleButton starToggle = (ToggleButton) v.findViewById(IdResources.star_toggle);
		starToggle.setChecked(application.isStarred());
		starToggle.setOnCheckedChangeListener(starListener);

		TextView actionsTab = (TextView) v.findViewById(IdResources.tab_indicator_actions);
		TextView groupsTab = (TextView) v.findViewById(IdResources.tab_indicator_groups);
		actionsTab.setText(actionsTab.getText().toString().toUpperCase(Locale.getDefault()));
		groupsTab.setText(groupsTab.getText().toString().toUpperCase(Locale.getDefault()));
		// Exactly one tab is marked selected, based on the remembered selectedTab.
		actionsTab.setSelected(selectedTab == 0);
		groupsTab.setSelected(!actionsTab.isSelected());

		final ViewPager pager = (ViewPager) v.findViewById(IdResources.pager);
		final ContextMenuPagerAdapter adapter = new ContextMenuPagerAdapter();
		pager.setAdapter(adapter);
		// Opens on the tab remembered from the last dialog.
		pager.setCurrentItem(selectedTab);

		actionsTab.setOnClickListener(new ActionsTabClickListener2(this, pager, actionsTab, groupsTab));
		groupsTab.setOnClickListener(new GroupsTabClickListener(this, pager, actionsTab, groupsTab));
		pager.setOnPageChangeListener(new TabPageChangeListener2(this, actionsTab, groupsTab));

		// Action grid
		GridView actionGrid = (GridView) v.findViewById(IdResources.action_grid);
		actionGrid.setAdapter(new ItemAdapter(getActivity(), LayoutResources.action_menu_grid_item, IdResources.icon, IdResources.label, menuItems));
		actionGrid.setOnItemClickListener(actionClickListener);

		// Group
		final HashSet selectedIds = new HashSet();
		// Group ids arrive as a comma-separated string such as "3,7" and are stored as the Long
		// values 3 and 7. A non-numeric token throws NumberFormatException out of this method.
		String groupIds = application.getGroupIds();
		if (!TextUtils.isEmpty(groupIds))
			for (String id : groupIds.split(",")) {
				selectedIds.add(Long.parseLong(id));
			}
		// If the groups cannot be loaded, the page shows an empty list and the error is reported
		// silently.
		ArrayList groups;
		try {
			AppRepository repository = new AppRepository(getActivity());
			groups = repository.getGroups(true, "label COLLATE LOCALIZED ASC");
		} catch (Exception ex) {
			groups = new ArrayList();
			ACRA.getErrorReporter().handleSilentException(ex);
			Toast.makeText(getActivity(), StringIds.failed_to_get_group_list, Toast.LENGTH_SHORT).show();
		}
		// Both row click listeners return true, so taps never trigger the list's default expand,
		// collapse or child handling.
		final ExpandableListView groupList = (ExpandableListView) v.findViewById(IdResources.group_list);
		groupList.setOnGroupClickListener(new GroupClickListener2(this));
		groupList.setOnChildClickListener(new ChildClickListener2(this));
		GroupListAdapter2 groupListAdapter = new GroupListAdapter2(getActivity(), groupList, groups, selectedIds, application.getId());
		groupList.setAdapter(groupListAdapter);
		// Save button
		v.findViewById(IdResources.ok).setOnClickListener(new SaveClickListener2(this, selectedIds));
		v.findViewById(IdResources.cancel).setOnClickListener(new CancelClickListener3(this));

		// Expands each top-level group that has at least one child, using its index in groups as
		// the group position. Group clicks are consumed, so the user cannot collapse these groups.
		for (int i = 0; i < groups.size(); i++) {
			Category category = (Category) groups.get(i);
			ArrayList children = category.getChildren();
			if (children != null && children.size() > 0) groupList.expandGroup(i);
		}

		getDialog().setCanceledOnTouchOutside(true);
		return v;
	}

	@Override
	public void onStart() {
		super.onStart();
		resizeWindow();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		resizeWindow();
	}

	/**
	 * Same sizing as the add applications dialog except for a 720dp height limit. Width comes from
	 * 75% of the screen width with 320dp and 480dp limits, and height from 80% of the screen
	 * height with 290dp and 720dp limits.
	 */
	private void resizeWindow() {
		Dialog dialog = getDialog();
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		int preferredWidth = 0, preferredHeight = 0;

		preferredWidth = ScreenUtils.getProportionalWidth(ScreenUtils.getScreenWidth(dialog.getContext()), 0.75f,
				ScreenUtils.dpToPx(dialog.getContext(), 320f), ScreenUtils.dpToPx(dialog.getContext(), 480f));

		preferredHeight = ScreenUtils.getProportionalWidth(ScreenUtils.getScreenHeight(dialog.getContext()), 0.80f,
				ScreenUtils.dpToPx(dialog.getContext(), 290f), ScreenUtils.dpToPx(dialog.getContext(), 720f));

		params.width = preferredWidth;
		params.height = preferredHeight;
		dialog.getWindow().setAttributes(params);
	}

	/**
	 * Both listeners are created with the instance, before onCreateView attaches them.
	 */
	private CompoundButton.OnCheckedChangeListener starListener = new StarCheckedListener(this);

	private AdapterView.OnItemClickListener actionClickListener = new AppMenuClickListener(this);

	/**
	 * Copies this application's installed package file into targetDir, creating the directory if
	 * needed, and returns the absolute path of the copy. The file name is "label_version.apk", for
	 * example "Maps_2.1.apk", passed through FileUtils.sanitizeFileName.
	 */
	final String exportApk(Context context, File targetDir) throws PackageManager.NameNotFoundException, DirectoryCreateException, PermissionDeniedException, IOException {
		PackageManager manager = context.getPackageManager();
		PackageInfo info = manager.getPackageInfo(application.getPackageName(), 0);

		File sourceFile = new File(info.applicationInfo.sourceDir);
		try {
			// A failed mkdirs is reported as DirectoryCreateException with a localized message.
			if (!targetDir.exists()) if (!targetDir.mkdirs())
				throw new DirectoryCreateException(context.getString(StringIds.failed_to_create_directory));

			String fileName = FileUtils.sanitizeFileName(String.format("%s_%s.apk", application.getLabel(), application.getVersionName()));
			File targetFile = new File(targetDir, fileName);
			FileUtils.copyFile(sourceFile, targetFile);
			return targetFile.getAbsolutePath();
		} catch (FileNotFoundException fe) {
			// A FileNotFoundException becomes PermissionDeniedException when its message contains
			// "Permission denied" or when a res.zip file sits beside the source package. Any other
			// one is rethrown unchanged.
			if (fe.getMessage().contains("Permission denied") || (new File(sourceFile.getParent(), "res.zip")).exists()) {
				throw new PermissionDeniedException(context.getString(StringIds.permission_denied));
			} else {
				throw fe;
			}
		}
	}
}
