/*
 * Holds the icon, label and star views that ApplicationCursorAdapter finds once per inflated view.
 */
package com.rensanix.am.core;

import android.widget.ImageView;
import android.widget.TextView;

class AppGridViewHolder {
	public ImageView iconView;
	public TextView labelView;
	public ImageView starView;
}
