/*
 * Shows one text message in a frameless dialog. newInstance stores the text in the fragment
 * arguments, onCreate reads it back before any view exists, and onCreateView puts it into the
 * inflated layout's message view. Tapping the text or the area outside the dialog closes it.
 */
package com.rensanix.am.core;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class MessageDialogFragment extends DialogFragment {

	public static final String TAG = MessageDialogFragment.class.getSimpleName();

	/**
	 * The message travels in the arguments Bundle rather than a field, so the framework can
	 * rebuild the fragment with the same text after recreation.
	 */
	public static MessageDialogFragment newInstance(String message) {
		MessageDialogFragment fragment = new MessageDialogFragment();
		Bundle args = new Bundle();
		args.putString("message", message);
		fragment.setArguments(args);
		return fragment;
	}

	private String message;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requires a fragment made by newInstance; without arguments, getArguments() is null here.
		message = getArguments().getString("message");
		setStyle(STYLE_NO_FRAME, StyleIds.Theme_Translucent_Dialog);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(LayoutResources.prompt_dialog, container, false);
		TextView textView = (TextView) view.findViewById(IdResources.message);
		textView.setText(message);
		textView.setOnClickListener(new DismissOnClickListener(this));
		getDialog().setCanceledOnTouchOutside(true);
		return view;
	}

}
