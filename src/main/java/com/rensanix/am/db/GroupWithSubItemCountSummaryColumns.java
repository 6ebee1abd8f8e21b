/*
 * Group columns followed by the two counts, with no icon.
 */
package com.rensanix.am.db;

import java.util.ArrayList;

final class GroupWithSubItemCountSummaryColumns extends ArrayList {

    GroupWithSubItemCountSummaryColumns() {
        addAll(GroupContract.COLUMNS);
        add("sub_group_count");
        add("app_count");
    }
}
