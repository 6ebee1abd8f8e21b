/*
 * Lets the user pick one of four fixed entries or a group and turns the choice into a launcher
 * shortcut. It runs in one of two modes. Started with the CREATE_SHORTCUT action, it returns the
 * shortcut intent as its result. Otherwise it broadcasts the intent and shows a toast. Both
 * createShortcutWithLabel and createGroupShortcut build an install intent through IntentFactory
 * and hand it to deliverShortcut, which picks the path for the mode.
 */
package com.rensanix.am.core;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.rensanix.am.db.AppRepository;
import com.rensanix.am.model.Category;

import java.util.ArrayList;

import org.acra.ACRA;

public class CreateShortcutActivity extends SherlockFragmentActivity {
    private static final String TAG = CreateShortcutActivity.class.getSimpleName();

    private boolean shortcutMode;
    ArrayList<Category> groups;

    private View.OnClickListener categoryClickListener = new ShortcutClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_shortcut_activity);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.create_shortcut_for_title);

        Intent intent = getIntent();
        // Checking for null first keeps intents with no action in normal mode without a
        // NullPointerException.
        shortcutMode = intent.getAction() != null && intent.getAction()
                .equals("android.intent.action.CREATE_SHORTCUT");
        if (shortcutMode) {
            // The result is preset to canceled, so leaving without a choice returns no shortcut to
            // the caller.
            setResult(RESULT_CANCELED);
        }

        try {
            groups = new AppRepository(this).getGroups(true, "label COLLATE LOCALIZED ASC");
        } catch (Exception ex) {
            // The list falls back to empty so the adapter still gets a non-null list and the four
            // fixed entries stay usable.
            groups = new ArrayList<Category>();
            ACRA.getErrorReporter().handleSilentException(ex);
            Toast.makeText(this, R.string.failed_to_get_group_list, Toast.LENGTH_SHORT).show();
        }

        ExpandableListView listView = (ExpandableListView)findViewById(R.id.group_list);
        View beforeListView = View.inflate(this, R.layout.create_shortcut_before_list, null);
        // The header holds the fixed entries and is added as not selectable; all four share one
        // click listener.
        listView.addHeaderView(beforeListView, null, false);

        ExpandableListAdapter adapter = new GroupListAdapter(this, listView, groups);
        listView.setAdapter(adapter);
        listView.setOnGroupClickListener(new GroupClickListener(this));
        listView.setOnChildClickListener(new ChildClickListener(this));

        findViewById(R.id.application).setOnClickListener(categoryClickListener);
        findViewById(R.id.starred_applications).setOnClickListener(categoryClickListener);
        findViewById(R.id.application_groups).setOnClickListener(categoryClickListener);
        findViewById(R.id.other_applications).setOnClickListener(categoryClickListener);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The label is looked up from its resource id before building, and the inverse of shortcutMode
     * is passed to the factory.
     */
    final void createShortcutWithLabel(int iconResourceId, int labelResourceId, Intent intent) {
        String name = getResources().getString(labelResourceId);
        Intent shortcutIntent = IntentFactory.buildInstallIntentFromResource(this, !shortcutMode,
                iconResourceId, name, intent, true);
        deliverShortcut(shortcutIntent);
    }

    void createGroupShortcut(Category group) {
        // The group's own id goes into the group intent, while the shortcut takes the group's icon
        // and label.
        Intent groupIntent = IntentFactory.buildGroupIntent(this, group.getId());
        Intent shortcutIntent = IntentFactory.buildInstallIntent(!shortcutMode, group.getIcon(),
                group.getLabel(), groupIntent, true);
        deliverShortcut(shortcutIntent);
    }

    /**
     * In shortcut mode this only sets the result and does not call finish, so a later choice
     * replaces the earlier result.
     */
    private void deliverShortcut(Intent intent) {
        if (shortcutMode) {
            setResult(RESULT_OK, intent);
        } else {
            sendBroadcast(intent);
            Toast.makeText(this, R.string.shortcut_created, Toast.LENGTH_SHORT).show();
        }
    }
}
