/*
 * Passes the edit view id as the second page, so the parent class finds both pages in the pager by
 * id.
 */
package com.rensanix.am.core;

/**
 * The two pages of the group dialog, actions and edit, which its layout already holds as children
 * of the pager.
 */
class GroupEditPagerAdapter extends ContextMenuPagerAdapter {

    GroupEditPagerAdapter() {
        super(IdResources.edit);
    }
}
