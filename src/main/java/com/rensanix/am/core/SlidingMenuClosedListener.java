/*
 * Refreshes MainActivity's content once the sliding menu finishes closing, then unregisters itself
 * so later closes do not refresh again.
 */
package com.rensanix.am.core;

class SlidingMenuClosedListener implements com.jeremyfeinstein.slidingmenu.lib.SlidingMenu.OnClosedListener {

    final MainActivity activity;

    SlidingMenuClosedListener( MainActivity mainActivity ) {
        activity = mainActivity;
    }

    /* (non-Javadoc)
     * @see com.jeremyfeinstein.slidingmenu.lib.SlidingMenu.OnClosedListener#onClosed()
     */
    @Override
    public void onClosed() {
        activity.refreshContentFragment();
        activity.getSlidingMenu().setOnClosedListener( null ); // don't call
    }
}
