/*
 * Switches the group edit dialog to its actions page (index 0) and highlights the actions tab
 * while clearing the edit tab.
 */
package com.rensanix.am.core;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

class ActionsTabClickListener implements View.OnClickListener {
  final GroupEditDialog dialog;
  final ViewPager pager;
  final TextView actionsTab;
  final TextView editTab;

  ActionsTabClickListener(GroupEditDialog dialog, ViewPager pager, TextView actionsTab,
      TextView editTab) {
    this.dialog = dialog;
    this.pager = pager;
    this.actionsTab = actionsTab;
    this.editTab = editTab;
  }

  @Override
  public void onClick(View view) {
    pager.setCurrentItem(0);
    // currentTab is static, so the chosen page outlives this dialog and is read when the next
    // dialog sets up its pager.
    GroupEditDialog.currentTab = 0;
    actionsTab.setSelected(true);
    editTab.setSelected(false);
  }
}
