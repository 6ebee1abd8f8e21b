/*
 * Caches one row's views so they are not looked up again. The expander stays null for sub-group
 * rows, which have none.
 */
package com.rensanix.am.core;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class GroupViewHolder {
    public ImageView expander;
    public ImageView icon;
    public TextView label;
    public CheckBox checkBox;
}
