// Stand-in for the SlidingMenu library (com.jeremyfeinstein.slidingmenu), which is not served on
// Maven Central: the listener told when the menu has closed.
package com.jeremyfeinstein.slidingmenu.lib;

public interface o {
	/** The menu has closed and the content shows. */
	void a();
}
