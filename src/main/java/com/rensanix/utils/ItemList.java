/*
 * Wraps an ArrayList with append, indexed get and size only, so entries keep the order they were
 * added in. An out-of-range get throws IndexOutOfBoundsException.
 */
package com.rensanix.utils;

import java.util.ArrayList;

/**
 * The ordered entries shown by an ItemAdapter.
 */
public class ItemList {
    private final ArrayList<ActionMenuItem> items = new ArrayList<ActionMenuItem>();

    public void add(ActionMenuItem item) {
        items.add(item);
    }

    public ActionMenuItem get(int position) {
        return items.get(position);
    }

    public int size() {
        return items.size();
    }
}
