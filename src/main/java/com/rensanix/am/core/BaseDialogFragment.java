/*
 * Abstract base for frameless dialog fragments. Each subclass supplies its layout, and all share a
 * title bar with a back area, an icon, a label, a subtitle and a slot for a custom view.
 * onCreateView must run before the title getters and setters, because it is the call that finds
 * those views. A click on the back-and-icon area dismisses the dialog.
 */
package com.rensanix.am.core;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class BaseDialogFragment extends DialogFragment {
	private static final String TAG = BaseDialogFragment.class.getSimpleName();
	/**
	 * Remembered so that hiding the icon can tell whether the back arrow still needs the shared
	 * container.
	 */
	private boolean backVisible = true;

	// Attributes
	private int layoutId = 0;

	// Field
	private View titleBackContainer;
	private View titleBack;
	private ImageView titleIcon;
	private TextView titleLabel;
	private TextView subtitleLabel;
	private ViewGroup customViewContainer;

	public BaseDialogFragment(int layoutId) {
		super();
		this.layoutId = layoutId;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// No frame, so the inflated layout supplies the whole dialog look, styled with the
		// application dialog theme.
		setStyle(DialogFragment.STYLE_NO_FRAME, StyleIds.Theme_Application_Dialog);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(this.layoutId, container, false);

		// Title
		titleBackContainer = v.findViewById(IdResources.title_back_and_icon_container);
		titleBack = v.findViewById(IdResources.title_back);
		titleIcon = (ImageView) v.findViewById(IdResources.title_icon);
		titleLabel = (TextView) v.findViewById(IdResources.title_label);
		subtitleLabel = (TextView) v.findViewById(IdResources.title_sub_label);
		customViewContainer = (ViewGroup) v.findViewById(IdResources.title_custom_view_container);

		titleBackContainer.setOnClickListener(new TitleBackClickListener(this));

		return v;
	}

	/**
	 * The container is hidden only when the icon is also gone. Otherwise it stays visible but
	 * stops taking clicks.
	 */
	protected void setBackVisible(boolean visible) {
		backVisible = visible;
		if (visible) {
			titleBackContainer.setVisibility(View.VISIBLE);
			titleBackContainer.setClickable(true);
			titleBack.setVisibility(View.VISIBLE);
		} else {
			if (titleIcon.getVisibility() == View.GONE) titleBackContainer.setVisibility(View.GONE);
			titleBackContainer.setClickable(false);
			titleBack.setVisibility(View.GONE);
		}
	}

	/**
	 * Mirrors setBackVisible: the shared container disappears only when neither the icon nor the
	 * back arrow is shown.
	 */
	protected void setIconVisible(boolean visible) {
		if (visible) {
			titleIcon.setVisibility(View.VISIBLE);
			titleBackContainer.setVisibility(View.VISIBLE);
		} else {
			titleIcon.setVisibility(View.GONE);
			if (!backVisible) {
				titleBackContainer.setVisibility(View.GONE);
			}
		}
	}

	protected ImageView getTitleIcon() { return titleIcon; }
	protected TextView getTitleLabel() { return titleLabel; }
	protected TextView getSubtitleLabel() { return subtitleLabel; }

	/**
	 * null clears and hides the slot. A non-null view is added at wrap-content size after any
	 * views already in the slot.
	 */
	protected void setCustomView(View customView) {
		if (customView == null) {
			customViewContainer.removeAllViews();
			customViewContainer.setVisibility(View.GONE);
		} else {
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			customViewContainer.addView(customView, params);
			customViewContainer.setVisibility(View.VISIBLE);
		}
	}
}
