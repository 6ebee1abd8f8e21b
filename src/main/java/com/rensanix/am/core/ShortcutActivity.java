/*
 * Dialog-styled activity that shows the subgroups and applications of one group in a grid,
 * starting from the id in the "groupId" extra. onCreate applies the theme and translucent
 * background, sets the largest window size and starts loader 0. Each run of onCreateLoader sets
 * the title and back button for the current groupId, may shrink the window to fit the item count,
 * and returns a CursorLoader whose rows populateGrid hands to the adapter. Tapping a subgroup
 * changes groupId and restarts the loader, while tapping an application launches it and closes the
 * window. Uninstall and group deletion come back through onPackageUninstalled with onResume, and
 * through onGroupAction with onDialogConfirm.
 */
package com.rensanix.am.core;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.database.Cursor;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.rensanix.am.db.AppRepository;
import com.rensanix.am.db.GroupSubItemsContract;
import com.rensanix.am.model.Category;
import com.rensanix.utils.ScreenUtils;
import com.rensanix.utils.UiUtils;

import org.acra.ACRA;

@SuppressWarnings("rawtypes")
public class ShortcutActivity extends FragmentActivity implements LoaderCallbacks, OnItemClickListener,
        OnItemLongClickListener, PackageUninstallListener, GroupActionListener, DialogOkListener {
    private static final String TAG = ShortcutActivity.class.getSimpleName();

    /**
     * Largest window size, set once in onCreate; updateGridLayout sizes the window from these.
     */
    private int windowWidth, windowHeight;
    /**
     * Content padding of the nine-patch window background, read in onCreate and subtracted in
     * updateGridLayout.
     */
    private Rect padding;
    /**
     * Grid item height in pixels, read from the activity's preferences; -1 means none is stored,
     * and updateGridLayout then estimates it.
     */
    int cachedItemHeight;
    /**
     * The group the activity was opened with; while groupId equals it, the back button stays
     * hidden and parentGroupId stays -1.
     */
    private long initialGroupId;
    /**
     * groupId is the group currently shown and changes when a subgroup row is tapped;
     * parentGroupId is set in onCreateLoader from the loaded group.
     */
    long groupId, parentGroupId;

    /**
     * When true, each load resizes the window to its item count.
     */
    boolean autoSize;
    private boolean sortByType;
    private boolean sortStarredFirst;
    /**
     * True only until the first onCreateLoader, so opening through the shortcut is tracked once
     * and later navigation is not.
     */
    private boolean openedFromShortcut;

    /**
     * Package whose uninstall screen was opened from the context menu; onResume checks it and then
     * clears it.
     */
    private String pendingPackageName;

    Button backButton;
    private TextView groupLabel;
    GridView gridView;
    /**
     * Created without a cursor; rows arrive later through changeCursor.
     */
    private ApplicationGroupAdapter adapter;

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        AppPreferences prefs = new AppPreferences(this);
        // The theme must be set before super.onCreate and setContentView so that the layout and
        // window background come from it.
        setTheme(prefs.getBackgroundColor() == ColorTheme.BLACK ?
                StyleIds.Theme_ShortcutWidget_Dialog_Dark :
                StyleIds.Theme_ShortcutWidget_Dialog_Light);

        super.onCreate(savedInstanceState);

        setContentView(LayoutResources.shortcut_activity);

        autoSize = prefs.isAutoSize();
        sortByType = prefs.isSubgroupsFirst();
        sortStarredFirst = prefs.isStarredFirst();

        // getPreferences is private to this activity; a stored height replaces the estimate used
        // in updateGridLayout.
        cachedItemHeight = getPreferences(MODE_PRIVATE).getInt("applicationGroupGridItemHeight", -1);

        TypedValue outValue = new TypedValue();
        getTheme().resolveAttribute(android.R.attr.windowBackground, outValue, true);
        Drawable windowBackground = getResources().getDrawable(outValue.resourceId);
        // Opacity is a percentage mapped to an alpha of 0 to 255; for example, 80 gives round(0.8
        // * 255) = 204.
        windowBackground.setAlpha(Math.round(prefs.getBackgroundOpacity() / 100.0f * 255));
        getWindow().setBackgroundDrawable(windowBackground);

        padding = new Rect();
        ((NinePatchDrawable) windowBackground).getPadding(padding);

        // Long.MIN_VALUE marks a missing extra, since -1 to -3 are valid special group ids.
        initialGroupId = groupId = getIntent().getLongExtra("groupId", Long.MIN_VALUE);
        if (groupId == Long.MIN_VALUE) {
            Toast.makeText(this, StringIds.group_not_found, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        backButton = (Button) findViewById(IdResources.back);
        groupLabel = (TextView) findViewById(IdResources.group_label);

        gridView = (GridView) findViewById(IdResources.gridview);
        gridView.setOnItemClickListener(this);
        gridView.setOnItemLongClickListener(this);

        adapter = new ApplicationGroupAdapter(this, null);
        gridView.setAdapter(adapter);

        // The window size is computed once from the screen size by ScreenUtils and is used as the
        // starting size.
        windowWidth = ScreenUtils.getProportionalWidth(ScreenUtils.getScreenWidth(this), 0.75f, ScreenUtils.dpToPx(this, 480), 10000);
        windowHeight = ScreenUtils.getProportionalWidth(ScreenUtils.getScreenHeight(this), 0.80f, ScreenUtils.dpToPx(this, 290), 10000);
        setWindowSize(windowWidth, windowHeight);

        // Set just before the loader starts, so the first onCreateLoader records the open.
        openedFromShortcut = true;

        // Loader id 0 is the only loader; onItemClick restarts it after changing groupId.
        getSupportLoaderManager().initLoader(0, null, this);
    }

    private void setWindowSize(int width, int height) {
        LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = width;
        layoutParams.height = height;
        getWindow().setAttributes(layoutParams);
    }

    // Shrinks the window so that the grid just fits the given number of items.
    void updateGridLayout(int itemCount) {
        // Without a cached value, the row height is estimated as 60dp plus 2.5 times 12sp; every
        // size below is converted to pixels for this display.
        int itemHeight = cachedItemHeight != -1 ?
                cachedItemHeight : ScreenUtils.dpToPx(this, 60) + (int) Math.round(ScreenUtils.spToPx(this, 12) * 2.5);
        int titleHeight = ScreenUtils.dpToPx(this, 33);
        int gridPaddingTop = ScreenUtils.dpToPx(this, 0);
        int gridPaddingBottom = ScreenUtils.dpToPx(this, 5);
        int gridPaddingLeft = ScreenUtils.dpToPx(this, 2);
        int gridPaddingRight = ScreenUtils.dpToPx(this, 2);
        int itemMinWidth = ScreenUtils.dpToPx(this, 73);
        int itemWidth = ScreenUtils.dpToPx(this, 78);
        int verticalSpacing = ScreenUtils.dpToPx(this, 2);

        // Space left for the grid once the background padding, title bar and grid padding are
        // taken off the largest window.
        int containerWidth = windowWidth - (padding.left + gridPaddingLeft + gridPaddingRight + padding.right);
        int containerHeight =
                windowHeight - (padding.top + titleHeight + gridPaddingTop + gridPaddingBottom + padding.bottom);

        // Example at one pixel per dp, with 10px background padding, a 480x290 window and 90px
        // items: the width is 480 - 24 = 456, giving 456 / 73 = 6 columns, and the height is 290 -
        // 58 = 232, giving (232 + 2) / 92 = 2 rows, so 12 items fit.
        int autoColumnCount = containerWidth / itemMinWidth;
        int autoRowCount = (containerHeight + verticalSpacing) / (itemHeight + verticalSpacing);
        int estimatedCount = autoColumnCount * autoRowCount;

        // More items than fit: the window keeps its largest size.
        if (itemCount > estimatedCount) {
            setWindowSize(windowWidth, windowHeight);
        } else if (itemCount == estimatedCount) {
            int windowHeight = padding.top + titleHeight + gridPaddingTop + itemHeight * autoRowCount +
                    verticalSpacing * (autoRowCount - 1) + gridPaddingBottom + padding.bottom;
            setWindowSize(windowWidth, windowHeight);
        } else {
            // Fewer items than fit: the code aims for a near-square grid of about sqrt(itemCount)
            // rows, limited by the rows and columns that fit. One or two items use a single row,
            // with columnCount left at 2.
            int rowCount = 2;
            int columnCount = 2;

            if (itemCount < 3) {
                rowCount = 1;
            } else {
                // Continuing the example with 5 items: round(sqrt 5) = 2 rows, which is not above
                // the 2 fitting rows, so there are ceil(5 / 2) = 3 columns. Since 3 is within 6,
                // the window becomes 12 + 234 + 12 = 258 wide and 10 + 33 + 180 + 2 + 5 + 10 = 240
                // high.
                int squareSide = (int) Math.round(Math.sqrt(itemCount));
                if (squareSide > autoRowCount) {
                    rowCount = autoRowCount;
                    columnCount = (int) Math.ceil(itemCount / (double) rowCount);
                } else {
                    rowCount = squareSide;
                    columnCount = (int) Math.ceil(itemCount / (double) rowCount);
                }

                // Too many columns for the width: every fitting column is used and the rows are
                // recomputed instead.
                if (columnCount > autoColumnCount) {
                    columnCount = autoColumnCount;
                    rowCount = (int) Math.ceil(itemCount / (double) columnCount);
                }
            }

            int fittedWidth = gridPaddingLeft + padding.left + itemWidth * columnCount + gridPaddingRight + padding.right;
            // When every fitting column is used, the full width is kept rather than the fitted
            // one.
            int windowWidth = fittedWidth <= this.windowWidth && columnCount != autoColumnCount ? fittedWidth : this.windowWidth;

            int fittedHeight = padding.top + titleHeight + gridPaddingTop + itemHeight * rowCount + verticalSpacing * (rowCount - 1) +
                    gridPaddingBottom + padding.bottom;
            // The height is capped at the largest window height.
            int windowHeight = fittedHeight > this.windowHeight ? this.windowHeight : fittedHeight;

            setWindowSize(windowWidth, windowHeight);
        }
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        Loader loader = null;
        // Reset on every load; only a regular group reached by navigation gets a parent id.
        parentGroupId = -1;

        // The back button is hidden while loading; populateGrid shows it again when away from the
        // initial group.
        backButton.setVisibility(View.GONE);
        backButton.setOnClickListener(null);

        String groupLabelText = null;

        // Ids -1, -2 and -3 are the application groups, starred and other lists, and they are not
        // looked up in the repository. groupLabelText holds a fixed English name that is used only
        // for tracking.
        if (groupId == -1) {
            groupLabel.setText(StringIds.application_groups);
            groupLabelText = "Application Groups";
        } else if (groupId == -2) {
            groupLabel.setText(StringIds.starred_applications);
            groupLabelText = "Starred Applications";
        } else if (groupId == -3) {
            groupLabel.setText(StringIds.other_applications);
            groupLabelText = "Other Applications";
        } else {
            Category group = (new AppRepository(this)).getGroup(groupId, false);
            // An unknown group closes the activity, and null is returned as the loader.
            if (group == null) {
                Toast.makeText(this, StringIds.group_not_found, Toast.LENGTH_SHORT).show();
                finish();
                return loader;
            }
            groupLabel.setText(group.getLabel());
            // Back navigation exists only below the starting group, so parentGroupId is left at -1
            // for the starting group itself.
            if (groupId != initialGroupId) {
                parentGroupId = group.getParentId();
            }
            groupLabelText = group.getLabel();
        }

        if (openedFromShortcut) {
            openedFromShortcut = false;
            ((AmApplication) getApplicationContext()).trackEvent("Group", "OpenShortcut", groupLabelText);
        }

        // The group id is passed as the selection string for both the count query and the main
        // loader.
        String groupIdText = String.valueOf(groupId);

        // This count query runs synchronously before the loader is created and is used only for
        // window sizing.
        Cursor cur = getContentResolver().query(GroupSubItemsContract.CONTENT_URI,
                new String[]{"_count"},
                groupIdText,
                null,
                null);

        // With autoSize off, the window keeps the size set in onCreate.
        if (autoSize) {
            cur.moveToFirst();
            int count = cur.getInt(0);
            cur.close();
            updateGridLayout(count);
        } else if (cur != null) {
            cur.close();
        }

        // With both options on, the order becomes "type DESC, is_starred DESC, label COLLATE
        // LOCALIZED ASC", so type outranks starring because its prefix is added last.
        String orderBy = "label COLLATE LOCALIZED ASC";

        if (sortStarredFirst) {
            orderBy = "is_starred DESC, " + orderBy;
        }

        if (sortByType) {
            orderBy = "type DESC, " + orderBy;
        }

        loader = new CursorLoader(this,
                GroupSubItemsContract.CONTENT_URI,
                null,
                groupIdText,
                null,
                orderBy);

        return loader;
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        populateGrid(loader, (Cursor) data);
    }

    public void populateGrid(Loader loader, Cursor cursor) {
        // onCreateLoader hid the back button, and it returns here only when the grid shows a group
        // other than the starting one.
        if (groupId != initialGroupId) {
            backButton.setVisibility(View.VISIBLE);
            backButton.setOnClickListener(new ShortcutReloadClickListener(this));
        }

        // changeCursor closes the previous cursor, so no old cursor is left open.
        adapter.changeCursor(cursor);
        // GridHeightUpdater is posted to run after this call returns, and only when there are
        // items.
        if (adapter.getCount() > 0) {
            gridView.post(new GridHeightUpdater(this));
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {
        // Drops the cursor that the loader is about to close.
        adapter.changeCursor(null);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Cursor item = (Cursor) parent.getItemAtPosition(position);
        // type 1 marks a subgroup row; any other type is treated as an application.
        int type = item.getInt(item.getColumnIndex("type"));

        if (type == 1) {
            groupId = item.getLong(item.getColumnIndex("_id"));
            // Restarting loader 0 reruns onCreateLoader with the new groupId, which resets the
            // title, the back button and the window size.
            getSupportLoaderManager().restartLoader(0, null, this);
        } else {
            String label = item.getString(item.getColumnIndex("label"));
            String packageName = item.getString(item.getColumnIndex("package_name"));
            String mainActivity = item.getString(item.getColumnIndex("main_activity"));

            ((AmApplication) getApplicationContext()).trackEvent("Application", "Run", label, packageName);

            Intent intent = new Intent();
            intent.setComponent(new ComponentName(packageName, mainActivity));
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, StringIds.application_not_found, Toast.LENGTH_LONG).show();
            }

            // The window closes after the launch attempt even if the app was not found.
            finish();
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        Cursor item = (Cursor) parent.getItemAtPosition(position);
        int type = item.getInt(item.getColumnIndex("type"));

        // Subgroups get the group edit dialog and applications get the context menu, both keyed by
        // the row id; returning true consumes the long press.
        if (type == 1) {
            UiUtils.showDialog(this, GroupEditDialog.newInstance(id), GroupEditDialog.tag);
        } else {
            UiUtils.showDialog(this, ApplicationContextMenuDialog.newInstance(id), ApplicationContextMenuDialog.TAG);
        }
        return true;
    }

    @Override
    public void onPackageUninstalled(String packageName) {
        // The package is only remembered here; the check waits for onResume, when this activity is
        // in front again.
        pendingPackageName = packageName;
    }

    @Override
    protected void onResume() {
        // If the package can no longer be found, its rows are removed from the repository, while a
        // cancelled uninstall leaves them in place. The pending name is cleared either way.
        if (pendingPackageName != null) {
            PackageManager packageManager = getPackageManager();
            try {
                packageManager.getPackageInfo(pendingPackageName, 0);
            } catch (NameNotFoundException e) {
                Log.d(TAG, "Package uninstalled: " + pendingPackageName);
                AppRepository repository = new AppRepository(this);
                repository.deleteAppsByPackage(pendingPackageName);
            }

            pendingPackageName = null;
        }

        super.onResume();
    }

    @Override
    public void onGroupAction(Category group) {
        Bundle args = new Bundle();
        // The id and label travel in the confirm dialog's args and come back in onDialogConfirm;
        // tag 0 marks this as a group deletion.
        args.putLong("groupId", group.getId());
        args.putString("groupLabel", group.getLabel());
        UiUtils.showDialog(this,
                ConfirmDialogFragment.newInstance(0, group.getIcon(), group.getLabel(),
                        getString(StringIds.delete_group_confirm), args),
                ConfirmDialogFragment.TAG);
    }

    @Override
    public void onDialogConfirm(ConfirmDialogFragment dialog, int tag, Bundle args) {
        // The dialog is dismissed first, so it closes even if the deletion fails.
        dialog.dismiss();

        if (tag == 0) {
            long groupId = args.getLong("groupId");
            String groupLabel = args.getString("groupLabel");

            try {
                AppRepository repository = new AppRepository(this);
                repository.deleteGroup(groupId);
            } catch (Exception e) {
                // A failed delete is reported silently to ACRA and shown as a toast, and no
                // shortcut broadcast is sent.
                ACRA.getErrorReporter().handleSilentException(e);
                Toast.makeText(this, StringIds.failed_to_delete_group, Toast.LENGTH_SHORT).show();
                return;
            }

            // The uninstall-shortcut broadcast is sent only after the group was deleted.
            IntentFactory.broadcastUninstallShortcut(this, groupId, groupLabel);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result;
        // A press outside the window closes the activity, as tapping outside a dialog would.
        if (event.getAction() == MotionEvent.ACTION_DOWN && isOutsideWindow(this, event)) {
            finish();
            result = true;
        } else {
            result = super.onTouchEvent(event);
        }
        return result;
    }

    // True when the touch lies outside the window, allowing for the touch slop.
    private boolean isOutsideWindow(FragmentActivity activity, MotionEvent event) {
        // Event coordinates are relative to the window. For example, with a slop of 16 and a decor
        // view 400 pixels wide, x = 410 counts as inside and x = 417 as outside.
        int x = (int) event.getX();
        int y = (int) event.getY();
        final int slop = ViewConfiguration.get(activity).getScaledWindowTouchSlop();
        final View decor = activity.getWindow().getDecorView();

        return (x < -slop) || (y < -slop) || (x > (decor.getWidth() + slop)) || (y > (decor.getHeight() + slop));
    }
}
