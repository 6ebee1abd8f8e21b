/*
 * SynchronizeTask calls exactly one of these, after dismissing its dialog, and only if a listener
 * was set.
 */
package com.rensanix.am.core;

/**
 * Receives the outcome of a SynchronizeTask on the UI thread.
 */
public interface SynchronizeListener {

    void onSynchronizeFinished(SynchronizeResult result);

    void onSynchronizeFailed(Exception e);
}
