/*
 * Dialog for one group. onCreate loads the group and, for a sub-group, its parent by id from
 * AppRepository. The view is a two-page pager: page 0 holds an action grid and page 1 edits the
 * label and icon. Tab clicks and page swipes both update the static currentTab, so tabs and pager
 * stay in step and the next dialog opens on the last page used. A chosen icon is held in the icon
 * field until SaveClickListener writes it. If loading fails, onCreate dismisses and onCreateView
 * returns no view.
 */
package com.rensanix.am.core;

import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;

import org.acra.ACRA;

import com.rensanix.am.db.AppRepository;
import com.rensanix.am.model.Category;
import com.rensanix.utils.ActionMenuItem;
import com.rensanix.utils.ItemAdapter;
import com.rensanix.utils.ItemList;
import com.rensanix.utils.ScreenUtils;

public class GroupEditDialog extends BaseDialogFragment implements IconSelectListener {
    public static final String tag = GroupEditDialog.class.getSimpleName();

    /**
     * Static and built once per class load, yet each dialog changes entries in place, such as the
     * enabled state of entry 2 in onCreate.
     */
    static ItemList actionMenu = new ItemList();

    static int currentTab;

    Category group;

    private ImageView iconView;

    /**
     * The pending icon starts as the group's own bitmap and is replaced by onIconSelected.
     * SaveClickListener compares it by reference with the group's icon to see whether anything
     * changed.
     */
    Bitmap icon;

    private Category parentGroup;

    private AdapterView.OnItemClickListener gridItemClickListener = new GroupMenuItemClickListener(this);

    static {
        actionMenu.add(new ActionMenuItem(0, DrawableIds.ic_context_menu_delete, StringIds.delete));
        actionMenu.add(new ActionMenuItem(1, DrawableIds.ic_context_menu_create_shortcut,
                StringIds.create_shortcut));
        actionMenu
                .add(new ActionMenuItem(2, DrawableIds.ic_context_menu_new_sub_group, StringIds.new_subgroup));
        actionMenu.add(new ActionMenuItem(3, DrawableIds.ic_context_menu_add_applications,
                StringIds.add_applications));

        // Starts at 0 once per class load; after that it keeps whichever page was chosen last.
        currentTab = 0;
    }

    public GroupEditDialog() {
        super(LayoutResources.group_context_menu);
    }

    public static GroupEditDialog newInstance(long groupId) {
        return newInstance(groupId, null, -1);
    }

    public static GroupEditDialog newInstance(long groupId, String callbackFragmentTag, int callbackFragmentId) {
        GroupEditDialog groupEditDialog = new GroupEditDialog();
        Bundle arguments = new Bundle();
        // Kept in the arguments bundle, so the values survive the framework recreating the
        // fragment.
        arguments.putLong("groupId", groupId);
        arguments.putString("callbackFragmentTag", callbackFragmentTag);
        arguments.putInt("callbackFragmentId", callbackFragmentId);
        groupEditDialog.setArguments(arguments);

        return groupEditDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        long groupId = getArguments().getLong("groupId");

        try {
            AppRepository appRepository = new AppRepository(getActivity());
            group = appRepository.getGroup(groupId, true);

            // A missing group, or a missing parent for a sub-group, both end the dialog with the
            // same message.
            if (null == group) {
                Toast.makeText(getActivity(), StringIds.group_not_found, Toast.LENGTH_SHORT).show();
                dismiss();
                return;
            } else if (group.getParentId() == -1) {
                parentGroup = null;
            } else {
                parentGroup = appRepository.getGroup(group.getParentId(), false);
                if (null == parentGroup) {
                    Toast.makeText(getActivity(), StringIds.group_not_found, Toast.LENGTH_SHORT).show();
                    dismiss();
                    return;
                }
            }
        } catch (Exception e) {
            // Any repository failure is reported silently through ACRA, and the dialog closes with
            // a generic message.
            ACRA.getErrorReporter().handleSilentException(e);
            Toast.makeText(getActivity(), StringIds.failed_to_get_group, Toast.LENGTH_SHORT).show();
            dismiss();
            return;
        }

        // Only top-level groups can get a new sub-group
        actionMenu.get(2).setEnabled(group.getParentId() == -1);

        // Edits change only this field until save, so the group's own icon stays as loaded.
        icon = group.getIcon();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Covers a dialog dismissed in onCreate before its group was loaded.
        if (null == group) {
            return null;
        }
        View view = super.onCreateView(inflater, container, savedInstanceState);

        getTitleIcon().setImageBitmap(group.getIcon());
        getTitleLabel().setText(group.getLabel());
        // A top-level group has no parent label, so its subtitle is hidden.
        if (parentGroup == null) {
            getSubtitleLabel().setVisibility(View.GONE);
        } else {
            getSubtitleLabel().setText(
                    String.format("%s: %s", getString(StringIds.parent_group), parentGroup.getLabel()));
        }

        TextView actionsTab = (TextView) view.findViewById(IdResources.tab_indicator_actions);
        final TextView editTab = (TextView) view.findViewById(IdResources.tab_indicator_edit);
        actionsTab.setText(actionsTab.getText().toString().toUpperCase(Locale.getDefault()));
        editTab.setText(editTab.getText().toString().toUpperCase(Locale.getDefault()));

        // Both tabs and the pager start from the shared currentTab, and exactly one tab is
        // selected.
        actionsTab.setSelected(currentTab == 0);
        editTab.setSelected(!actionsTab.isSelected());

        final ViewPager pager = (ViewPager) view.findViewById(IdResources.pager);
        pager.setAdapter(new GroupEditPagerAdapter());
        pager.setCurrentItem(currentTab);
        // Tab clicks move the pager, and the page change listener updates the highlights on
        // swipes.
        actionsTab.setOnClickListener(new ActionsTabClickListener(this, pager, actionsTab, editTab));
        editTab.setOnClickListener(new EditTabClickListener(this, pager, actionsTab, editTab));
        pager.setOnPageChangeListener(new TabPageChangeListener(this, actionsTab, editTab));

        EditText label = (EditText) view.findViewById(IdResources.group_label);
        label.setText(group.getLabel());
        ((Button) view.findViewById(IdResources.cancel)).setOnClickListener(new CancelClickListener(this));
        Button ok = (Button) view.findViewById(IdResources.ok);
        ok.setOnClickListener(new SaveClickListener(this, label));
        // Added after setText, so the initial label fires no event and OK keeps its layout state
        // until the first edit.
        label.addTextChangedListener(new LabelTextWatcher(this, ok));

        iconView = (ImageView) view.findViewById(IdResources.group_icon);
        iconView.setImageBitmap(icon);
        Button chooseIcon = (Button) view.findViewById(IdResources.choose_icon);
        chooseIcon.setOnClickListener(new FolderClickListener(this));

        GridView actionGrid = (GridView) view.findViewById(IdResources.action_grid);
        actionGrid.setAdapter(new ItemAdapter(getActivity(), LayoutResources.action_menu_grid_item,
                IdResources.icon, IdResources.label, actionMenu));
        actionGrid.setOnItemClickListener(gridItemClickListener);

        // A tap outside the dialog cancels it.
        getDialog().setCanceledOnTouchOutside(true);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Also runs on configuration changes, so rotation sizes the dialog from the new screen
        // dimensions.
        updateDialogSize();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateDialogSize();
    }

    private void updateDialogSize() {
        Dialog dialog = getDialog();

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = ScreenUtils.getProportionalWidth(ScreenUtils.getScreenWidth(dialog.getContext()), 0.75f,
                ScreenUtils.dpToPx(dialog.getContext(), 320.0f), ScreenUtils.dpToPx(dialog.getContext(), 480.0f));
        lp.height = ScreenUtils.getProportionalWidth(ScreenUtils.getScreenHeight(dialog.getContext()), 0.8f,
                ScreenUtils.dpToPx(dialog.getContext(), 290.0f), ScreenUtils.dpToPx(dialog.getContext(), 340.0f));

        dialog.getWindow().setAttributes(lp);
    }

    @Override
    public void onIconSelected(Bitmap icon) {
        // Only the pending icon and its preview change; the repository is written when OK is
        // pressed.
        this.icon = icon;
        iconView.setImageBitmap(icon);
    }
}
