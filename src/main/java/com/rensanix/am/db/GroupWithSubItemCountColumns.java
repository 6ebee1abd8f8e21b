/*
 * Group columns with the icon, followed by the sub-group count and the app count.
 */
package com.rensanix.am.db;

import java.util.ArrayList;

final class GroupWithSubItemCountColumns extends ArrayList {

    GroupWithSubItemCountColumns() {
        addAll(GroupContract.COLUMNS);
        add("icon");
        add("sub_group_count");
        add("app_count");
    }
}
