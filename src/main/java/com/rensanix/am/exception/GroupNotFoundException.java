/*
 * Checked exception with only a no-argument constructor, carrying no message.
 */
package com.rensanix.am.exception;

public class GroupNotFoundException extends Exception {
    public GroupNotFoundException() {
    }
}
