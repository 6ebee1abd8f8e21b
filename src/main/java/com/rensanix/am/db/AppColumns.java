/*
 * Lists every app column in AppsContract order, then appends the icon blob column.
 */
package com.rensanix.am.db;

import java.util.ArrayList;

final class AppColumns extends ArrayList {

    AppColumns() {
        addAll(AppsContract.COLUMNS);
        add("icon");
    }
}
