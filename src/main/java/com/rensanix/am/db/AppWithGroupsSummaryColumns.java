/*
 * The same column list as the full apps-with-groups projection, minus the icon.
 */
package com.rensanix.am.db;

import java.util.ArrayList;

final class AppWithGroupsSummaryColumns extends ArrayList {

    AppWithGroupsSummaryColumns() {
        addAll(AppsContract.COLUMNS);
        add("group_ids");
        add("group_labels");
    }
}
