/*
 * Icon source that lists app rows from AppsContract, each with its icon and label, sorted by
 * label. loadApps must run before the grid reads it. It walks the cursor, reuses bitmaps from the
 * application's image cache by row id and decodes the stored bytes only on a miss. Until a load
 * succeeds, appList stays null, getCount reports 0 and hasLoaded is false, so IconChooserFragment
 * tries again the next time this source is selected.
 */
package com.rensanix.am.core;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.widget.Toast;

import java.util.ArrayList;

import org.acra.ACRA;

import com.rensanix.am.db.AppsContract;
import com.rensanix.utils.BitmapUtils;

class AppIconSource extends IconSource {
    /**
     * Null until loadApps completes a full pass; it is never cleared afterwards.
     */
    private ArrayList<AppIconEntry> appList;
    private Context context;

    public AppIconSource(int id, Context context) {
        super(id);
        this.context = context;
    }

    public void loadApps() {
        BaseFragment imageCache = ((AmApplication) context.getApplicationContext()).getImageCache();
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            ArrayList<AppIconEntry> apps = new ArrayList<>();
            // The indexes 0, 1 and 2 used below follow this projection order: _id, icon, label.
            cursor = resolver.query(AppsContract.CONTENT_URI, new String[]{"_id", "icon", "label"}, null, null, "label COLLATE LOCALIZED ASC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    long id = cursor.getLong(0);
                    // The cache is keyed by row id, so reopening the source skips decoding blobs
                    // that were already turned into bitmaps.
                    Bitmap icon = imageCache.get(id);
                    // If not cached, generate icon and cache it.
                    if (icon == null) {
                        byte[] iconBytes = cursor.getBlob(1);
                        icon = BitmapUtils.decodeBitmap(iconBytes);
                        imageCache.put(id, icon);
                    }
                    String label = cursor.getString(2);
                    apps.add(new AppIconEntry(icon, label));
                }
            }
            // Assigned only after the whole cursor is read. A failure part-way keeps the previous
            // value, which is null on the first try.
            appList = apps;
        } catch (Exception e) {
            // Any failure is reported silently through ACRA and shown as a short toast; the
            // chooser stays usable with an empty grid.
            ACRA.getErrorReporter().handleSilentException(e);
            Toast.makeText(context, StringIds.failed_to_get_application_list, Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public boolean hasLoaded() {
        return appList != null;
    }

    @Override
    public int getCount() {
        return appList == null ? 0 : appList.size();
    }

    @Override
    public Bitmap getIcon(int index) {
        // Assumes a successful load. The grid only asks for indexes below getCount, which is 0
        // while appList is null.
        return appList.get(index).icon;
    }

    @Override
    public String getLabel(int index) {
        return appList.get(index).label;
    }
}
