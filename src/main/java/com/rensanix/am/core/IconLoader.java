package com.rensanix.am.core;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Loads icons from resources, app info, raw resources or files and returns bitmaps sized by
 * IconSizer. The stream loaders throw rather than return an undecodable image as null.
 */
public class IconLoader {
    private IconSizer iconSizer;
    private Context context;

    /**
     * @param context the context
     */
    public IconLoader( Context context ) {
        this.context = context;
        // get bitmap scaler
        iconSizer = new IconSizer(context);
    }

    /**
     * Load the icon with the given resource id
     * 
     * @param resourceId of drawable
     * @return bitmap of that resource
     */
    public Bitmap loadResourceIcon( int resourceId ) {
        final Resources res = context.getResources();
        final Drawable drawable = res.getDrawable( resourceId );
        return iconSizer.drawableToBitmap( drawable );
    }

    /**
     * Get the icon of the given activity info and return it as a bitmap
     * 
     * @param activityInfo get app with resolved info
     * @return bitmap of icon
     */
    public Bitmap loadAppIcon( ActivityInfo activityInfo ) {
        final Drawable drawable = activityInfo.loadIcon( context.getPackageManager() );
        return iconSizer.drawableToBitmap( drawable );
    }

    /**
     * read a bitmap from the given input stream and scale it
     * 
     * @param is to read from
     * @return scaled bitmap 
     */
    private Bitmap decodeStream( InputStream is ) {
        // BitmapFactory returns null for data it cannot decode; this turns that into an exception.
        final Bitmap bitmap = BitmapFactory.decodeStream( is );
        if ( bitmap == null ) {
            throw new RuntimeException( "Image data could not be decoded." );
        }
        return iconSizer.scaleBitmap( bitmap );
    }

    /**
     * Load the raw resource with the given resource id
     * 
     * @param resourceId of raw resource
     * @return bitmap of that resource
     */
    public Bitmap loadRawResource( int resourceId ) {
        InputStream is = null;
        try {
            final Resources res = context.getResources();
            is = res.openRawResource( resourceId );
            // A decode failure is already a RuntimeException, and the catch below wraps it again,
            // so the message ends up in the cause.
            return decodeStream( is );
        }
        catch ( Exception e ) {
            throw new RuntimeException(e);
        }
        finally {
            // Runs after decodeStream returns or throws. A close failure is ignored so it cannot
            // replace the result or the first exception.
            if ( is != null ) {
                try {
                    is.close();
                }
                catch ( Exception e ) {
                    // ignore
                }
            }
        }
    }

    /**
     * Load a bitmap from the supplied file, scale it and return it.
     * @param f the file to load
     * @return scaled bitmap
     */
    public Bitmap loadFile( File f ) {
        // load icon
        InputStream is = null;
        try {
            is = new FileInputStream( f );
            // A missing or unreadable file throws from the FileInputStream constructor and is
            // wrapped like a decode failure.
            return decodeStream( is );
        }
        catch ( Exception ex ) {
            throw new RuntimeException( ex );
        }
        finally {
            // is stays null if opening failed, so there is nothing to close.
            if ( is != null ) {
                try {
                    is.close();
                }
                catch ( Exception ex ) {
                    // ignore
                }
            }
        }
    }

}
