/*
 * Shows the group tree in a resized, undimmed window so one application's group membership can be
 * edited. The application id comes from the "applicationId" extra, and a missing app or a failed
 * load closes the screen with a toast. The app's stored group ids arrive as one comma-separated
 * string, which is parsed into a set of longs. That same HashSet instance goes to both the list
 * adapter and the OK listener, and Cancel closes through its own listener.
 */
package com.rensanix.am.core;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.rensanix.am.db.AppRepository;
import com.rensanix.am.model.Category;
import com.rensanix.am.model.GroupedAppInfo;
import com.rensanix.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.HashSet;

import org.acra.ACRA;

public class AssignGroupsActivity extends FragmentActivity {
    private static final String TAG = AssignGroupsActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.assign_groups_activity);

        Intent intent = getIntent();
        // Defaults to -1 when the extra is missing; the repository lookup then decides, and a null
        // result ends the screen.
        long applicationId = intent.getLongExtra("applicationId", -1);
        AppRepository db;
        GroupedAppInfo appInfo;
        try {
            db = new AppRepository(this);
            appInfo = db.getAppWithGroups(applicationId, true);
            if (appInfo == null) {
                Toast.makeText(this, R.string.application_not_found, Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
        } catch (Exception ex) {
            ACRA.getErrorReporter().handleSilentException(ex);
            Toast.makeText(this, R.string.failed_to_get_application, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // The title bar is made inert and its back arrow hidden, so the only exits are OK and
        // Cancel.
        findViewById(R.id.title_back_and_icon_container).setClickable(false);

        findViewById(R.id.title_back).setVisibility(View.GONE);
        ((ImageView)findViewById(R.id.title_icon)).setImageBitmap(appInfo.getIcon());
        ((TextView)findViewById(R.id.title_label)).setText(appInfo.getLabel());
        ((TextView)findViewById(R.id.title_sub_label)).setText(R.string.assign_groups);

        HashSet<Long> assignedGroupIds = new HashSet<Long>();
        String groupIdsString = appInfo.getGroupIds();
        // A null or empty string leaves the set empty. For "3,7" the set is {3, 7}, and any entry
        // that is not a number, such as the empty piece in "3,,7", makes Long.valueOf throw
        // NumberFormatException.
        if (!TextUtils.isEmpty(groupIdsString)) {
            String[] entries = groupIdsString.split(",");
            for (String entry : entries) {
                assignedGroupIds.add(Long.valueOf(entry));
            }
        }

        ArrayList<Category> groupTree;
        try {
            // Groups are sorted by label with localized collation; a failure here also closes the
            // screen.
            groupTree = new AppRepository(this).getGroups(true, "label COLLATE LOCALIZED ASC");
        } catch (Exception ex) {
            ACRA.getErrorReporter().handleSilentException(ex);
            Toast.makeText(this, R.string.failed_to_get_group_list, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        ExpandableListView listView = (ExpandableListView)findViewById(R.id.group_list);
        listView.setOnGroupClickListener(new AssignGroupsGroupClickListener(this));
        listView.setOnChildClickListener(new AssignGroupsChildClickListener(this));

        ExpandableListAdapter adapter = new GroupListAdapter2(this, listView, groupTree,
                assignedGroupIds, applicationId);
        listView.setAdapter(adapter);

        // Only top-level groups that have at least one child are expanded at start.
        for (int i = 0; i < groupTree.size(); i++) {
            ArrayList<Category> children = groupTree.get(i).getChildren();
            if (children != null && children.size() > 0) {
                listView.expandGroup(i);
            }
        }

        // 调整界面尺寸
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The width takes 75% of the screen width, with bounds of 320dp and 480dp converted to
        // pixels; the height takes 80% of the screen height, with bounds of 290dp and 700dp.
        params.width = ScreenUtils.getProportionalWidth(ScreenUtils.getScreenWidth(this), .75f,
                ScreenUtils.dpToPx(this, 320), ScreenUtils.dpToPx(this, 480));
        params.height = ScreenUtils.getProportionalWidth(ScreenUtils.getScreenHeight(this), .80f,
                ScreenUtils.dpToPx(this, 290), ScreenUtils.dpToPx(this, 700));
        // A dim amount of 0 leaves whatever is behind the window undimmed.
        params.dimAmount = 0;
        getWindow().setAttributes(params);

        // The OK listener gets the same set object the adapter was built with, together with the
        // application id.
        findViewById(R.id.ok).setOnClickListener(
                new SaveGroupsClickListener(this, applicationId, assignedGroupIds));
        findViewById(R.id.cancel).setOnClickListener(new CloseClickListener(this));
    }
}
