/*
 * Serves the two pages of a ViewPager whose layout already holds both page views. instantiateItem
 * only looks up an existing child by id rather than inflating one, and destroyItem does nothing,
 * so both pages stay attached. isViewFromObject can then compare by identity, because the object
 * handed back is the view itself.
 */
package com.rensanix.am.core;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * The two pages of the application context menu, actions and groups, which its layout already
 * holds as children of the pager. Other dialogs give their own second page.
 */
class ContextMenuPagerAdapter extends PagerAdapter {

	private final int secondPageId;

	ContextMenuPagerAdapter() {
		// With no id given, the second page is the groups view.
		this(IdResources.groups);
	}

	ContextMenuPagerAdapter(int secondPageId) {
		this.secondPageId = secondPageId;
	}

	@Override
	public int getCount() {
		return 2;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return container.findViewById(position == 0 ? IdResources.actions : secondPageId);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
