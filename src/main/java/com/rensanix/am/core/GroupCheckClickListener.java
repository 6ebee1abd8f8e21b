/*
 * Toggles a group's checked state. The checkbox carries the group id as a Long tag, the id is
 * added to or removed from the adapter's shared checkedIds set, and the box is then set to match.
 */
package com.rensanix.am.core;

import android.view.View;
import android.widget.CheckBox;

class GroupCheckClickListener implements View.OnClickListener {

    final GroupListAdapter2 adapter;

    GroupCheckClickListener( GroupListAdapter2 groupListAdapter2 ) {
        adapter = groupListAdapter2;
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick( View v ) {
        final long id = ( (Long)v.getTag() ).longValue();
        // The new value comes from membership in the set, not from the checkbox, so the set stays
        // the source of truth.
        final boolean checked = !adapter.checkedIds.contains( id );
        if ( checked ) {
            adapter.checkedIds.add( id );
        }
        else {
            adapter.checkedIds.remove( id );
        }
        final CheckBox checkBox = (CheckBox)v;
        checkBox.setChecked( checked );
    }
}
