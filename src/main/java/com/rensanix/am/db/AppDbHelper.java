/*
 * Creates the SQLite schema for apps, groups and the link table between them, plus two read-only
 * views that join them, and seeds the top-level groups. The schema exists only at version 1.
 * onUpgrade only logs the old and new version numbers and changes nothing. Each view is computed
 * from the tables on every read, so counts and joined labels stay in step with the tables without
 * extra writes.
 */
package com.rensanix.am.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.rensanix.am.core.AppConstants;
import com.rensanix.am.core.CategoryItem;
import com.rensanix.am.core.IconLoader;
import com.rensanix.utils.BitmapUtils;

public class AppDbHelper extends SQLiteOpenHelper {

    private static final String TAG = AppDbHelper.class.getSimpleName();

    private Context context;

    public AppDbHelper(Context context) {
        // Database name am at version 1; SQLiteOpenHelper calls onCreate only when the database
        // has no schema yet.
        super(context, "am", null, 1);
        this.context = context;
    }

    @Override
    public synchronized void onCreate(SQLiteDatabase db) {
        db.execSQL("create table apps (_id integer primary key autoincrement not null, " +
                "package_name text not null, " +
                "main_activity text not null, " +
                "version_code integer not null, " +
                "version_name text not null, " +
                "language text not null, " +
                "label text not null, " +
                "icon blob not null, " +
                "is_system integer not null, " +
                "install_location integer not null, " +
                "is_on_external_storage integer not null, " +
                "install_time integer, " +
                "update_time integer, " +
                "apk_size integer not null, " +
                "is_starred integer not null, " +
                "is_available integer not null)");

        // Keeps one row per package and main activity, so a package with two launch activities has
        // two app rows.
        db.execSQL("create unique index ix_apps_package_name_and_main_activity on apps (package_name, main_activity)");

        // Speeds up the many queries that filter on is_available = 1.
        db.execSQL("create index ix_apps_is_available on apps (is_available)");

        db.execSQL("create table groups (_id integer primary key autoincrement not null, " +
                "parent_id integer not null, " +
                "label text not null, " +
                "icon blob not null)");

        // Sibling labels must be unique under one parent, so insertOrThrow fails on a duplicate
        // label within the same parent.
        db.execSQL("create unique index ix_groups_parent_id_and_label on groups (parent_id, label)");

        db.execSQL("create index ix_groups_parent_id on groups (parent_id)");

        // The composite primary key stops the same app being linked to the same group twice.
        db.execSQL("create table app2group (app_id integer not null, " +
                "group_id integer not null, " +
                "constraint pk_app2group primary key (app_id, group_id))");

        db.execSQL("create index ix_app2group_app_id on app2group (app_id)");

        db.execSQL("create index ix_app2group_group_id on app2group (group_id)");

        // sub_group_count counts direct children, skipping the -1 parent used by top-level groups.
        // For app_count, g1 is joined to itself and to its direct children as g2, so an available
        // app linked to a subgroup also counts toward the parent; count(*) counts link rows, not
        // distinct apps. ifnull turns groups with no matching rows into 0.
        db.execSQL("create view groups_with_sub_item_count as " +
                "select groups._id, groups.parent_id, groups.label, ifnull(t1._count, 0) sub_group_count, ifnull(t2._count, 0) app_count, groups.icon " +
                "from groups " +
                "left join ( " +
                "select parent_id, count(*) _count from groups where parent_id <> -1 group by parent_id " +
                ") t1 on groups._id = t1.parent_id " +
                "left join ( " +
                "select g1._id, g1.parent_id, count(*) _count from groups g1 " +
                "inner join groups g2 on g1._id = g2._id or g1._id = g2.parent_id " +
                "inner join app2group on g2._id = app2group.group_id " +
                "inner join apps on apps._id = app2group.app_id " +
                "where apps.is_available = 1 " +
                "group by g1._id " +
                ") t2 on groups._id = t2._id");

        // Gives one row per app with its group ids joined by commas and its labels joined by ', '.
        // A label gets the parent label and a › prefix when the group has a parent. An app with no
        // groups gets null in both columns, because group_concat skips null values.
        db.execSQL("create view apps_with_groups as " +
                "select apps.*, " +
                "group_concat(g._id) group_ids, " +
                "group_concat((case when pg.label is null then '' else pg.label || ' \u203a ' end) || g.label, ', ') group_labels " +
                "from apps " +
                "left join app2group a2g on apps._id = a2g.app_id " +
                "left join groups g on a2g.group_id = g._id " +
                "left join groups pg on g.parent_id = pg._id " +
                "group by apps._id");

        // Seed the default top-level groups.
        Resources resources = context.getResources();
        // Inserts one top-level group (parent -1) per entry of AppConstants.categories, with its
        // string label and PNG-encoded icon.
        IconLoader iconLoader = new IconLoader(context);
        db.beginTransaction();
        try {
            for (int i = 0; i < AppConstants.categories.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("parent_id", -1L);
                values.put("label", resources.getString(((CategoryItem) AppConstants.categories.get(i)).titleRes));
                values.put("icon", BitmapUtils.toPngBytes(iconLoader.loadRawResource(((CategoryItem) AppConstants.categories.get(i)).iconRes)));
                db.insertOrThrow("groups", null, values);
            }
            // Marks the inserts for commit; if insertOrThrow throws first, endTransaction rolls
            // back every seeded group.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // No migration steps run here; only the version pair is logged.
        Log.d(TAG, String.format("Upgrading database from version %d to %d", oldVersion, newVersion));
    }
}
