package com.rensanix.am.core;

/**
 * task that refreshes the main activity
 * 
 */
class MainActivityRefreshTask implements Runnable {

    final MainActivity activity;

    MainActivityRefreshTask( MainActivity mainActivity ) {
        activity = mainActivity;
    }

    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {
        // Runnable form of activity.refreshContentFragment(), for code that takes a task.
        activity.refreshContentFragment();
    }
}
