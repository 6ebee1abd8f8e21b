/*
 * Keeps a grid cell's icon and label views so bindView does not have to look them up again.
 */
package com.rensanix.am.core;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder2 {
	public ImageView icon;
	public TextView label;
}
