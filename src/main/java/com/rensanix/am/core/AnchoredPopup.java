/*
 * Shows a content view in a popup placed beside a view that is found by id in the activity. The
 * constructor builds the PopupWindow once. Each show() measures the content and the anchor again,
 * then picks x to keep the popup inside the screen width. It picks y so the popup opens above an
 * anchor in the lower half of the screen and below one in the upper half. When the content would
 * run off the screen, the popup's height is cut to the space left.
 */
package com.rensanix.am.core;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import com.rensanix.utils.ScreenUtils;

public class AnchoredPopup {

    @SuppressWarnings("unused")
    private static final String tag = AnchoredPopup.class.getSimpleName();

    private FragmentActivity activity;

    private int anchorId;

    private View contentView;

    private PopupWindow popupWindow;

    public AnchoredPopup(FragmentActivity activity, int anchorId, View contentView) {
        this.activity = activity;
        this.anchorId = anchorId;
        this.contentView = contentView;

        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Focusable plus outside-touchable lets a tap outside the popup close it, while the
        // transparent background keeps the content's own look.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
    }

    public void show() {
        int anchorX;
        int anchorY;
        int anchorHeight;

        View anchor = activity.findViewById(anchorId);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        anchorX = location[0];
        anchorY = location[1];
        anchorHeight = anchor.getHeight();

        int screenWidth;
        int screenHeight;

        int x;
        int y;

        boolean isInBottomHalf;

        // An UNSPECIFIED spec makes the content report its natural size rather than one bounded by
        // the screen.
        int measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        contentView.measure(measureSpec, measureSpec);
        int contentWidth = contentView.getMeasuredWidth();
        int contentHeight = contentView.getMeasuredHeight();

        screenWidth = ScreenUtils.getScreenWidth(activity);
        screenHeight = ScreenUtils.getScreenHeight(activity);
        isInBottomHalf = anchorY > screenHeight / 2;

        // Example: anchor at x 600, content 300 wide, screen 800; 900 > 800, so x = 500 and the
        // popup's right edge meets the screen edge.
        if (anchorX + contentWidth > screenWidth) x = screenWidth - contentWidth;
        else x = anchorX;

        if (isInBottomHalf) {
            // The popup's bottom meets the anchor's top, and adding the bottom padding lets that
            // padding overlap the anchor. If this would start above the screen, the popup is
            // pinned to y 0 and its height cut to the room above the anchor.
            y = anchorY - contentHeight + contentView.getPaddingBottom();

            if (y < 0) {
                y = 0;
                popupWindow.setHeight(anchorY + contentView.getPaddingBottom());
            } else {
                popupWindow.setHeight(contentHeight);
            }
        } else {
            // Opens just below the anchor, overlapping it by the top padding. Example: screen
            // 1000, y 700, content 400 runs past the bottom, so the height becomes 300.
            y = anchorY + anchorHeight - contentView.getPaddingTop();

            if (y + contentHeight > screenHeight) {
                popupWindow.setHeight(screenHeight - y);
            } else {
                popupWindow.setHeight(contentHeight);
            }
        }

        // Resets the scroll so a reopened popup starts at the top of its content.
        if (contentView instanceof ScrollView) ((ScrollView) contentView).scrollTo(0, 0);

        popupWindow.setAnimationStyle(StyleIds.MenuUpAnimation);
        // x and y are screen coordinates because the anchor position came from
        // getLocationOnScreen.
        popupWindow.showAtLocation(activity.getWindow().getDecorView().<View>findViewById(android.R.id.content),
                Gravity.NO_GRAVITY, x, y);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
