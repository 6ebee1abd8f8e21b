/*
 * Linear layout that inflates its own child layout and shows selection only through its background
 * colour.
 */
package com.rensanix.am.core;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Selection shows as the background: holo blue when selected, transparent otherwise.
 */
public class SlidingMenuItemSelectIndicator extends LinearLayout {
    private int selectedColor;

    public SlidingMenuItemSelectIndicator(Context context) {
        this(context, null);
    }

    public SlidingMenuItemSelectIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this view as the root attaches the layout's views as its children.
        View.inflate(context, LayoutResources.sliding_menu_item_select_indicator, this);
        selectedColor = getResources().getColor(ColorIds.holo_blue_dark);
    }

    @Override
    public void setSelected(boolean selected) {
        // super.setSelected is not called, so only the background changes and the selected state
        // of the view and its children is left as it was.
        setBackgroundColor(selected ? selectedColor : Color.TRANSPARENT);
    }
}
