package com.rensanix.am.core;

class SlidingMenuClosedListener implements com.jeremyfeinstein.slidingmenu.lib.o {

    final MainActivity activity;

    SlidingMenuClosedListener( MainActivity mainActivity ) {
        activity = mainActivity;
    }

    /* (non-Javadoc)
     * @see com.jeremyfeinstein.slidingmenu.lib.o#a()
     */
    @Override
    public void a() {
        activity.refreshContentFragment();
        // Unregisters itself so the refresh runs only on the first close.
        activity.g().setOnClosedListener( null ); // don't call
    }
}
