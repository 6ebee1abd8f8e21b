/*
 * Checked exception with no fields, offering an optional message.
 */
package com.rensanix.am.exception;

public class PermissionDeniedException extends Exception {
    public PermissionDeniedException() {
    }

    public PermissionDeniedException(String message) {
        super(message);
    }
}
