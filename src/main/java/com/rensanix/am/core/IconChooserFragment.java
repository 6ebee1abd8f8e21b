/*
 * Dialog that lets the user pick an icon bitmap from one of three sources and hands it to the
 * fragment named by parentFragmentTag. A popup anchored to iconSetButton lists the sources.
 * PopupItemClickListener maps the tapped row to a menu id, and selectSource switches
 * currentSource, reloads it when needed and gives the grid a new IconGridAdapter.
 * IconGridClickListener reads the tapped icon from currentSource and passes it to the parent's
 * IconSelectListener. popupWindow, currentSource, iconSetButton and parentFragmentTag are
 * package-visible so these listener classes can reach them.
 */
package com.rensanix.am.core;

import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.rensanix.utils.ActionMenuItem;
import com.rensanix.utils.ItemAdapter;
import com.rensanix.utils.ItemList;
import com.rensanix.utils.ScreenUtils;

public class IconChooserFragment extends BaseDialogFragment {

    public static final String TAG = IconChooserFragment.class.getSimpleName();

    /**
     * Shared by all instances. Row order is the popup order, so listeners index it by position,
     * and item ids 1 to 3 match the source ids in onCreate and sourceFor.
     */
    static ItemList iconMenu = new ItemList();

    static {
        // Starting at 1 makes the three items' ids 1, 2 and 3.
        int index = 1;
        iconMenu.add(new ActionMenuItem(index++, -1, StringIds.icon_set));
        iconMenu.add(new ActionMenuItem(index++, -1, StringIds.application_icon));
        iconMenu.add(new ActionMenuItem(index++, -1, StringIds.from_sdcard));
    }

    /**
     * Created once per fragment, so an app list that has loaded is reused when the user switches
     * back to it.
     */
    private ResourceIconSource rawIconSource;
    private AppIconSource appIconSource;
    private SdCardIconSource sdCardIconSource;

    PopupWindow popupWindow;
    IconSource currentSource;
    Button iconSetButton;
    String parentFragmentTag;
    private GridView iconGrid;
    private TextView memoView;

    public IconChooserFragment() {
        super(LayoutResources.choose_icon);
    }

    /**
     * The tag goes into the arguments bundle so it survives the framework recreating the fragment.
     */
    public static IconChooserFragment newInstance(String parentFragmentTag) {
        IconChooserFragment fragment = new IconChooserFragment();
        Bundle bundle = new Bundle();
        bundle.putString("parentFragmentTag", parentFragmentTag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires creation through newInstance; with the bare constructor, getArguments returns
        // null and this line throws.
        parentFragmentTag = getArguments().getString("parentFragmentTag");

        // Resource ids for the built-in icon set, in grid order.
        int[] resIds = {StringResources.a_001, StringResources.a_002, StringResources.a_003, StringResources.a_004, StringResources.a_005, StringResources.a_006, StringResources.a_007, StringResources.a_008, StringResources.a_009, StringResources.a_010, StringResources.a_011, StringResources
                .b_001, StringResources.b_002, StringResources.b_003, StringResources.b_004, StringResources.b_005, StringResources.b_006, StringResources.b_007, StringResources.b_008, StringResources.b_009, StringResources.b_010, StringResources.b_011, StringResources.b_012, StringResources
                .b_013, StringResources.b_014, StringResources.b_015, StringResources.b_016, StringResources.b_017, StringResources.b_018, StringResources.b_019, StringResources.b_020, StringResources.b_021, StringResources.b_022, StringResources.b_023, StringResources.b_024, StringResources
                .b_025, StringResources.d_001, StringResources.d_002, StringResources.d_003, StringResources.d_004, StringResources.d_005, StringResources.d_006, StringResources.d_007, StringResources.g_001_system, StringResources.g_002, StringResources.g_003, StringResources.g_004,
                StringResources.g_005, StringResources.g_006, StringResources.g_007, StringResources.g_008, StringResources.g_009, StringResources.g_010, StringResources.g_011, StringResources.g_012, StringResources.g_013, StringResources.g_014, StringResources.g_015, StringResources
                .k_001, StringResources.o_001_games, StringResources.o_002_utility, StringResources.o_003_social, StringResources.o_004_internet, StringResources.o_005, StringResources.o_006, StringResources.o_007, StringResources.o_008, StringResources.o_009, StringResources.o_010,
                StringResources.w_001_finance, StringResources.w_002_shopping, StringResources.w_003, StringResources.w_004, StringResources.w_005, StringResources.w_006, StringResources.w_007


        };
        // Source ids 1, 2 and 3 must match sourceFor and the menu ids. The null header hides the
        // memo for the built-in set.
        rawIconSource = new ResourceIconSource(1, getActivity(), resIds, null);
        appIconSource = new AppIconSource(2, getActivity());
        sdCardIconSource = new SdCardIconSource(3, getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
        setBackVisible(false);
        setIconVisible(false);
        getTitleLabel().setText(StringIds.choose_icon);
        getSubtitleLabel().setVisibility(View.GONE);
        setCustomView(View.inflate(getActivity(), LayoutResources.choose_icon_title_custom_view, null));


        View popupMenu = rootView.findViewById(IdResources.choose_icon_set_popup_menu);
        // Since it will be placed in a popup, remove it from parent.
        rootView.removeView(popupMenu);
        ListView popupMenuList = (ListView) popupMenu.findViewById(IdResources.choose_icon_set_popup_menu_list);
        popupMenuList.setAdapter(new ItemAdapter(getActivity(), LayoutResources.popup_menu_item, -1, IdResources.text, iconMenu));
        popupMenuList.setOnItemClickListener(new PopupItemClickListener(this));

        // Measuring with UNSPECIFIED gives the popup its natural size before it is first shown, so
        // AnchorClickListener can read getMeasuredWidth.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        popupMenu.measure(widthSpec, heightSpec);
        popupWindow = new PopupWindow(popupMenu, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Transparent so only the menu layout's own drawing is visible. With focusable and
        // outside-touchable set, a touch outside closes the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        iconSetButton = (Button) rootView.findViewById(IdResources.choose_icon_set);
        iconSetButton.setOnClickListener(new AnchorClickListener(this, popupMenu));

        iconGrid = (GridView) rootView.findViewById(IdResources.icon_set_grid);
        iconGrid.setOnItemClickListener(new IconGridClickListener(this));
        memoView = (TextView) rootView.findViewById(IdResources.icon_set_memo);

        // Tapping outside the dialog closes the chooser without a selection.
        getDialog().setCanceledOnTouchOutside(true);

        // Shows the first menu source initially. This must come after the grid, memo view and
        // button are looked up, because selectSource writes to all three.
        ActionMenuItem item = iconMenu.get(0);
        selectSource(item.getId(), item.getTitleId());
        return rootView;
    }

    @Override
    public void onStart() {
        // Runs on every start, so the size follows the current screen.
        updateDialogSize();
        super.onStart();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The popup's position was computed for the old layout, so it is closed rather than left
        // misplaced.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        updateDialogSize();
    }

    /**
     * Width uses 75% of screen width with a 320dp to 480dp range, and height uses 80% of screen
     * height with a 290dp to 700dp range, both through getProportionalWidth.
     */
    private void updateDialogSize() {
        Dialog dialog = getDialog();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = ScreenUtils.getProportionalWidth(ScreenUtils.getScreenWidth(dialog.getContext()), 0.75F,
                ScreenUtils.dpToPx(dialog.getContext(), 320.0F), ScreenUtils.dpToPx(dialog.getContext(), 480.0F));
        params.height = ScreenUtils.getProportionalWidth(ScreenUtils.getScreenHeight(dialog.getContext()), 0.8F,
                ScreenUtils.dpToPx(dialog.getContext(), 290.0F), ScreenUtils.dpToPx(dialog.getContext(), 700.0F));
        dialog.getWindow().setAttributes(params);
    }

    /**
     * Maps menu ids to the fields built in onCreate; any id outside 1 to 3 throws
     * IllegalArgumentException.
     */
    private IconSource sourceFor(int id) {
        switch (id) {
            case 1:
                return rawIconSource;
            case 2:
                return appIconSource;
            case 3:
                return sdCardIconSource;
        }
        throw new IllegalArgumentException();
    }

    /**
     * Does nothing when the requested source is already current, so reselecting it keeps the grid
     * as is. The app source loads only until a load succeeds, while the SD card folder is
     * rescanned on every switch to it so new files appear.
     */
    final void selectSource(int id, int titleId) {
        if (currentSource == null || currentSource.getId() != id) {
            currentSource = sourceFor(id);
            if (currentSource instanceof AppIconSource) {
                if (!((AppIconSource) currentSource).hasLoaded()) {
                    ((AppIconSource) currentSource).loadApps();
                }
            } else if (currentSource instanceof SdCardIconSource) {
                ((SdCardIconSource) currentSource).loadFiles();
            }
            // A null header, as the built-in set has, hides the memo line; a non-null one is shown
            // above the grid.
            if (currentSource.getHeader() == null) {
                memoView.setVisibility(View.GONE);
            } else {
                memoView.setVisibility(View.VISIBLE);
                memoView.setText(currentSource.getHeader());
            }
            // A fresh adapter is needed because the source object itself changes.
            IconGridAdapter adapter = new IconGridAdapter(getActivity(), currentSource);
            iconGrid.setAdapter(adapter);
            iconSetButton.setText(getString(titleId));
        }
    }
}
