/*
 * Two constants with constant initializers, which javac copies into any class that reads them at
 * compile time.
 */
package com.rensanix.am.core;

public final class TrackerIds {
	public static final int app_tracker = 0x7f050000;
	public static final int global_tracker = 0x7f050001;
}
