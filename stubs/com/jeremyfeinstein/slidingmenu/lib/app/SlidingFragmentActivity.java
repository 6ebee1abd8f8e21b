// Stand-in for the SlidingMenu library (com.jeremyfeinstein.slidingmenu), which is not served on
// Maven Central: the activity base that puts its content view in front of a SlidingMenu and the
// menu view behind it.
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * Does not check that both the content and the menu views were set, whereas the library's activity
 * throws IllegalStateException after onCreate if either is missing.
 */
public class SlidingFragmentActivity extends SherlockFragmentActivity {
	private SlidingMenu slidingMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		slidingMenu = new SlidingMenu(this);
	}

	@Override
	public void setContentView(int layoutResID) {
		setContentView(getLayoutInflater().inflate(layoutResID, slidingMenu, false));
	}

	@Override
	public void setContentView(View view) {
		setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		slidingMenu.setContent(view, params);
		super.setContentView(slidingMenu, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/** Sets the view shown behind the content, as the menu. */
	public void setBehindContentView(View view) {
		slidingMenu.setMenu(view);
	}

	/** Inflates the layout as the menu behind the content. */
	public void setBehindContentView(int layoutId) {
		setBehindContentView(getLayoutInflater().inflate(layoutId, slidingMenu, false));
	}

	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}

	/** Shows the menu, or the content when the menu shows. */
	public void toggle() {
		slidingMenu.toggle();
	}
}
