/*
 * Base for screens that show a loader-backed cursor as either a list or a grid, with the mode held
 * by MainActivity (0 list, otherwise grid). reloadData restarts loader 0 with this fragment as
 * callbacks. onLoadFinished passes the cursor to showCursor, which swaps it into the adapter.
 * setupListView rebuilds the AbsListView only when the mode disagrees with the current view's
 * type, and the new adapter from createAdapter gets the old cursor. Hiding the fragment drops the
 * cursor from the adapter, and showing it again re-runs refreshLayout and setupListView.
 */
package com.rensanix.am.core;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A base class support both view mode (grid and list), title/subtitle updating, abstract data
 * providing.
 */
public abstract class BaseListFragment extends TitledFragment implements LoaderManager.LoaderCallbacks,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    private static final String tag = BaseListFragment.class.getSimpleName();

    protected CursorAdapter adapter;

    private ViewGroup listContainer;

    private TextView emptyView;

    private AbsListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container is filled later by setupListView, and the one empty view is shared by
        // every list or grid created.
        View view = inflater.inflate(LayoutResources.content_fragment_with_list_container, container, false);
        listContainer = (ViewGroup) view.findViewById(IdResources.list_container);
        emptyView = (TextView) view.findViewById(IdResources.empty);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Needs listContainer and emptyView from onCreateView and an attached MainActivity for the
        // view mode.
        setupListView();
    }

    @Override
    public void refresh() {
        reloadData();
        super.refresh();
    }

    public int getViewMode() {
        MainActivity activity = (MainActivity) getActivity();
        return activity.getViewMode();
    }

    /**
     * Switches the view mode between grid view and list view.
     */
    public void toggleViewMode() {
        MainActivity activity = (MainActivity) getActivity();
        // Maps 0 to 1 and any other value to 0.
        activity.setViewMode(getViewMode() == 0 ? 1 : 0);

        refreshLayout();
        setupListView();
    }

    /**
     * Re-creates the list view for UI updating only. Cursor still keeps the same.
     */
    private void setupListView() {
        int viewMode = getViewMode();

        //
        // Re-creates the list view.
        //
        if (null == listView || viewMode == 0 ^ listView instanceof ListView) {
            listContainer.removeAllViews();

            listView = (AbsListView) getActivity().getLayoutInflater().inflate(
                    viewMode == 0 ? LayoutResources.content_fragment_list_view
                            : LayoutResources.content_fragment_grid_view, null);
            listView.setEmptyView(emptyView);
            // The old adapter's cursor moves to the new adapter, so switching modes needs no
            // reload. On the first call there is no adapter, so it starts with null.
            adapter = createAdapter((null == adapter) ? null : adapter.getCursor());
            if (viewMode == 0) {
                ((ListView) listView).setAdapter(adapter);
            } else {
                ((GridView) listView).setAdapter(adapter);
            }
            listContainer.addView(listView);
            listView.setOnItemClickListener(this);
            listView.setOnItemLongClickListener(this);
        }

        //
        // The adapter still keeps the cursor after the switching.
        //
    }

    protected LoaderManager obtainLoaderManager() {
        return getActivity().getSupportLoaderManager();
    }

    protected void reloadData() {
        //
        // Reloads the data. Call showCursor when the data is available.
        //
        if (null != emptyView) {
            emptyView.setText(StringIds.loading);
        }
        // restartLoader replaces any running load with id 0, and its cursor later arrives in
        // onLoadFinished.
        obtainLoaderManager().restartLoader(0, null, this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        //
        // Releases the cursor when hiding the fragment; rebuilds the layout when showing the fragment.
        //
        if (hidden) {
            if (null != adapter) {
                // swapCursor does not close the old cursor, so it stays with the loader that
                // produced it.
                adapter.swapCursor(null);
            }
            emptyView.setText(null);
        } else {
            refreshLayout();
            setupListView();
        }
    }

    protected abstract void refreshLayout();

    protected abstract CursorAdapter createAdapter(Cursor cursor);

    public void showCursor(Loader cursorLoader, Cursor cursor) {
        //
        // Sets the cursor as the data source of the adapter.
        //
        emptyView.setText(StringIds.no_items);
        // The text is set first, so an empty result shows the no-items message instead of the
        // loading text.
        adapter.swapCursor(cursor);
    }

    @Override
    public void onLoadFinished(Loader cursorLoader, Object cursor) {
        showCursor(cursorLoader, (Cursor) cursor);
    }

    @Override
    public void onLoaderReset(Loader cursorLoader) {
        emptyView.setText(StringIds.no_items);
        // The loader's cursor is about to become invalid here, so the adapter must stop using it.
        adapter.swapCursor(null);
    }
}
