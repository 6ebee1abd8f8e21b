/*
 * Binds the ActionMenuItems of an ItemList to rows of one layout, with the icon and label view ids
 * given at construction. An iconViewId of -1 means the layout has no icon. Because items is read
 * on every call, the adapter always shows the list as it is when the rows are built.
 */
package com.rensanix.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Shows an ItemList with one inflated item layout per entry; a disabled entry is drawn dimmed.
 */
public class ItemAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final int itemLayoutId;
    private final int iconViewId;
    private final int labelViewId;
    private final ItemList items;

    public ItemAdapter(Context context, int itemLayoutId, int iconViewId, int labelViewId, ItemList items) {
        this.inflater = LayoutInflater.from(context);
        this.itemLayoutId = itemLayoutId;
        this.iconViewId = iconViewId;
        this.labelViewId = labelViewId;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ActionMenuItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item's own id, not its position, so list click callbacks receive the menu id.
        return items.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row gets its icon, label and enabled state set again below, so nothing of the
        // previous item shows.
        View view = convertView != null ? convertView : inflater.inflate(itemLayoutId, parent, false);
        ActionMenuItem item = items.get(position);
        boolean enabled = item.isEnabled();

        if (iconViewId != -1) {
            ImageView iconView = (ImageView) view.findViewById(iconViewId);
            if (item.getIconId() != -1) {
                iconView.setImageResource(item.getIconId());
            } else {
                // Cleared, so a recycled row does not keep the icon of an earlier item.
                iconView.setImageDrawable(null);
            }
            iconView.setEnabled(enabled);
            // A disabled icon is drawn at 80 of 255.
            iconView.setAlpha(enabled ? 255 : 80);
        }

        TextView labelView = (TextView) view.findViewById(labelViewId);
        labelView.setText(item.getTitleId());
        labelView.setEnabled(enabled);
        // The row is disabled as well as its children, so its background state follows the item.
        view.setEnabled(enabled);
        return view;
    }
}
