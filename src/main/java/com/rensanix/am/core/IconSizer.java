package com.rensanix.am.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.rensanix.utils.BitmapUtils;
import com.rensanix.utils.ScaleType;
import com.rensanix.utils.ScreenUtils;

/**
 * resizes and draws icons to fit the standard android icon size of 48 x 48
 * 
 */
public class IconSizer {
    /** desired size of icons */
    private int iconSize;
    /** context to use to get size */
    private Context context;

    /**
     * constructor
     * 
     * @param context the current Context
     */
    public IconSizer( Context context ) {
        this.context = context;
        // Icon edge is 48 dp in pixels for this screen's density, computed once here.
        iconSize = ScreenUtils.dpToPx( this.context, 48f );
    }

    /**
     * get the icon size which is used for scaling icon bitmaps
     * 
     * @return size of icons
     */
    public int getIconSize() {
        return iconSize;
    }

    /**
     * Scale the supplied bitmap to the icon size using {@link ScaleType}
     * FIT_XY.
     * 
     * @param bitmap to be scaled
     * @return scaled bitmap
     */
    protected Bitmap scaleBitmap( Bitmap bitmap ) {
        return BitmapUtils.scaleBitmap( bitmap, iconSize,
                iconSize, ScaleType.FIT_XY );
    }

    /**
     * Create a bitmap with the given drawable drawn onto it. If the drawable is
     * a BitmapDrawable, it is re-scaled to fit the icon size.
     * 
     * @param drawable to be converted to bitmap
     * @return bitmap with the drawable drawn onto it
     */
    protected Bitmap drawableToBitmap( Drawable drawable ) {
        Bitmap bitmap;
        // Bitmap drawables are rescaled directly. Other drawables are rendered into a new square
        // of iconSize pixels at 4 bytes per ARGB_8888 pixel, e.g. 96 px gives 96 × 96 × 4 = 36,864
        // bytes.
        if ( drawable instanceof BitmapDrawable ) {
            final BitmapDrawable bitmapDrawable = (BitmapDrawable)drawable;
            bitmap = scaleBitmap( bitmapDrawable.getBitmap() );
        }
        else {
            // create the desired sized bitmap
            bitmap = Bitmap.createBitmap( iconSize, iconSize, Bitmap.Config.ARGB_8888 );
            final Canvas canvas = new Canvas( bitmap );
            // draw the drawable
            drawable.setBounds( 0, 0, iconSize, iconSize );
            // Drawn after the bounds are set, so it fills the whole square.
            drawable.draw( canvas );
        }
        return bitmap;
    }
}
