/*
 * Replaces all groups, app-group links and star flags in the local database with imported data,
 * matching imported apps to local available apps by key. It opens its own writable database and
 * does all the work in one transaction, so any failure rolls back every change. Imported group ids
 * are remapped to the ids of the newly inserted rows before links are rebuilt. Only after a
 * successful commit does it call update on the provider's notify-all URI.
 */
package com.rensanix.am.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.support.v4.util.LongSparseArray;
import android.text.TextUtils;

import com.rensanix.am.model.AppInfo;
import com.rensanix.am.model.AppColumns;
import com.rensanix.am.model.Category;
import com.rensanix.am.model.GroupedAppInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class GroupImporter {

    private static final String TAG = GroupImporter.class.getSimpleName();

    private Context context;

    public GroupImporter(Context context) {
        this.context = context;
    }

    /**
     * Same result as the repository's available-app map, but read straight from the database that
     * is open inside the import transaction.
     */
    private HashMap<String, AppInfo> queryAppMap(SQLiteDatabase db, boolean hasIcon) {
        Cursor cursor = null;
        try {
            String[] projection = hasIcon ? AppsContract.PROJECTION : AppsContract.PROJECTION_WITHOUT_ICON;
            String selection = String.format("%s = 1", "is_available");
            cursor = db.query("apps", projection, selection, null, null, null, null);
            AppColumns appColumns = new AppColumns(cursor);
            final HashMap<String, AppInfo> apps = new HashMap<>();
            while (cursor.moveToNext()) {
                AppInfo app = AppInfo.fromCursor(cursor, appColumns);
                apps.put(app.getKey(), app);
            }
            return apps;
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * Groups must be passed as top-level entries with their subgroups in getChildren, and apps
     * must carry comma-joined imported group ids.
     */
    public void replaceGroupsAndApps(ArrayList<Category> groups, ArrayList<GroupedAppInfo> apps) {
        try {
            SQLiteDatabase db = null;
            try {
                db = new AppDbHelper(context).getWritableDatabase();
                db.beginTransaction();
                try {
                    // Empties the links first, then the groups, before anything is reinserted.
                    db.execSQL(String.format("delete from %s", "app2group"));
                    db.execSQL(String.format("delete from %s", "groups"));
                    // Maps the imported group ids to the newly inserted ones.
                    LongSparseArray<Long> groupIdMap = new LongSparseArray<>();
                    String sql = String.format("insert into %s (%s, %s, %s) values (?, ?, ?)", "groups", "parent_id", "label", "icon");
                    SQLiteStatement insertGroupStatement = db.compileStatement(sql);
                    // The first pass inserts every listed group as top-level with parent -1,
                    // whatever its own parent id is.
                    for (Category group : groups) {
                        insertGroupStatement.bindLong(1, -1L);
                        insertGroupStatement.bindString(2, group.getLabel());
                        insertGroupStatement.bindBlob(3, group.getIconBytes());
                        long id = insertGroupStatement.executeInsert();
                        // A result of -1 means the insert failed; throwing here skips
                        // setTransactionSuccessful, so everything is rolled back.
                        if (id != -1)
                            groupIdMap.put(group.getId(), id);
                        else
                            throw new Exception("Failed to insert group.");
                    }
                    // The second pass inserts each group's children under the parent's new id.
                    // Children of those children are not read, so only one level of nesting is
                    // imported.
                    for (Category group : groups) {
                        ArrayList<Category> subGroups = group.getChildren();
                        if (subGroups != null) {
                            Long newParentId = groupIdMap.get(group.getId());
                            if (newParentId != null) {
                                for (Category subGroup : subGroups) {
                                    insertGroupStatement.bindLong(1, newParentId);
                                    insertGroupStatement.bindString(2, subGroup.getLabel());
                                    insertGroupStatement.bindBlob(3, subGroup.getIconBytes());
                                    long id = insertGroupStatement.executeInsert();
                                    if (id != -1)
                                        groupIdMap.put(subGroup.getId(), id);
                                    else
                                        throw new Exception("Failed to insert group.");
                                }
                            } else {
                                throw new Exception("Invalid group's parent group id.");
                            }
                        }
                    }

                    // Clears every star before the imported stars are applied, so local apps that
                    // are not starred in the import end up unstarred.
                    db.execSQL(String.format("update %s set %s = 0", "apps", "is_starred"));

                    // Only local available apps can receive links or stars; an imported app whose
                    // key matches none of them is skipped.
                    HashMap<String, AppInfo> appMap = queryAppMap(db, false);
                    sql = String.format("insert into %s (%s, %s) values (?, ?)", "app2group", "app_id", "group_id");
                    SQLiteStatement insertApp2GroupStatement = db.compileStatement(sql);
                    sql = String.format("update %s set %s = 1 where %s = ?", "apps", "is_starred", "_id");
                    SQLiteStatement updateIsStarredStatement = db.compileStatement(sql);
                    for (GroupedAppInfo app : apps) {
                        AppInfo localApp = appMap.get(app.getKey());
                        if (localApp != null) {
                            if (!TextUtils.isEmpty(app.getGroupIds())) {
                                // The ids are comma-joined; for example "3,7" gives 3 and 7, and
                                // each is mapped to its new id. An id with no mapping aborts and
                                // rolls back the whole import.
                                String[] ids = app.getGroupIds().split(",");
                                for (String id : ids) {
                                    Long newGroupId = groupIdMap.get(Long.parseLong(id));
                                    if (newGroupId != null) {
                                        insertApp2GroupStatement.bindLong(1, localApp.getId());
                                        insertApp2GroupStatement.bindLong(2, newGroupId);
                                        insertApp2GroupStatement.executeInsert();
                                    } else {
                                        throw new Exception("Invalid applicaiton's group id.");
                                    }
                                }
                            }
                            if (app.isStarred()) {
                                updateIsStarredStatement.bindLong(1, localApp.getId());
                                updateIsStarredStatement.execute();
                            }
                        }
                    }

                    // Commits every step above at once.
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            } finally {
                // Closes the database only after the transaction has ended.
                if (db != null && db.isOpen())
                    db.close();
            }
            // Reached only after a successful commit, so observers are never told about a change
            // that was rolled back.
            context.getContentResolver().update(DataProvider.notifyChangeAllUri, null, null, null);
        } catch (Throwable t) {
            // Every failure, including the checked Exceptions thrown above, is rethrown unchanged,
            // so the method needs no throws clause.
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates as it is and no
        // RuntimeException is ever returned.
        throw (T) thrown;
    }
}
