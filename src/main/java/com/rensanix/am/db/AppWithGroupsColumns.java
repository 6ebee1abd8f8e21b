/*
 * App columns with the icon, followed by the view's joined group ids and group labels.
 */
package com.rensanix.am.db;

import java.util.ArrayList;

final class AppWithGroupsColumns extends ArrayList {

    AppWithGroupsColumns() {
        addAll(AppsContract.COLUMNS);
        add("icon");
        add("group_ids");
        add("group_labels");
    }
}
