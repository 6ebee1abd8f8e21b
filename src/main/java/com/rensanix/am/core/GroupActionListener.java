/*
 * Callback through which the group menu hands a group to the activity after the Delete item is
 * picked.
 */
package com.rensanix.am.core;

import com.rensanix.am.model.Category;

public interface GroupActionListener {

    public void onGroupAction( Category group );
}
