/*
 * Keeps the dialog's tab highlights and the static currentTab in step whenever the pager's page
 * changes, including by swipe; scroll callbacks are ignored.
 */
package com.rensanix.am.core;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
  final GroupEditDialog dialog;
  final TextView actionsTab;
  final TextView editTab;

  TabPageChangeListener(GroupEditDialog dialog, TextView actionsTab, TextView editTab) {
    this.dialog = dialog;
    this.actionsTab = actionsTab;
    this.editTab = editTab;
  }

  @Override
  public void onPageScrollStateChanged(int state) {

  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override
  public void onPageSelected(int pageIndex) {
    actionsTab.setSelected(pageIndex == 0);
    // Derived from the actions tab so exactly one tab is selected; any page other than 0 selects
    // the edit tab.
    editTab.setSelected(!actionsTab.isSelected());
    GroupEditDialog.currentTab = pageIndex;
  }
}
