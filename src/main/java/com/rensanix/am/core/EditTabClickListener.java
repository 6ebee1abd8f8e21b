/*
 * Switches the group edit dialog to its edit page (index 1) and highlights the edit tab. It stores
 * 1 in the static currentTab, which the next dialog reads to open on this page.
 */
package com.rensanix.am.core;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

class EditTabClickListener implements View.OnClickListener {
  final GroupEditDialog dialog;
  final ViewPager pager;
  final TextView actionsTab;
  final TextView editTab;

  EditTabClickListener(GroupEditDialog dialog, ViewPager pager, TextView actionsTab,
      TextView editTab) {
    this.dialog = dialog;
    this.pager = pager;
    this.actionsTab = actionsTab;
    this.editTab = editTab;
  }

  @Override
  public void onClick(View view) {
    pager.setCurrentItem(1);
    GroupEditDialog.currentTab = 1;
    actionsTab.setSelected(false);
    editTab.setSelected(true);
  }
}
