/*
 * Callback that receives the id of a selected group as a long.
 */
package com.rensanix.am.core;

public interface GroupIdListener {

    public void onIdSelected( long groupId );

}
