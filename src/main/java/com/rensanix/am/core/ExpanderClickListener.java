/*
 * Expands or collapses one group in the adapter's ExpandableListView. The expanded flag captured
 * when the row was bound decides which of the two happens.
 */
package com.rensanix.am.core;

import android.view.View;

class ExpanderClickListener implements View.OnClickListener {

    final boolean isExpanded;

    final GroupListAdapter2 adapter;

    ExpanderClickListener( GroupListAdapter2 groupListAdapter2,
            boolean expanded ) {
        adapter = groupListAdapter2;
        isExpanded = expanded;
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick( View v ) {
        // The tag must be the Integer group position that GroupListAdapter2.getGroupView sets; any
        // other tag type throws ClassCastException.
        final int groupPosition = ( (Integer)v.getTag() ).intValue();
        if ( isExpanded ) {
            adapter.listView.collapseGroup( groupPosition );
        }
        else {
            adapter.listView.expandGroup( groupPosition );
        }
    }

}
