/*
 * Handles a tap in the source popup: closes the popup and switches the chooser to the tapped
 * source.
 */
package com.rensanix.am.core;

import android.view.View;
import android.widget.AdapterView;

import com.rensanix.utils.ActionMenuItem;

class PopupItemClickListener implements AdapterView.OnItemClickListener {
    final IconChooserFragment fragment;

    PopupItemClickListener(IconChooserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.popupWindow.dismiss();
        // The position indexes iconMenu directly because the popup's adapter is built from the
        // same list in the same order.
        ActionMenuItem item = IconChooserFragment.iconMenu.get(position);
        fragment.selectSource(item.getId(), item.getTitleId());
    }
}
