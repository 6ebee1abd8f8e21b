/*
 * Adapts an IconSource to the chooser's grid, showing each position's icon and, when present, its
 * label.
 */
package com.rensanix.am.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

class IconGridAdapter extends BaseAdapter {
    private Context context;
    private IconSource source;

    public IconGridAdapter(Context context, IconSource source) {
        this.context = context;
        this.source = source;
    }

    @Override
    public int getCount() {
        return source.getCount();
    }

    /**
     * getItem and getItemId carry no data; clicks read the icon from the fragment's current source
     * by position instead.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused, so its contents and visibility are always rewritten below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(LayoutResources.choose_icon_grid_item, parent, false);
        }
        ImageView iconView = (ImageView) convertView.findViewById(IdResources.icon);
        // The source may return null for an icon that failed to load, leaving the cell's image
        // empty.
        iconView.setImageBitmap(source.getIcon(position));
        TextView labelView = (TextView) convertView.findViewById(IdResources.label);
        String label = source.getLabel(position);
        // Visibility is set both ways because a recycled cell may have been hidden for an earlier
        // position. The built-in set has no labels, so its cells show icons only.
        if (label == null) {
            labelView.setVisibility(View.GONE);
        } else {
            labelView.setVisibility(View.VISIBLE);
            labelView.setText(label);
        }
        return convertView;
    }
}
