/*
 * Carries the outcome of background work as either a value or the exception that ended it; each
 * constructor sets one field and leaves the other null.
 */
package com.rensanix.utils;

/**
 * The outcome of a background task: a value, or the exception that stopped it.
 */
public class TaskResult<T> {
    private final T value;
    private final Exception error;

    public TaskResult(T value) {
        this.value = value;
        this.error = null;
    }

    public TaskResult(Exception error) {
        this.value = null;
        this.error = error;
    }

    public T getValue() {
        return value;
    }

    public Exception getError() {
        return error;
    }
}
