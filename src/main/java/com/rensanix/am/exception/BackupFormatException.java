/*
 * Declares a checked exception that carries no message or cause.
 */
package com.rensanix.am.exception;

public class BackupFormatException extends Exception {
    public BackupFormatException() {
    }
}
