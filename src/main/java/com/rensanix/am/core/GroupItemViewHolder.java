/*
 * Holds one grid item's icon, label and star views; the adapter stores it as the item view's tag.
 */
package com.rensanix.am.core;

import android.widget.ImageView;
import android.widget.TextView;

public class GroupItemViewHolder {

    public ImageView icon;

    public TextView label;

    public ImageView star;

    protected GroupItemViewHolder() {}

}
