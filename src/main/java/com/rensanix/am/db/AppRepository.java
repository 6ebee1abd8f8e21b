/*
 * Wraps the content provider for reading and writing apps, groups and app-group links, turning
 * cursor rows into model objects. Each read picks the icon or icon-free projection from a contract
 * class, builds a column helper from the cursor and closes the cursor in a finally block.
 * Single-row writes address an id appended to a content URI. Multi-row changes are collected as
 * ContentProviderOperations and sent in one applyBatch call to the provider authority.
 */
package com.rensanix.am.db;

import android.content.ContentProviderOperation;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.RemoteException;
import android.support.v4.util.LongSparseArray;

import com.rensanix.am.model.AppInfo;
import com.rensanix.am.model.AppColumns;
import com.rensanix.am.model.Category;
import com.rensanix.am.model.CategoryColumns;
import com.rensanix.am.model.GroupedAppInfo;
import com.rensanix.am.model.GroupColumns;
import com.rensanix.utils.BitmapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

public class AppRepository {

    private static final String TAG = AppRepository.class.getSimpleName();

    private Context context;

    public AppRepository(Context context) {
        this.context = context;
    }

    /**
     * Returns the group with the given id built from the first row, or null when the query returns
     * no cursor or no row.
     */
    public Category getGroup(long groupId, boolean hasIcon) {
        Cursor cursor = null;
        try {
            String[] projection = hasIcon ? GroupContract.PROJECTION : GroupContract.PROJECTION_WITHOUT_ICON;
            cursor = context.getContentResolver().query(ContentUris.withAppendedId(GroupContract.CONTENT_URI, groupId), projection, null, null, null);
            if (cursor != null && cursor.moveToNext())
                return Category.fromCursor(cursor, new CategoryColumns(cursor));
            return null;
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * Returns the top-level groups in query order, each with its direct children attached. Rows
     * are bucketed by parent id in a single pass. For example, rows A(-1), B(parent A), C(-1) give
     * [A with children [B], C with children null]. A group whose parent is not top-level is never
     * attached to anything.
     */
    public ArrayList<Category> getGroups(boolean hasIcon, String orderBy) {
        Cursor cursor = null;
        try {
            String[] projection = hasIcon ? GroupContract.PROJECTION : GroupContract.PROJECTION_WITHOUT_ICON;
            cursor = context.getContentResolver().query(GroupContract.CONTENT_URI, projection, null, null, orderBy);
            CategoryColumns categoryColumns = new CategoryColumns(cursor);
            final ArrayList<Category> groups = new ArrayList<>();
            final LongSparseArray<ArrayList<Category>> subGroupMap = new LongSparseArray<>();
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    Category group = Category.fromCursor(cursor, categoryColumns);
                    // Top-level groups have parent id -1; the rest are collected per parent.
                    if (group.getParentId() == -1L) {
                        groups.add(group);
                    } else {
                        ArrayList<Category> subGroups = subGroupMap.get(group.getParentId());
                        if (subGroups == null) {
                            subGroups = new ArrayList<>();
                            subGroupMap.put(group.getParentId(), subGroups);
                        }
                        subGroups.add(group);
                    }
                }
            }
            // Children are attached only after the loop, because a child row can arrive before its
            // parent row.
            for (Category group : groups)
                group.setChildren(subGroupMap.get(group.getId()));
            return groups;
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * Maps each available app by its key; if two rows share a key, the later row replaces the
     * earlier one.
     */
    public HashMap<String, AppInfo> getAvailableAppMap(boolean hasIcon) {
        Cursor cursor = null;
        try {
            String[] projection = hasIcon ? AppsContract.PROJECTION : AppsContract.PROJECTION_WITHOUT_ICON;
            String selection = String.format("%s = 1", "is_available");
            cursor = context.getContentResolver().query(AppsContract.CONTENT_URI, projection, selection, null, null);
            AppColumns appColumns = new AppColumns(cursor);
            final HashMap<String, AppInfo> apps = new HashMap<>();
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    AppInfo app = AppInfo.fromCursor(cursor, appColumns);
                    apps.put(app.getKey(), app);
                }
            }
            return apps;
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * Returns every app row, available or not, in the provider's order.
     */
    public ArrayList<AppInfo> getApps(boolean hasIcon) {
        Cursor cursor = null;
        try {
            String[] projection = hasIcon ? AppsContract.PROJECTION : AppsContract.PROJECTION_WITHOUT_ICON;
            cursor = context.getContentResolver().query(AppsContract.CONTENT_URI, projection, null, null, null);
            AppColumns appColumns = new AppColumns(cursor);
            final ArrayList<AppInfo> apps = new ArrayList<>();
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    AppInfo app = AppInfo.fromCursor(cursor, appColumns);
                    apps.add(app);
                }
            }
            return apps;
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * Reads the apps-with-groups data, so each result carries its joined group ids and labels.
     */
    public ArrayList<GroupedAppInfo> getAppsWithGroups(boolean hasIcon) {
        Cursor cursor = null;
        try {
            String[] projection = hasIcon ? AppWithGroupsContract.PROJECTION : AppWithGroupsContract.PROJECTION_WITHOUT_ICON;
            cursor = context.getContentResolver().query(AppWithGroupsContract.CONTENT_URI, projection, null, null, null);
            GroupColumns appWithGroupsColumns = new GroupColumns(cursor);
            final ArrayList<GroupedAppInfo> apps = new ArrayList<>();
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    GroupedAppInfo app = GroupedAppInfo.fromGroupCursor(cursor, appWithGroupsColumns);
                    apps.add(app);
                }
            }
            return apps;
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * Can return several rows, since one package may have more than one main activity.
     */
    public ArrayList<AppInfo> getAppsByPackage(String packageName, boolean hasIcon) {
        Cursor cursor = null;
        try {
            String[] projection = hasIcon ? AppsContract.PROJECTION : AppsContract.PROJECTION_WITHOUT_ICON;
            String selection = String.format("%s = ?", "package_name");
            String[] selectionArgs = new String[]{packageName};
            cursor = context.getContentResolver().query(AppsContract.CONTENT_URI, projection, selection, selectionArgs, null);
            AppColumns appColumns = new AppColumns(cursor);
            final ArrayList<AppInfo> apps = new ArrayList<>();
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    AppInfo app = AppInfo.fromCursor(cursor, appColumns);
                    apps.add(app);
                }
            }
            return apps;
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * Returns -1 when no app is available. Otherwise it loads every available id and picks one at
     * random with equal odds; for example, with 5 ids nextInt(5) gives an index from 0 to 4.
     */
    public long getRandomAvailableAppId() {
        Cursor cursor = null;
        try {
            String[] projection = {AppsContract._ID};
            String selection = String.format("%s = 1", "is_available");
            cursor = context.getContentResolver().query(AppsContract.CONTENT_URI, projection, selection, null, null);
            final ArrayList<Long> appIds = new ArrayList<>();
            if (cursor != null) {
                while (cursor.moveToNext())
                    appIds.add(cursor.getLong(0));
            }
            int count = appIds.size();
            if (count == 0)
                return -1;
            Random random = new Random();
            return appIds.get(random.nextInt(count));
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * Returns the first row for the app id with its groups, or null when nothing matches.
     */
    public GroupedAppInfo getAppWithGroups(long appId, boolean hasIcon) {
        Cursor cursor = null;
        try {
            String[] projection = hasIcon ? AppWithGroupsContract.PROJECTION : AppWithGroupsContract.PROJECTION_WITHOUT_ICON;
            cursor = context.getContentResolver().query(ContentUris.withAppendedId(AppWithGroupsContract.CONTENT_URI, appId), projection, null, null, null);
            if (cursor != null && cursor.moveToNext())
                return GroupedAppInfo.fromGroupCursor(cursor, new GroupColumns(cursor));
            return null;
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * Returns the new row id, parsed from the last segment of the URI that the provider returns.
     */
    public long insertGroup(Category group) {
        ContentValues values = new ContentValues();
        values.put("parent_id", group.getParentId());
        values.put("label", group.getLabel());
        values.put("icon", group.getIconBytes());
        Uri uri = context.getContentResolver().insert(GroupContract.CONTENT_URI, values);
        return ContentUris.parseId(uri);
    }

    /**
     * Replaces only the label and the icon, with the icon re-encoded as PNG; the parent id is left
     * as it is.
     */
    public void updateGroup(long groupId, String label, Bitmap icon) {
        ContentValues values = new ContentValues();
        values.put("label", label);
        values.put("icon", BitmapUtils.toPngBytes(icon));
        // The selection is null, so only the id in the URI limits the update.
        context.getContentResolver().update(ContentUris.withAppendedId(GroupContract.CONTENT_URI, groupId), values, null, null);
    }

    public void deleteGroup(long groupId) {
        context.getContentResolver().delete(ContentUris.withAppendedId(GroupContract.CONTENT_URI, groupId), null, null);
    }

    /**
     * Uses the same flag set as the inserts in applyAppChanges.
     */
    public long insertApp(AppInfo app) {
        ContentValues values = app.toContentValues(true, true, true);
        Uri uri = context.getContentResolver().insert(AppsContract.CONTENT_URI, values);
        return ContentUris.parseId(uri);
    }

    /**
     * Differs from the update in applyAppChanges only in the third flag passed to toContentValues.
     */
    public void updateApp(AppInfo app) {
        ContentValues values = app.toContentValues(true, false, true);
        context.getContentResolver().update(ContentUris.withAppendedId(AppsContract.CONTENT_URI, app.getId()), values, null, null);
    }

    public void setAppStarred(long appId, boolean isStarred) {
        ContentValues values = new ContentValues();
        // Stored as 1 or 0, matching the integer column.
        values.put("is_starred", isStarred ? 1 : 0);
        context.getContentResolver().update(ContentUris.withAppendedId(AppsContract.CONTENT_URI, appId), values, null, null);
    }

    /**
     * Targets every row of the package, but skips rows whose two flags already hold the requested
     * values, so unchanged rows are not rewritten. For example, isOnExternalStorage true and
     * isAvailable false give the args [package, "1", "0"].
     */
    public void updateAppStorageState(String packageName, boolean isOnExternalStorage, boolean isAvailable) {
        String selection = String.format("(%s = ?) AND (%s <> ? OR %s <> ?)", "package_name", "is_on_external_storage", "is_available");
        String[] selectionArgs = new String[]{packageName, String.valueOf(isOnExternalStorage ? 1 : 0), String.valueOf(isAvailable ? 1 : 0)};
        ContentValues values = new ContentValues();
        values.put("is_on_external_storage", isOnExternalStorage ? 1 : 0);
        values.put("is_available", isAvailable ? 1 : 0);
        context.getContentResolver().update(AppsContract.CONTENT_URI, values, selection, selectionArgs);
    }

    public void deleteApp(long appId) {
        context.getContentResolver().delete(ContentUris.withAppendedId(AppsContract.CONTENT_URI, appId), null, null);
    }

    /**
     * Removes every row of the package, whatever its main activity.
     */
    public void deleteAppsByPackage(String packageName) {
        String selection = String.format("%s = ?", "package_name");
        String[] selectionArgs = new String[]{packageName};
        context.getContentResolver().delete(AppsContract.CONTENT_URI, selection, selectionArgs);
    }

    /**
     * Builds one link insert per app id and sends them all in a single batch; this method does not
     * check for an empty set before sending.
     */
    public void addAppsToGroup(HashSet<Long> appIds, long groupId) throws OperationApplicationException, RemoteException {
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        for (long appId : appIds) {
            ContentValues values = new ContentValues();
            values.put("app_id", appId);
            values.put("group_id", groupId);
            operations.add(ContentProviderOperation.newInsert(App2GroupContract.CONTENT_URI).withValues(values).build());
        }
        context.getContentResolver().applyBatch(DataProvider.AUTHORITY, operations);
    }

    /**
     * The delete comes first in the batch, so the app's old links are cleared before the new ones
     * are inserted. An empty set leaves the app with no groups.
     */
    public void setGroupsForApp(long appId, HashSet<Long> groupIds) throws OperationApplicationException, RemoteException {
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        operations.add(ContentProviderOperation.newDelete(App2GroupContract.CONTENT_URI)
                .withSelection(
                        String.format("%s = ?", "app_id"),
                        new String[]{String.valueOf(appId)})
                .build());
        for (long groupId : groupIds) {
            ContentValues values = new ContentValues();
            values.put("app_id", appId);
            values.put("group_id", groupId);
            operations.add(ContentProviderOperation.newInsert(App2GroupContract.CONTENT_URI).withValues(values).build());
        }
        context.getContentResolver().applyBatch(DataProvider.AUTHORITY, operations);
    }

    /**
     * Writes only language and label per app, and skips the provider call when the list is empty.
     */
    public void updateAppLabels(List<AppInfo> apps) throws OperationApplicationException, RemoteException {
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        for (AppInfo app : apps) {
            ContentValues values = new ContentValues();
            values.put("language", app.getLanguage());
            values.put("label", app.getLabel());
            operations.add(ContentProviderOperation.newUpdate(ContentUris.withAppendedId(AppsContract.CONTENT_URI, app.getId())).withValues(values).build());
        }
        if (operations.size() > 0)
            context.getContentResolver().applyBatch(DataProvider.AUTHORITY, operations);
    }

    /**
     * Puts inserts, then updates, then removals into one batch, in that order. Removed apps keep
     * their rows: is_available becomes 0, which hides them from the available-only queries and
     * from the view's app_count.
     */
    public void applyAppChanges(List<AppInfo> appsToInsert, List<AppInfo> appsToUpdate, List<AppInfo> appsToDelete) throws OperationApplicationException, RemoteException {
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        for (AppInfo appInfo : appsToInsert) {
            ContentValues values = appInfo.toContentValues(true, true, true);
            operations.add(ContentProviderOperation.newInsert(AppsContract.CONTENT_URI).withValues(values).build());
        }
        for (AppInfo appInfo : appsToUpdate) {
            ContentValues values = appInfo.toContentValues(true, false, false);
            operations.add(ContentProviderOperation.newUpdate(ContentUris.withAppendedId(AppsContract.CONTENT_URI, appInfo.getId())).withValues(values).build());
        }
        for (AppInfo appInfo : appsToDelete) {
            ContentValues values = new ContentValues();
            values.put("is_available", 0);
            operations.add(ContentProviderOperation.newUpdate(ContentUris.withAppendedId(AppsContract.CONTENT_URI, appInfo.getId())).withValues(values).build());
        }
        if (operations.size() > 0)
            context.getContentResolver().applyBatch(DataProvider.AUTHORITY, operations);
    }
}
