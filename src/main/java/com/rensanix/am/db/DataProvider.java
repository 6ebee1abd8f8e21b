/*
 * Serves the app's SQLite data (tables and result sets named "apps", "groups", "app2group",
 * "apps_with_groups" and "groups_with_sub_item_count") through a ContentProvider. Each public
 * entry point (query, insert, update, delete) matches the request URI against the static
 * UriMatcher codes and hands off to a private helper. Every helper runs its SQL through the one
 * AppDbHelper created in onCreate. Collection queries register the request URI as the cursor's
 * notification URI, and writes call notifyChange on a fixed set of content URIs so that cursors
 * over related data reload. applyBatch and the two cascading deletes group their statements in
 * database transactions.
 */
package com.rensanix.am.db;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.rensanix.am.core.AmApplication;

import java.util.ArrayList;
import java.util.Locale;

public class DataProvider extends ContentProvider {
    private static final String logTag = DataProvider.class.getSimpleName();

    /**
     * Chosen once, at class initialisation, from AmApplication.isFreeVersion. Every pattern in the
     * static block and both public Uris below are built from it, so a URI carrying the other
     * authority matches nothing here.
     */
    public static final String AUTHORITY = AmApplication.isFreeVersion ? "com.rensanix.amfree.dataprovider"
            : "com.rensanix.am.dataprovider";
    /**
     * Passed by callers to query() to get the left join of apps_with_groups and app2group. Every
     * write helper also notifies it, so join cursors reload after any change.
     */
    public static final Uri appWithGroupsJoinUri = new Uri.Builder().scheme("content").authority(AUTHORITY).path("app_with_groups_join_app_2_group").build();
    /**
     * Meant for update() only. An update on it changes no rows, returns 0 and fires every
     * notification this provider knows.
     */
    public static final Uri notifyChangeAllUri = new Uri.Builder().scheme("content").authority(AUTHORITY).path("notify_change_all").build();

    /**
     * Match codes are only compared inside this class, so their values just need to be distinct
     * from one another.
     */
    private static final int CODE_APP = 0;
    private static final int CODE_APP_ID = 1;
    private static final int CODE_GROUP = 2;
    private static final int CODE_GROUP_ID = 3;
    private static final int CODE_APP_2_GROUP = 4;

    private static final int CODE_APP_WITH_GROUPS = 10;
    private static final int CODE_APP_WITH_GROUPS_ID = 11;
    private static final int CODE_GROUP_WITH_SUB_ITEM_COUNT = 12;
    private static final int CODE_GROUP_WITH_SUB_ITEM_COUNT_ID = 13;
    private static final int CODE_GROUP_SUB_ITEMS = 14;

    private static final int CODE_APP_WITH_GROUPS_JOIN = 21;

    private static final int CODE_NOTIFY_CHANGE_ALL = 99;

    /**
     * The root is NO_MATCH, so an unregistered URI yields -1. That reaches the default branch,
     * which throws in query, insert, update and delete, and gives null in getType.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        uriMatcher.addURI(AUTHORITY, "app", CODE_APP);
        uriMatcher.addURI(AUTHORITY, "app/#", CODE_APP_ID);
        uriMatcher.addURI(AUTHORITY, "group", CODE_GROUP);
        uriMatcher.addURI(AUTHORITY, "group/#", CODE_GROUP_ID);
        uriMatcher.addURI(AUTHORITY, "app_2_group", CODE_APP_2_GROUP);

        uriMatcher.addURI(AUTHORITY, "app_with_groups", CODE_APP_WITH_GROUPS);
        uriMatcher.addURI(AUTHORITY, "app_with_groups/#", CODE_APP_WITH_GROUPS_ID);
        uriMatcher.addURI(AUTHORITY, "group_with_sub_item_count", CODE_GROUP_WITH_SUB_ITEM_COUNT);
        // Has no "/#" form. The group id travels in the selection string instead; see the
        // CODE_GROUP_SUB_ITEMS branch of query.
        uriMatcher.addURI(AUTHORITY, "group_sub_items", CODE_GROUP_SUB_ITEMS);
        uriMatcher.addURI(AUTHORITY, "group_with_sub_item_count/#", CODE_GROUP_WITH_SUB_ITEM_COUNT_ID);

        uriMatcher.addURI(AUTHORITY, "app_with_groups_join_app_2_group", CODE_APP_WITH_GROUPS_JOIN);

        uriMatcher.addURI(AUTHORITY, "notify_change_all", CODE_NOTIFY_CHANGE_ALL);
    }

    /**
     * Set in onCreate and shared by every query and write. Each helper asks it for a readable or
     * writable database per call rather than caching one.
     */
    AppDbHelper dbHelper;

    @Override
    public String getType(Uri uri) {
        String type = null;
        switch (uriMatcher.match(uri)) {
            case CODE_APP:
                type = "vnd.android.cursor.dir/vnd.com.rensanix.am.application";
                break;
            case CODE_APP_ID:
                type = "vnd.android.cursor.item/vnd.com.rensanix.am.application";
                break;
            case CODE_GROUP:
                type = "vnd.android.cursor.dir/vnd.com.rensanix.am.group";
                break;
            case CODE_GROUP_ID:
                type = "vnd.android.cursor.item/vnd.com.rensanix.am.group";
                break;

            case CODE_APP_WITH_GROUPS:
                type = "vnd.android.cursor.dir/vnd.com.rensanix.am.app_with_group";
                break;
            case CODE_APP_WITH_GROUPS_ID:
                type = "vnd.android.cursor.item/vnd.com.rensanix.am.app_with_group";
                break;

            case CODE_GROUP_WITH_SUB_ITEM_COUNT:
                type = "vnd.android.cursor.dir/vnd.com.rensanix.am.group_with_item_count";
                break;
            case CODE_GROUP_WITH_SUB_ITEM_COUNT_ID:
                type = "vnd.android.cursor.item/vnd.com.rensanix.am.group_with_item_count";
                break;

            case CODE_GROUP_SUB_ITEMS:
                type = "vnd.android.cursor.dir/vnd.com.rensanix.am.group_items";
                break;

            case CODE_APP_WITH_GROUPS_JOIN:
                type = "vnd.android.cursor.dir/vnd.com.rensanix.am.app_with_group";
                break;
            case 20:
                type = "vnd.android.cursor.dir/vnd.com.rensanix.am.application";
                break;
        }
        return type;
    }

    @Override
    public boolean onCreate() {
        dbHelper = new AppDbHelper(getContext());
        return true;
    }

    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        ContentProviderResult[] results;
        try {
            results = super.applyBatch(operations);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return results;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor;
        switch (uriMatcher.match(uri)) {
            case CODE_APP:
                cursor = queryTable(uri, "apps", projection, selection, selectionArgs, sortOrder);
                break;
            case CODE_APP_ID:
                cursor = queryById("apps", ContentUris.parseId(uri), projection);
                break;
            case CODE_GROUP:
                cursor = queryTable(uri, "groups", projection, selection, selectionArgs, sortOrder);
                break;
            case CODE_GROUP_ID:
                cursor = queryById("groups", ContentUris.parseId(uri), projection);
                break;

            case CODE_APP_WITH_GROUPS:
                cursor = queryTable(uri, "apps_with_groups", projection, selection, selectionArgs, sortOrder);
                break;
            case CODE_APP_WITH_GROUPS_ID:
                cursor = queryById("apps_with_groups", ContentUris.parseId(uri), projection);
                break;

            case CODE_GROUP_WITH_SUB_ITEM_COUNT:
                cursor = queryTable(uri, "groups_with_sub_item_count", projection, selection, selectionArgs, sortOrder);
                break;
            case CODE_GROUP_WITH_SUB_ITEM_COUNT_ID:
                cursor = queryById("groups_with_sub_item_count", ContentUris.parseId(uri), projection);
                break;

            case CODE_GROUP_SUB_ITEMS:
                // For group_sub_items, the selection must hold the group id as decimal text (for
                // example "-2") and selectionArgs must be null. A null projection returns item
                // rows, and a projection of exactly {"_count"} returns the single count row. Any
                // other combination throws IllegalArgumentException, and non-numeric selection
                // text throws NumberFormatException from Long.parseLong.
                if (selection == null || selectionArgs != null)
                    throw new IllegalArgumentException();
                if (projection == null)
                    cursor = queryGroupItems(uri, Long.parseLong(selection), sortOrder, false);
                else if (projection.length == 1 && projection[0].equals("_count"))
                    cursor = queryGroupItems(uri, Long.parseLong(selection), sortOrder, true);
                else
                    throw new IllegalArgumentException();
                break;

            case 20:
                cursor = queryAppsJoinApp2Group(uri, projection, selection, selectionArgs, sortOrder);
                break;
            case CODE_APP_WITH_GROUPS_JOIN:
                cursor = queryAppsWithGroupsJoin(uri, projection, selection, selectionArgs, sortOrder);
                break;

            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return cursor;
    }

    /**
     * Binds the id as a "_id = ?" argument, so an unknown id simply yields an empty cursor. Unlike
     * queryTable, it sets no notification URI on the cursor.
     */
    private Cursor queryById(String tableName, long id, String[] projection) {
        return dbHelper.getReadableDatabase().query(
                tableName, projection, "_id = ?",
                new String[]{String.valueOf(id)}, null, null, null);
    }

    /**
     * Passes the caller's selection, arguments and sort order straight to SQLiteDatabase.query,
     * with no grouping. The request URI becomes the cursor's notification URI, so any notifyChange
     * on that URI reaches observers of the cursor.
     */
    private Cursor queryTable(Uri uri,
                              String tableName, String[] projection,
                              String selection, String[] selectionArgs, String sortOrder) {

        Cursor cursor = dbHelper.getReadableDatabase().query(tableName, projection,
                selection, selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    private Cursor queryAppsJoinApp2Group(Uri uri,
                                          String[] projection,
                                          String selection, String[] selectionArgs, String sortOrder) {
        // Builds the table argument "apps left join app2group on apps._id = app2group.app_id". A
        // left join keeps apps that have no link and repeats an app once per link, so an app in
        // three groups gives three rows.
        String joinSql = String.format("%1$s left join %2$s on %1$s.%3$s = %2$s.%4$s",
                "apps",
                "app2group",
                "_id", "app_id");

        Cursor cursor = dbHelper.getReadableDatabase().query(joinSql, projection,
                selection, selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    private Cursor queryAppsWithGroupsJoin(Uri uri,
                                           String[] projection,
                                           String selection, String[] selectionArgs, String sortOrder) {
        // Same join shape as queryAppsJoinApp2Group, but based on apps_with_groups. The left join
        // keeps rows that have no app2group entry.
        String joinSql = String.format("%1$s left join %2$s on %1$s.%3$s = %2$s.%4$s",
                "apps_with_groups",
                "app2group",
                "_id", "app_id");

        Cursor cursor = dbHelper.getReadableDatabase().query(joinSql, projection,
                selection, selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    // -1: top-level groups, -2: starred apps, -3: apps in no group, otherwise the items of that group
    private Cursor queryGroupItems(Uri uri, long groupId, String sortOrder, boolean count) {
        // Every non-count branch yields the same seven columns (_id, type, icon, label,
        // package_name, main_activity, is_starred). Type is 0 for an app row and 1 for a group
        // row, so apps and groups can share one list. Count mode instead yields a single row with
        // one _count column.
        String sql;
        if (groupId == -1L) {
            if (count)
                sql = "select count(*) _count from groups where parent_id = -1";
            else
                sql = "select _id _id, 1 type, icon icon, label label, null package_name, null main_activity, 0 is_starred from groups where parent_id = -1";
        } else if (groupId == -2L) {
            // Only rows with is_available = 1 and is_starred = 1 are listed or counted.
            if (count)
                sql = "select count(*) _count from apps where is_available = 1 and is_starred = 1";
            else
                sql = "select _id _id, 0 type, icon icon, label label, package_name, main_activity, is_starred from apps where is_available = 1 and is_starred = 1";
        } else if (groupId == -3L) {
            // The left join followed by "group_id is null" keeps only available apps that have no
            // app2group row at all.
            if (count)
                sql = "select count(*) _count from apps left join app2group on apps._id = app2group.app_id where apps.is_available = 1 and app2group.group_id is null";
            else
                sql = "select _id _id, 0 type, icon icon, label label, package_name, main_activity, is_starred from apps left join app2group on apps._id = app2group.app_id where apps.is_available = 1 and app2group.group_id is null";
        } else {
            // The count form adds the two partial counts with sum over a union all. For example, 4
            // available apps linked to the group plus 2 groups whose parent_id is the id gives
            // _count 6. Formatting %d under Locale.ENGLISH keeps the digits ASCII.
            if (count)
                sql = String.format(Locale.ENGLISH, "select sum(_count) _count from (" +
                        "select count(*) _count from apps inner join app2group on apps._id = app2group.app_id" +
                        " where apps.is_available = 1 and app2group.group_id = %1$d " +
                        "union all select count(*) _count from groups where parent_id = %1$d)", groupId);
            else
                sql = String.format(Locale.ENGLISH, "select _id _id, 0 type, icon icon, label label, package_name, main_activity, is_starred " +
                        "from apps inner join app2group on apps._id = app2group.app_id where apps.is_available = 1 and app2group.group_id = %1$d " +
                        "union all select _id _id, 1 type, icon icon, label label, null package_name, null main_activity, 0 is_starred from groups where parent_id = %1$d", groupId);
        }
        // The order clause is appended after the whole statement, so in the union branches it
        // orders the combined result rather than one half. Column names from the shared
        // seven-column list can be used here.
        if (sortOrder != null) {
            sql = String.format(Locale.ENGLISH, "%s order by %s", sql, sortOrder);
        }
        // Takes no bind arguments, since the id was already formatted into the SQL text.
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery(sql, null);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        Uri resultUri;
        switch (uriMatcher.match(uri)) {
            case CODE_APP:
                resultUri = insertApp(contentValues);
                break;
            case CODE_GROUP:
                resultUri = insertGroup(contentValues);
                break;
            case CODE_APP_2_GROUP:
                resultUri = insertApp2Group(contentValues);
                break;

            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return resultUri;
    }

    /**
     * Works as an upsert keyed by the pair (package_name, main_activity). An existing row with
     * both values is updated in place; otherwise a new row is inserted.
     */
    private Uri insertApp(ContentValues values) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        String packageName = values.getAsString("package_name");
        String mainActivity = values.getAsString("main_activity");

        String selection = String.format("%s = ? and %s = ?", "package_name", "main_activity");
        String[] selectionArgs = {packageName, mainActivity};
        // A value of -1 marks "no existing row". insertOrThrow raises SQLException on failure
        // instead of returning -1, so afterwards id always refers to a real row.
        long id = -1;
        Cursor cursor = null;
        try {
            cursor = db.query("apps",
                    new String[]{"_id"},
                    selection, selectionArgs, null, null, null);
            if (cursor.moveToNext())
                id = cursor.getLong(0);
        } finally {
            if (cursor != null)
                cursor.close();
        }
        if (id == -1)
            id = db.insertOrThrow("apps", null, values);
        else {
            // Dropping is_starred before the update keeps the starred flag an app already has when
            // it is reported again. This removes the key from the caller's ContentValues object.
            values.remove("is_starred");
            db.update("apps", values, String.format("%s = ?", "_id"), new String[]{String.valueOf(id)});
        }
        // Notifies the app-based URIs and the group URIs, since group item lists and counts are
        // read from apps.
        ContentResolver contentResolver = getContext().getContentResolver();
        contentResolver.notifyChange(AppsContract.CONTENT_URI, null);
        contentResolver.notifyChange(AppWithGroupsContract.CONTENT_URI, null);
        contentResolver.notifyChange(GroupWithSubItemCountContract.CONTENT_URI, null);
        contentResolver.notifyChange(GroupSubItemsContract.CONTENT_URI, null);
        contentResolver.notifyChange(appWithGroupsJoinUri, null);
        // Returns the row URI, for example AppsContract.CONTENT_URI with "/17" appended when the
        // row id is 17.
        return ContentUris.appendId(AppsContract.CONTENT_URI.buildUpon(), id).build();
    }

    private Uri insertGroup(ContentValues values) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        long id = db.insertOrThrow("groups", null, values);
        ContentResolver contentResolver = getContext().getContentResolver();
        contentResolver.notifyChange(GroupContract.CONTENT_URI, null);
        contentResolver.notifyChange(GroupWithSubItemCountContract.CONTENT_URI, null);
        contentResolver.notifyChange(GroupSubItemsContract.CONTENT_URI, null);
        contentResolver.notifyChange(appWithGroupsJoinUri, null);
        return ContentUris.appendId(GroupContract.CONTENT_URI.buildUpon(), id).build();
    }

    private Uri insertApp2Group(ContentValues values) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Uses insert, which reports failure by returning -1 rather than throwing. The returned
        // value is not used, and the method returns the collection URI with no row id.
        db.insert("app2group", null, values);
        ContentResolver contentResolver = getContext().getContentResolver();
        contentResolver.notifyChange(AppWithGroupsContract.CONTENT_URI, null);
        contentResolver.notifyChange(GroupWithSubItemCountContract.CONTENT_URI, null);
        contentResolver.notifyChange(GroupSubItemsContract.CONTENT_URI, null);
        contentResolver.notifyChange(appWithGroupsJoinUri, null);
        return App2GroupContract.CONTENT_URI;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        int updateCount;
        switch (uriMatcher.match(uri)) {
            case CODE_APP:
                updateCount = updateApps(contentValues, selection, selectionArgs);
                break;
            case CODE_APP_ID:
                updateCount = updateAppById(ContentUris.parseId(uri), contentValues);
                break;
            case CODE_GROUP_ID:
                updateCount = updateGroupById(ContentUris.parseId(uri), contentValues);
                break;
            case CODE_NOTIFY_CHANGE_ALL:
                notifyAllChanged();
                updateCount = 0;
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return updateCount;
    }

    private int updateAppById(long id, ContentValues values) {
        // Reuses updateApps with a bound "_id = ?" clause, so it gets the same notifications and
        // the same return count of 0 or 1.
        return updateApps(values, "_id = ?", new String[]{String.valueOf(id)});
    }

    private int updateApps(ContentValues values,
                           String selection, String[] selectionArgs) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int updateRes = db.update("apps", values, selection, selectionArgs);
        // Notifications are sent only when at least one row changed. An update that matches
        // nothing returns 0 and leaves observers alone.
        if (updateRes > 0) {
            ContentResolver contentResolver = getContext().getContentResolver();
            contentResolver.notifyChange(AppsContract.CONTENT_URI, null);
            contentResolver.notifyChange(AppWithGroupsContract.CONTENT_URI, null);
            contentResolver.notifyChange(GroupSubItemsContract.CONTENT_URI, null);
            contentResolver.notifyChange(appWithGroupsJoinUri, null);
        }
        return updateRes;
    }

    private int updateGroupById(long id, ContentValues values) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Targets only the group's own row; child groups and app2group links are untouched. The
        // count is 0 when the id does not exist.
        int updateRes = db.update("groups", values,
                "_id = ?", new String[]{String.valueOf(id)});
        if (updateRes > 0) {
            ContentResolver contentResolver = getContext().getContentResolver();
            contentResolver.notifyChange(GroupContract.CONTENT_URI, null);
            contentResolver.notifyChange(AppWithGroupsContract.CONTENT_URI, null);
            contentResolver.notifyChange(GroupWithSubItemCountContract.CONTENT_URI, null);
            contentResolver.notifyChange(GroupSubItemsContract.CONTENT_URI, null);
            contentResolver.notifyChange(appWithGroupsJoinUri, null);
        }
        return updateRes;
    }

    /**
     * Fires notifyChange for every content URI this provider notifies anywhere, regardless of
     * whether data changed.
     */
    private void notifyAllChanged() {
        ContentResolver contentResolver = getContext().getContentResolver();
        contentResolver.notifyChange(AppsContract.CONTENT_URI, null);
        contentResolver.notifyChange(GroupContract.CONTENT_URI, null);
        contentResolver.notifyChange(AppWithGroupsContract.CONTENT_URI, null);
        contentResolver.notifyChange(GroupWithSubItemCountContract.CONTENT_URI, null);
        contentResolver.notifyChange(GroupSubItemsContract.CONTENT_URI, null);
        contentResolver.notifyChange(appWithGroupsJoinUri, null);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int deleteCount;
        switch (uriMatcher.match(uri)) {
            case CODE_APP:
                deleteCount = deleteApps(selection, selectionArgs);
                break;
            case CODE_APP_ID:
                deleteCount = deleteAppById(ContentUris.parseId(uri));
                break;
            case CODE_GROUP_ID:
                deleteCount = deleteGroupById(ContentUris.parseId(uri));
                break;

            case CODE_APP_2_GROUP:
                deleteCount = deleteApp2Group(selection, selectionArgs);
                break;

            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return deleteCount;
    }

    private int deleteAppById(long id) {
        return deleteApps("_id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Runs in one transaction. It first selects the ids matched by the clause and removes their
     * app2group links, then deletes the apps with the same clause, so links and apps go together
     * or not at all. If any step throws, endTransaction rolls back and the exception propagates,
     * so the -1 initial value is never returned.
     */
    private int deleteApps(String whereClause, String[] whereArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int deleteRes = -1;
        db.beginTransaction();
        Cursor cursor = null;
        try {
            cursor = db.query("apps", new String[]{"_id"},
                    whereClause, whereArgs, null, null, null);
            // One argument array is refilled for each matched id, giving one app2group delete per
            // app.
            String[] args = new String[1];
            while (cursor.moveToNext()) {
                args[0] = String.valueOf(cursor.getLong(0));
                db.delete("app2group", String.format("%s = ?", "app_id"), args);
            }
            deleteRes = db.delete("apps", whereClause, whereArgs);
            db.setTransactionSuccessful();
        } finally {
            if (cursor != null)
                cursor.close();
            db.endTransaction();
        }
        if (deleteRes > 0) {
            ContentResolver contentResolver = getContext().getContentResolver();
            contentResolver.notifyChange(AppsContract.CONTENT_URI, null);
            contentResolver.notifyChange(AppWithGroupsContract.CONTENT_URI, null);
            contentResolver.notifyChange(GroupWithSubItemCountContract.CONTENT_URI, null);
            contentResolver.notifyChange(GroupSubItemsContract.CONTENT_URI, null);
            contentResolver.notifyChange(appWithGroupsJoinUri, null);
        }
        return deleteRes;
    }

    /**
     * Deletes in this order: the links of the child groups, the group's own links, the child
     * groups (parent_id equal to the id), and finally the group itself. All four run in one
     * transaction. The returned count covers only the last delete, so it is 1 when the group
     * existed and 0 otherwise.
     */
    private int deleteGroupById(long id) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        int deleteRes;
        try {
            String[] args = new String[]{String.valueOf(id)};
            String whereClause;
            // The subquery reads the child groups, so this delete must run before they are
            // removed. For example, deleting group 5 with children 8 and 9 first drops every link
            // to groups 8 and 9.
            whereClause = String.format("%s in (select %s from %s where %s = ?)", "group_id", "_id", "groups", "parent_id");
            db.delete("app2group", whereClause, args);
            whereClause = String.format("%s = ?", "group_id");
            db.delete("app2group", whereClause, args);
            whereClause = String.format("%s = ?", "parent_id");
            db.delete("groups", whereClause, args);
            whereClause = String.format("%s = ?", "_id");
            deleteRes = db.delete("groups", whereClause, args);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        if (deleteRes > 0) {
            ContentResolver contentResolver = getContext().getContentResolver();
            contentResolver.notifyChange(AppWithGroupsContract.CONTENT_URI, null);
            contentResolver.notifyChange(GroupContract.CONTENT_URI, null);
            contentResolver.notifyChange(GroupWithSubItemCountContract.CONTENT_URI, null);
            contentResolver.notifyChange(GroupSubItemsContract.CONTENT_URI, null);
            contentResolver.notifyChange(appWithGroupsJoinUri, null);
        }
        return deleteRes;
    }

    /**
     * The caller's selection is passed through unchanged. A null selection makes
     * SQLiteDatabase.delete remove every app2group row. Notifications are sent only when at least
     * one row went away.
     */
    private int deleteApp2Group(String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int deleteRes = db.delete("app2group", selection, selectionArgs);
        if (deleteRes > 0) {
            ContentResolver contentResolver = getContext().getContentResolver();
            contentResolver.notifyChange(AppWithGroupsContract.CONTENT_URI, null);
            contentResolver.notifyChange(GroupWithSubItemCountContract.CONTENT_URI, null);
            contentResolver.notifyChange(GroupSubItemsContract.CONTENT_URI, null);
            contentResolver.notifyChange(appWithGroupsJoinUri, null);
        }
        return deleteRes;
    }

}
