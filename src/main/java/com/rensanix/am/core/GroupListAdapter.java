/*
 * Expandable list adapter over Category groups whose children are sub-groups, used to pick a group
 * for a shortcut. Group and child rows share getItemView, which inflates one layout per row kind
 * and keeps its views in a ViewHolder tag. Group rows also get an expander whose clicks reach this
 * adapter's ExpandableListView through GroupToggleListener. Ids come from the categories
 * themselves.
 */
package com.rensanix.am.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensanix.am.model.Category;

import java.util.ArrayList;

public class GroupListAdapter extends BaseExpandableListAdapter {
    /**
     * Package-private so GroupToggleListener can expand and collapse groups on it.
     */
    ExpandableListView listView;

    private ArrayList groups;

    private Context context;

    public GroupListAdapter(Context context, ExpandableListView listView, ArrayList groups) {
        this.context = context;
        this.listView = listView;
        this.groups = groups;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        Category group = (Category) groups.get(groupPosition);
        ArrayList children = group.getChildren();
        // A null children list counts as zero children, which also hides that group's expander.
        return null == children ? 0 : children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        Category group = (Category) groups.get(groupPosition);
        ArrayList children = group.getChildren();
        // The list asks only for positions below getChildrenCount, which is 0 when children is
        // null.
        return children.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        Category group = (Category) groups.get(groupPosition);
        return group.getId();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        Category group = (Category) groups.get(groupPosition);
        ArrayList children = group.getChildren();
        Category child = (Category) children.get(childPosition);
        return child.getId();
    }

    @Override
    public boolean hasStableIds() {
        // Row ids are category ids, so the list can track expansion by id as long as each
        // category's id stays fixed.
        return true;
    }

    private View getItemView(Category group, boolean isGroup, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;

        if (null == convertView) {
            view = LayoutInflater.from(context).inflate(
                    isGroup ? LayoutResources.group_list_for_create_shortcut_group_item
                            : LayoutResources.group_list_for_create_shortcut_sub_group_item, parent, false);

            holder = new ViewHolder();
            // Only group rows fill holder.expander, so getGroupView depends on a recycled group
            // view being a group row.
            if (isGroup) {
                holder.expander = (ImageView) view.findViewById(IdResources.expander);
            }
            holder.icon = (ImageView) view.findViewById(IdResources.icon);
            holder.label = (TextView) view.findViewById(IdResources.label);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        holder.icon.setImageBitmap(group.getIcon());
        holder.label.setText(group.getLabel());

        return view;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        Category group = (Category) getGroup(groupPosition);
        View view = getItemView(group, true, convertView, parent);

        ViewHolder holder = (ViewHolder) view.getTag();
        if (getChildrenCount(groupPosition) == 0) {
            // INVISIBLE rather than GONE keeps the expander's space, so these rows keep the same
            // layout as expandable ones.
            holder.expander.setVisibility(View.INVISIBLE);
        } else {
            holder.expander.setVisibility(View.VISIBLE);
            holder.expander.setImageResource(isExpanded ? DrawableIds.tree_expanded_light
                    : DrawableIds.tree_collapsed_light);
            // The position is stored on the recycled expander at bind time, and
            // GroupToggleListener reads it back on click.
            holder.expander.setTag(groupPosition);
            // Rebound with the current state each time, so a click collapses an open group and
            // expands a closed one.
            holder.expander.setOnClickListener(new GroupToggleListener(this, isExpanded));
        }

        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        Category child = (Category) getChild(groupPosition, childPosition);
        return getItemView(child, false, convertView, parent);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
