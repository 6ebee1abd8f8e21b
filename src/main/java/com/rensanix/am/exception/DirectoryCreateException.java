/*
 * Checked exception with no fields, offering an optional message.
 */
package com.rensanix.am.exception;

public class DirectoryCreateException extends Exception {
    public DirectoryCreateException() {
    }

    public DirectoryCreateException(String message) {
        super(message);
    }
}
