/*
 * Group columns id, parent id and label, followed by the icon.
 */
package com.rensanix.am.db;

import java.util.ArrayList;

final class GroupColumns extends ArrayList {

    GroupColumns() {
        addAll(GroupContract.COLUMNS);
        add("icon");
    }
}
