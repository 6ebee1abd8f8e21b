/*
 * Holds a row's views to avoid repeated lookups; expander is set only for group rows and stays
 * null for child rows.
 */
package com.rensanix.am.core;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The common view holder.
 */
class ViewHolder {
    public ImageView expander;

    public ImageView icon;

    public TextView label;
}
