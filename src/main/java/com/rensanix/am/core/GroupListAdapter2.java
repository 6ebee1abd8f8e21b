package com.rensanix.am.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensanix.am.model.Category;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Two-level list of categories with a checkbox on each row. checkedIds is the caller's own set, so
 * ticking a row changes that set directly.
 */
public class GroupListAdapter2 extends BaseExpandableListAdapter {
    private static final String TAG = GroupListAdapter2.class.getSimpleName();
    /** context used to inflate the views */
    private Context context;
    /** list of groups to display */
    private ArrayList groups;
    /** ids that are checked */
    HashSet checkedIds;
    /** the listview we are populating */
    ExpandableListView listView;

    /**
     * @param context the context to use
     * @param listView the ExpandableListView this adapter will populate
     * @param groups list of groups to display
     * @param checkedIds ids of the checked groups
     * @param disableId unused
     */
    public GroupListAdapter2( Context context, ExpandableListView listView,
            ArrayList groups, HashSet checkedIds, long disableId ) {
        this.context = context;
        this.listView = listView;
        this.groups = groups;
        this.checkedIds = checkedIds;
    }

    /**
     * get the number of groups
     * 
     * @return count of top level groups
     */
    @Override
    public int getGroupCount() {
        return groups.size();
    }

    /**
     * get the number of sub groups
     * 
     * @param groupPosition the position of the parent group
     * @return count of sub groups of parent
     */
    @Override
    public int getChildrenCount( int groupPosition ) {
        // A null child list counts as no children, so getChild and getChildId are only reached for
        // groups that have some.
        final ArrayList children = ( (Category)groups.get( groupPosition ) )
                .getChildren();
        if ( children == null ) {
            return 0;
        }
        else {
            return children.size();
        }
    }

    /**
     * get the group at the given index
     * 
     * @param groupPosition of group
     * @return group at the given index
     */
    @Override
    public Object getGroup( int groupPosition ) {
        return groups.get( groupPosition );
    }

    /**
     * get the sub group
     * 
     * @param groupPosition the position of the parent group that contains the
     *        subgroup
     * @param childPosition the position of this subgroup
     * @return the subgroup at that position
     */
    @Override
    public Object getChild( int groupPosition, int childPosition ) {
        return ( (Category)groups.get( groupPosition ) ).getChildren().get(
                childPosition );
    }

    /**
     * get the id of the top level group at the given index
     * 
     * @param groupPosition
     * @return the id of the group
     */
    @Override
    public long getGroupId( int groupPosition ) {
        return ( (Category)groups.get( groupPosition ) ).getId();
    }

    /**
     * get the id of the sub group at the given index
     * 
     * @param groupPosition the group position
     * @param childPosition the position of the sub group
     * @return the id of that group
     */
    @Override
    public long getChildId( int groupPosition, int childPosition ) {
        return ( (Category)( (Category)groups.get( groupPosition ) )
                .getChildren().get( childPosition ) ).getId();
    }

    /**
     * whether the ids stay the same when the data changes
     * 
     * @return true, they do
     */
    @Override
    public boolean hasStableIds() {
        // Row ids are the Category ids, which must stay unique and unchanged while the list is
        // shown.
        return true;
    }

    /**
     * get or create a new view
     * 
     * @param group to display
     * @param isGroup true if it group, false if it is subgroup
     * @param convertView what is already created
     * @param parent parent view
     * @return a view which displays the group
     */
    private View getOrCreateView( Category group, boolean isGroup,
            View convertView, ViewGroup parent ) {
        GroupViewHolder holder;
        if ( convertView == null ) {
            LayoutInflater li = LayoutInflater.from( context );
            // Inflated with the parent for layout params but not attached; the list adds the view
            // itself.
            convertView = li
                    .inflate(
                            ( isGroup ) ? LayoutResources.group_list_for_assign_groups_group_item
                                    : LayoutResources.group_list_for_assign_groups_sub_group_item,
                            parent, false );
            holder = new GroupViewHolder();
            // no expander for sub groups
            if ( isGroup ) {
                holder.expander = (ImageView)convertView
                        .findViewById( IdResources.expander );
            }
            holder.icon = (ImageView)convertView
                    .findViewById( IdResources.icon );
            holder.label = (TextView)convertView
                    .findViewById( IdResources.label );
            holder.checkBox = (CheckBox)convertView
                    .findViewById( IdResources.checkbox );
            convertView.setTag( holder );
        }
        else {
            // Recycled row; its holder was attached when it was inflated.
            holder = (GroupViewHolder)convertView.getTag();
        }
        holder.icon.setImageBitmap( group.getIcon() );
        holder.label.setText( group.getLabel() );
        // Checked state is read from checkedIds on every bind, because a recycled row may still
        // show another group's state. Ids are boxed to Long, so the set must hold Long values to
        // match.
        holder.checkBox.setChecked( checkedIds.contains( group.getId() ) );
        // GroupCheckClickListener reads the id back from this tag, so the tag must be refreshed on
        // each bind.
        holder.checkBox.setTag( group.getId() );
        holder.checkBox.setOnClickListener( new GroupCheckClickListener(this) );
        return convertView;
    }

    @Override
    public View getGroupView( int groupPosition, boolean isExpanded,
            View convertView, ViewGroup parent ) {
        // Assumes convertView is a group row. Sub-group rows have no expander, so holder.expander
        // would be null there.
        final Category group = (Category)getGroup( groupPosition );
        final View view = getOrCreateView( group, true, convertView, parent );
        final GroupViewHolder holder = (GroupViewHolder)view.getTag();
        // Childless groups hide the expander but keep its space.
        if ( getChildrenCount( groupPosition ) == 0 ) {
            holder.expander.setVisibility( View.INVISIBLE );
        }
        else {
            holder.expander.setVisibility( View.VISIBLE );
            if ( isExpanded ) {
                holder.expander
                        .setImageResource( DrawableIds.tree_expanded_light );
            }
            else {
                holder.expander
                        .setImageResource( DrawableIds.tree_collapsed_light );
            }
            // The position tag lets one listener class serve every row. The expanded state is
            // fixed into the listener when the row is bound.
            holder.expander.setTag( Integer.valueOf( groupPosition ) );
            holder.expander.setOnClickListener( new ExpanderClickListener(this,
                    isExpanded) );
        }
        return view;
    }

    @Override
    public View getChildView( int groupPosition, int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent ) {
        return getOrCreateView(
                (Category)getChild( groupPosition, childPosition ), false,
                convertView, parent );
    }

    @Override
    public boolean isChildSelectable( int groupPosition, int childPosition ) {
        return true;
    }

}
