/*
 * An immutable value that SynchronizeTask.synchronize builds from the sizes of its insert, update
 * and delete lists, then passes to onSynchronizeFinished.
 */
package com.rensanix.am.core;

/**
 * Counts of one synchronization: apps newly installed, changed, and gone.
 */
public class SynchronizeResult {
    public final int newInstalledCount;
    public final int changedCount;
    public final int deletedCount;

    public SynchronizeResult(int newInstalledCount, int changedCount, int deletedCount) {
        this.newInstalledCount = newInstalledCount;
        this.changedCount = changedCount;
        this.deletedCount = deletedCount;
    }
}
