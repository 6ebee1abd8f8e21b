/*
 * Background choices; AppPreferences stores BLACK as 0 and WHITE as 1, so reordering these
 * constants does not change saved values.
 */
package com.rensanix.am.core;

public enum ColorTheme {
	WHITE, BLACK;
}
