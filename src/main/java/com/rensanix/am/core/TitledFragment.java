package com.rensanix.am.core;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockFragment;

/**
 * Represents a main fragment with title and subtitle.
 */
public abstract class TitledFragment extends SherlockFragment {
    private static final String tag = TitledFragment.class.getSimpleName();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
        //
        // Hide the fragment if it is not the current one.
        //
        MainActivity activity = (MainActivity) getActivity();
        // Only the fragment that MainActivity reports as current stays visible; the others are
        // hidden as soon as their activity is created.
        if (activity.getContentFragment() != this) {
            activity.getSupportFragmentManager().beginTransaction().hide(this).commit();
        }
    }

    public abstract String getTitle();

    protected abstract String getSubtitle();

    /**
     * Subclasses override this to reload data; the base version only updates the action bar
     * subtitle.
     */
    public void refresh() {
        updateSubtitle();
    }

    protected void updateSubtitle() {
        String newSubtitle = getSubtitle();
        
        //
        // Set the new subtitle.
        //
        MainActivity activity = (MainActivity) getActivity();
        activity.getSupportActionBar().setSubtitle(newSubtitle);
    }
}
