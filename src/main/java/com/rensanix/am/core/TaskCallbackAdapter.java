package com.rensanix.am.core;

class TaskCallbackAdapter implements SynchronizeListener {
    final MainActivity activity;
    final TitledFragment fragment;

    TaskCallbackAdapter(MainActivity activity, TitledFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public void onSynchronizeFinished(SynchronizeResult result) {
        // The result is not inspected; any success re-syncs the given fragment.
        activity.onSyncTaskFinished(fragment);
    }

    @Override
    public void onSynchronizeFailed(Exception e) {
        // Rethrown unchecked so a sync error is not swallowed.
        throw new RuntimeException(e);
    }
}
