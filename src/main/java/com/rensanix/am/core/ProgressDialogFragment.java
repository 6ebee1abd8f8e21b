/*
 * A progress dialog the user cannot cancel, whose look comes from resource ids and window values
 * fixed at creation. The factory methods pack every setting into the fragment arguments. onCreate
 * copies them into fields, onCreateView inflates the layout and binds the prompt and percent
 * views, and onStart applies the window settings. The setters write to those views, so they work
 * only after onCreateView has run. setMaxProgress decides whether setProgress shows a percentage
 * or a raw count.
 */
package com.rensanix.am.core;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import java.text.DecimalFormat;

public class ProgressDialogFragment extends DialogFragment {

	public static final String TAG = ProgressDialogFragment.class.getSimpleName();

	/**
	 * The percent pattern multiplies by 100 and keeps one decimal: 0.25 prints "25.0%" and 1.0
	 * prints "100.0%". Because the pattern has no required integer digit, 0.005 prints ".5%".
	 */
	private static final DecimalFormat percentFormat = new DecimalFormat("##.0%");

	/**
	 * 创建一个以{@link StringIds#processing}为提示消息的ProgressDialogFragment。
	 */
	public static ProgressDialogFragment createProcessingDialog() {
		return createWithMessage(StringIds.processing);
	}

	/**
	 * 创建一个用来显示消息的ProgressDialogFragment。
	 * 
	 * @param messageResId
	 *            字符串资源Id。
	 */
	public static ProgressDialogFragment createWithMessage(int messageResId) {
		// Uses fixed defaults: the horizontal progress layout, the two named drawables, a window
		// alpha of 0.9 and a background dim of 0.6.
		return create(messageResId, LayoutResources.progress_dialog_horizontal,
				DrawableIds.abs__dialog_full_holo_light, DrawableIds.progress_dialog_view_background, 0.9F, 0.6F);
	}

	/**
	 * 创建一个ProgressDialogFragment。
	 * 
	 * @param messageResId
	 *            字符串资源Id。
	 * @param layoutResId
	 *            用于显示ProgressDialog的View的布局资源Id。
	 * @param windowBackgroundResId
	 *            ProgressDialog窗口的背景资源Id。
	 * @param viewBackgroundResId
	 *            用于显示ProgressDialog的View的背景资源Id。
	 * @param alpha
	 *            ProgressDialog的不透明度。
	 * @param dimAmount
	 *            ProgressDialog出现时，除ProgressDialog外其它区域的不透明度。
	 */
	public static ProgressDialogFragment create(int messageResId, int layoutResId, int windowBackgroundResId,
			int viewBackgroundResId, float alpha, float dimAmount) {
		ProgressDialogFragment fragment = new ProgressDialogFragment();
		Bundle args = new Bundle();
		args.putInt("messageResId", messageResId);
		args.putInt("layoutResId", layoutResId);
		// The key names differ from the parameter names, and onCreate must read them back with
		// exactly these keys.
		args.putInt("windowBackgroundDrawableResId", windowBackgroundResId);
		args.putInt("viewBackgroundDrawableResId", viewBackgroundResId);
		args.putFloat("alpha", alpha);
		args.putFloat("dimAmount", dimAmount);
		fragment.setArguments(args);
		return fragment;
	}

	private int messageResId;

	private int layoutResId;

	private int windowBackgroundResId;

	private int viewBackgroundResId;

	private float alpha;

	private float dimAmount;

	private TextView promptView;

	private TextView percentView;

	/**
	 * A value of zero or below means no maximum, so setProgress shows the raw number.
	 */
	private int maxProgress = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		messageResId = getArguments().getInt("messageResId");
		layoutResId = getArguments().getInt("layoutResId");
		windowBackgroundResId = getArguments().getInt("windowBackgroundDrawableResId");
		viewBackgroundResId = getArguments().getInt("viewBackgroundDrawableResId");
		alpha = getArguments().getFloat("alpha");
		dimAmount = getArguments().getFloat("dimAmount");
		// Back presses and outside touches cannot close this dialog, so the caller must dismiss
		// it.
		setCancelable(false);
		setStyle(DialogFragment.STYLE_NO_FRAME, StyleIds.Theme_Application_Dialog);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout is inflated with no parent, so layout params declared on its root element are
		// not applied.
		View view = inflater.inflate(layoutResId, null);
		view.setBackgroundResource(viewBackgroundResId);
		promptView = (TextView) view.findViewById(IdResources.prompt);
		percentView = (TextView) view.findViewById(IdResources.percent);
		// Passing zero skips setting the text, which leaves the prompt view as the layout defines
		// it.
		if (messageResId > 0) {
			setMessage(messageResId);
		}
		return view;
	}

	@Override
	public void onStart() {
		Dialog dialog = getDialog();
		// The window settings are applied before super.onStart(), which shows the dialog, so they
		// take effect on the first display.
		dialog.getWindow().setBackgroundDrawableResource(windowBackgroundResId);
		WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
		layoutParams.alpha = alpha;
		layoutParams.dimAmount = dimAmount;
		dialog.getWindow().setAttributes(layoutParams);
		super.onStart();
	}

	public void setMessage(int messageResId) {
		setMessageText(getString(messageResId));
	}

	public void setMessageText(String message) {
		promptView.setText(message);
		// Null or empty text hides the prompt rather than leaving a blank line.
		promptView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
	}

	public void setMaxProgress(int max) {
		maxProgress = max;
		// A maximum of zero or below hides the percent view.
		percentView.setVisibility(max > 0 ? View.VISIBLE : View.GONE);
	}

	/**
	 * 设置了最大进度时显示百分比，否则直接显示进度数值。
	 */
	public void setProgress(int progress) {
		// The cast to double avoids integer division, which would give 0. With max 200 and
		// progress 50 the result is 0.25, shown as "25.0%"; with no maximum, progress 50 shows as
		// "50".
		String text = maxProgress > 0 ? percentFormat.format((double) progress / maxProgress) : String
				.valueOf(progress);
		percentView.setText(text);
	}

}
