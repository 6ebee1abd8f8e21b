// Stand-in for the SlidingMenu library (com.jeremyfeinstein.slidingmenu), which is not served on
// Maven Central: a menu view held behind the content view. The menu shows when the content is moved
// aside by toggle() or by a swipe, and a tap on the content moved aside closes it again.
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Moves the content aside at once, with no animation, unlike the SlidingMenu library, which
 * scrolls it smoothly. Only a menu on the left is modelled here, whereas the library also offers
 * right and two-sided modes.
 */
public class SlidingMenu extends FrameLayout {
	/** Told when the menu has closed and the content shows. */
	public interface OnClosedListener {
		void onClosed();
	}

	private final FrameLayout behind;
	private final FrameLayout above;
	private final int touchSlop;
	private final int touchMargin;
	private final Paint fadePaint = new Paint();

	private boolean slidingEnabled = true;
	/** 0: a swipe from the left margin of the content opens the menu, 1: from anywhere, 2: never. */
	private int touchModeAbove;
	private int shadowWidth;
	private Drawable shadowDrawable;
	private float behindScrollScale;
	private boolean fadeEnabled;
	private float fadeDegree;
	private int behindWidth;
	private OnClosedListener onClosedListener;

	private boolean menuShowing;
	/** How far the content is moved right: 0 closed, behindWidth open. */
	private int offset;
	private float downX;
	private float downY;
	private int downOffset;
	private boolean touchOnContent;
	private boolean dragging;

	public SlidingMenu(Context context) {
		super(context);
		behind = new FrameLayout(context);
		above = new FrameLayout(context);
		addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		behind.setVisibility(INVISIBLE);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		touchMargin = (int) (48 * getResources().getDisplayMetrics().density);
	}

	/** Puts the view in front, as the content. */
	public void setContent(View view, ViewGroup.LayoutParams params) {
		above.removeAllViews();
		above.addView(view, params);
	}

	/** Puts the view behind the content, as the menu. */
	public void setMenu(View view) {
		behind.removeAllViews();
		behind.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setSlidingEnabled(boolean slidingEnabled) {
		this.slidingEnabled = slidingEnabled;
	}

	public void setTouchModeAbove(int touchModeAbove) {
		this.touchModeAbove = touchModeAbove;
	}

	public void setShadowWidthRes(int resId) {
		shadowWidth = getResources().getDimensionPixelSize(resId);
		invalidate();
	}

	public void setShadowDrawable(int resId) {
		shadowDrawable = getResources().getDrawable(resId);
		invalidate();
	}

	/** How far the menu moves along with the content while sliding, as a part of the content's move. */
	public void setBehindScrollScale(float behindScrollScale) {
		this.behindScrollScale = behindScrollScale;
	}

	public void setFadeEnabled(boolean fadeEnabled) {
		this.fadeEnabled = fadeEnabled;
	}

	/** How dark the menu is at the start of its slide, from 0 to 1. */
	public void setFadeDegree(float fadeDegree) {
		this.fadeDegree = fadeDegree;
	}

	public void setBehindWidth(int behindWidth) {
		this.behindWidth = behindWidth;
		behind.getLayoutParams().width = behindWidth;
		behind.requestLayout();
		setOffset(menuShowing ? behindWidth : 0);
	}

	public void setOnClosedListener(OnClosedListener onClosedListener) {
		this.onClosedListener = onClosedListener;
	}

	/** Whether the menu shows. */
	public boolean isMenuShowing() {
		return menuShowing;
	}

	/** Shows the content, closing the menu; the closed listener is told once the menu was showing. */
	public void showContent() {
		boolean wasShowing = menuShowing;
		menuShowing = false;
		setOffset(0);
		if (wasShowing && onClosedListener != null) {
			final OnClosedListener listener = onClosedListener;
			// Told after the calls now running, as the menu would close at the end of its slide.
			post(new Runnable() {
				@Override
				public void run() {
					listener.onClosed();
				}
			});
		}
	}

	/** Shows the menu when the content shows, the content when the menu shows. */
	public void toggle() {
		if (menuShowing) {
			showContent();
		} else {
			menuShowing = true;
			setOffset(behindWidth);
		}
	}

	private void setOffset(int offset) {
		this.offset = offset;
		above.setTranslationX(offset);
		behind.setTranslationX(-(behindWidth - offset) * behindScrollScale);
		behind.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
		invalidate();
	}

	private void onDown(MotionEvent event) {
		downX = event.getX();
		downY = event.getY();
		downOffset = offset;
		dragging = false;
		touchOnContent = menuShowing && downX >= offset;
	}

	private boolean canDrag() {
		if (!slidingEnabled) {
			return false;
		}
		return menuShowing || touchModeAbove == 1 || touchModeAbove == 0 && downX <= touchMargin;
	}

	/** A move far enough across, towards the side the menu can go. */
	private boolean isSwipe(MotionEvent event) {
		float dx = event.getX() - downX;
		float dy = event.getY() - downY;
		return Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy) && (menuShowing ? dx < 0 : dx > 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			onDown(event);
			// The content moved aside takes no touches of its own: a touch there closes the menu.
			return touchOnContent;
		case MotionEvent.ACTION_MOVE:
			dragging = canDrag() && isSwipe(event);
			return dragging;
		default:
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			onDown(event);
			return touchOnContent || canDrag();
		case MotionEvent.ACTION_MOVE:
			if (!dragging && canDrag() && isSwipe(event)) {
				dragging = true;
			}
			if (dragging) {
				int moved = downOffset + (int) (event.getX() - downX);
				setOffset(Math.max(0, Math.min(behindWidth, moved)));
			}
			return true;
		// Whether a slide ends open here depends only on how far the content moved. The library
		// also weighs the speed of a fling, so a quick short swipe opens the menu there but not
		// here.
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A slide ends open when it passed half the menu's width.
			if (dragging && offset > behindWidth / 2) {
				menuShowing = true;
				setOffset(behindWidth);
			} else if (dragging || touchOnContent) {
				showContent();
			}
			dragging = false;
			touchOnContent = false;
			return true;
		default:
			return true;
		}
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		if (child != behind) {
			return super.drawChild(canvas, child, drawingTime);
		}
		// The menu shows only left of the content.
		canvas.save();
		canvas.clipRect(0, 0, offset, getHeight());
		boolean result = super.drawChild(canvas, child, drawingTime);
		canvas.restore();
		return result;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (offset <= 0) {
			return;
		}
		if (fadeEnabled && behindWidth > 0) {
			int alpha = (int) (255 * fadeDegree * (1 - offset / (float) behindWidth));
			fadePaint.setColor(Color.argb(alpha, 0, 0, 0));
			canvas.drawRect(0, 0, offset, getHeight(), fadePaint);
		}
		if (shadowDrawable != null) {
			shadowDrawable.setBounds(offset - shadowWidth, 0, offset, getHeight());
			shadowDrawable.draw(canvas);
		}
	}
}
