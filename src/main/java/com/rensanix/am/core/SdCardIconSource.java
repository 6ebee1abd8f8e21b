/*
 * Icon source for PNG files in the icons directory. loadFiles scans the directory, creating it if
 * needed, and must run before the grid reads the files. Each bitmap is loaded from its file on
 * request, the file name serves as the label, and the header states the folder path and icon size.
 */
package com.rensanix.am.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

import org.acra.ACRA;

import com.rensanix.am.exception.DirectoryCreateException;

class SdCardIconSource extends IconSource {
    private Context context;
    private ArrayList<File> files;
    private IconLoader iconLoader;
    private File iconDir;

    public SdCardIconSource(int id, Context context) {
        super(id);
        this.context = context;
        iconDir = AppConstants.getIconsDir();
        iconLoader = new IconLoader(context);
    }

    /**
     * Any failure, including an uncreatable directory, is reported silently through ACRA and shown
     * as a toast; files keeps its previous list.
     */
    public void loadFiles() {
        try {
            if (!iconDir.exists() && !iconDir.mkdirs()) {
                throw new DirectoryCreateException();
            }
            ArrayList<File> iconList = new ArrayList<>();
            for (File file : iconDir.listFiles()) {
                // The match is case-sensitive: "star.png" is listed but "STAR.PNG" is not.
                if (file.getName().endsWith(".png")) {
                    iconList.add(file);
                }
            }
            // Replaced only after a full scan, so a failed rescan keeps the older list.
            files = iconList;
        } catch (Exception e) {
            ACRA.getErrorReporter().handleSilentException(e);
            Toast.makeText(context, StringIds.failed_to_load_icon_files, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public int getCount() {
        // Null before the first successful scan, which gives an empty grid.
        return files == null ? 0 : files.size();
    }

    @Override
    public Bitmap getIcon(int index) {
        Bitmap icon = null;
        try {
            // A file that fails to load is logged and yields null rather than breaking the grid.
            icon = iconLoader.loadFile(files.get(index));
        } catch (Exception e) {
            Log.w(IconChooserFragment.TAG, "Exception on load icon file.", e);
        }
        return icon;
    }

    @Override
    public String getLabel(int index) {
        // For example, a file named star.png shows the label "star.png".
        return files.get(index).getName();
    }

    @Override
    public String getHeader() {
        int size = new IconSizer(context).getIconSize();
        String template = context.getResources().getString(StringIds.icon_from_sdcard_format);
        // The format template receives the absolute folder path first and the icon size second, so
        // its placeholders must be in that order.
        return String.format(template, iconDir.getAbsolutePath(), size);
    }
}
