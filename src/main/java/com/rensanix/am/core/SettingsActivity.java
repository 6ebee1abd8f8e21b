/*
 * Builds the settings screen from AppPreferences. Checkboxes start from one loaded AppSettings
 * snapshot and each gets its own change listener. Three option panels, for background color,
 * opacity and QR code size, are taken out of the layout and opened as popups from their buttons.
 * The update methods keep a button's text and its radio buttons in line with a chosen value; they
 * run here at startup and are package-private, like several fields. Every touch also goes to a
 * GestureDetector with HiddenSettingsGestureListener, and backup and restore confirmations come
 * back through onDialogConfirm, which starts a BackupRestoreTask.
 */
package com.rensanix.am.core;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.SeekBar;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;

public class SettingsActivity extends SherlockFragmentActivity implements DialogOkListener {

	@SuppressWarnings("unused")
	private static final String TAG = SettingsActivity.class.getSimpleName();

	/**
	 * Used for the individual getters read while the popups are set up; the checkboxes use the
	 * loadSettings snapshot instead.
	 */
	AppPreferences settings;
	Button changeBackgroundColorButton;
	Button changeOpacityButton;
	Button changeQrCodeSizeButton;
	PopupWindow backgroundColorPopup;
	PopupWindow opacityPopup;
	PopupWindow qrCodeSizePopup;
	private RadioButton blackRadioButton;
	private RadioButton whiteRadioButton;
	private RadioButton size200RadioButton;
	private RadioButton size300RadioButton;
	private RadioButton size400RadioButton;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.settings_activity);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		settings = new AppPreferences(this);
		AppSettings appSettings = settings.loadSettings();
		// The root of settings_activity, the first child of android.R.id.content. The panels are
		// removed from it because a view with a parent cannot become a popup's content, and so
		// they are not shown inline.
		ViewGroup contentView = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
		// Both arguments are UNSPECIFIED, which gives an unconstrained spec, so each panel
		// measures to its natural size and that size becomes its popup's size.
		int measureSpec = View.MeasureSpec.makeMeasureSpec(
				View.MeasureSpec.UNSPECIFIED,
				View.MeasureSpec.UNSPECIFIED);

		findViewById(R.id.create_shortcut).setOnClickListener(new CreateShortcutClickListener(this));

		View backgroundView = findViewById(R.id.shortcut_view_background_color_view);
		contentView.removeView(backgroundView);
		backgroundView.measure(measureSpec, measureSpec);
		backgroundColorPopup = new PopupWindow(
				backgroundView,
				backgroundView.getMeasuredWidth(),
				backgroundView.getMeasuredHeight());
		// The transparent background drawable together with outside-touchable lets a tap outside
		// close the popup, and focusable lets it take key input such as back.
		backgroundColorPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		backgroundColorPopup.setFocusable(true);
		backgroundColorPopup.setOutsideTouchable(true);

		changeBackgroundColorButton = (Button) findViewById(R.id.change_shortcut_view_backgrund_color);
		changeBackgroundColorButton.setOnClickListener(new DropDownClickListener(this, backgroundView));
		blackRadioButton = (RadioButton) backgroundView.findViewById(R.id.shortcut_view_background_color_black_radio_button);
		whiteRadioButton = (RadioButton) backgroundView.findViewById(R.id.shortcut_view_background_color_white_radio_button);
		// Shows the stored color; a value other than BLACK or WHITE throws in
		// updateBackgroundColorSelection.
		updateBackgroundColorSelection(settings.getBackgroundColor());

		View blackButton = backgroundView.findViewById(R.id.shortcut_view_background_color_black);
		View whiteButton = backgroundView.findViewById(R.id.shortcut_view_background_color_white);
		// One shared listener serves both color rows and must tell them apart by the clicked view.
		blackButton.setOnClickListener(colorClickListener);
		whiteButton.setOnClickListener(colorClickListener);

		View opacityView = findViewById(R.id.shortcut_view_background_opacity_view);
		contentView.removeView(opacityView);
		opacityView.measure(measureSpec, measureSpec);
		opacityPopup = new PopupWindow(
				opacityView,
				opacityView.getMeasuredWidth(),
				opacityView.getMeasuredHeight());
		opacityPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		opacityPopup.setFocusable(true);
		opacityPopup.setOutsideTouchable(true);

		changeOpacityButton = (Button) findViewById(R.id.change_shortcut_view_backgrund_opacity);
		changeOpacityButton.setOnClickListener(new SecondaryDropDownClickListener(this, opacityView));

		SeekBar opacitySeekBar = (SeekBar) opacityView.findViewById(R.id.shortcut_view_background_opacity_seekbar);
		// Opacity is shown in the range 50 to 100 on a bar of 0 to 50, so progress is opacity
		// minus 50: a stored 80 becomes progress 30 and the button reads "80%".
		opacitySeekBar.setMax(50);
		int backgroundOpacity = settings.getBackgroundOpacity();
		opacitySeekBar.setProgress(backgroundOpacity - 50);
		updateOpacityText(backgroundOpacity);
		opacitySeekBar.setOnSeekBarChangeListener(new SeekBarChangeListener(this));
		// The seek bar is handed to the dismiss listener so its value is available when the
		// opacity popup closes.
		opacityPopup.setOnDismissListener(new BrightnessDismissListener(this, opacitySeekBar));

		CheckBox isAutoSizeCheckBox = (CheckBox) findViewById(R.id.is_shortcut_view_auto_size);
		isAutoSizeCheckBox.setChecked(appSettings.isAutoSize);
		isAutoSizeCheckBox.setOnCheckedChangeListener(new FirstToggleListener(this));

		CheckBox isSubgroupsFirst = (CheckBox) findViewById(R.id.is_subgroups_first);
		isSubgroupsFirst.setChecked(appSettings.isSubgroupsFirst);
		isSubgroupsFirst.setOnCheckedChangeListener(new SecondToggleListener(this));

		CheckBox isStarredFirst = (CheckBox) findViewById(R.id.is_starred_first);
		isStarredFirst.setChecked(appSettings.isStarredFirst);
		isStarredFirst.setOnCheckedChangeListener(new ThirdToggleListener(this));

		CheckBox isNotifyOnNewApplication = (CheckBox) findViewById(R.id.is_notify_on_new_application_installed);
		isNotifyOnNewApplication.setChecked(appSettings.isNotifyOnNewApplication);
		isNotifyOnNewApplication.setOnCheckedChangeListener(new FourthToggleListener(this));

		View qrCodeSizeView = findViewById(R.id.qrcode_size_popup_view);
		contentView.removeView(qrCodeSizeView);
		qrCodeSizeView.measure(measureSpec, measureSpec);
		qrCodeSizePopup = new PopupWindow(
				qrCodeSizeView,
				qrCodeSizeView.getMeasuredWidth(),
				qrCodeSizeView.getMeasuredHeight());
		qrCodeSizePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		qrCodeSizePopup.setFocusable(true);
		qrCodeSizePopup.setOutsideTouchable(true);

		changeQrCodeSizeButton = (Button) findViewById(R.id.change_qrcode_size);
		changeQrCodeSizeButton.setOnClickListener(new ShowDropDownClickListener(this, qrCodeSizeView));

		size200RadioButton = (RadioButton) qrCodeSizeView.findViewById(R.id.qrcode_size_200x200_radio_button);
		size300RadioButton = (RadioButton) qrCodeSizeView.findViewById(R.id.qrcode_size_300x300_radio_button);
		size400RadioButton = (RadioButton) qrCodeSizeView.findViewById(R.id.qrcode_size_400x400_radio_button);
		// Shows the stored size; any value other than S200, S300 or S400 throws.
		updateQrCodeSizeSelection(settings.getQrCodeSize());


		View size200 = qrCodeSizeView.findViewById(R.id.qrcode_size_200x200);
		View size300 = qrCodeSizeView.findViewById(R.id.qrcode_size_300x300);
		View size400 = qrCodeSizeView.findViewById(R.id.qrcode_size_400x400);
		// One shared listener serves all three size rows.
		size200.setOnClickListener(sizeClickListener);
		size300.setOnClickListener(sizeClickListener);
		size400.setOnClickListener(sizeClickListener);

		CheckBox isQrCodeIconInside = (CheckBox) findViewById(R.id.is_qrcode_icon_inside);
		isQrCodeIconInside.setChecked(appSettings.isQrCodeIconInside);
		isQrCodeIconInside.setOnCheckedChangeListener(new QrCodeIconListener(this));
		
		CheckBox isSynchronizeOnLaunch = (CheckBox) findViewById(R.id.is_synchronize_on_program_launched_checkbox);
		isSynchronizeOnLaunch.setChecked(appSettings.isSynchronizeOnLaunch);
		isSynchronizeOnLaunch.setOnCheckedChangeListener(new SynchronizeOnLaunchListener(this));
		findViewById(R.id.execute_synchronize_now).setOnClickListener(new SynchronizeClickListener(this));
		
		CheckBox isPressBackTwiceToExit = (CheckBox) findViewById(R.id.is_press_back_twice_to_exit_checkbox);
		isPressBackTwiceToExit.setChecked(appSettings.isPressBackTwiceToExit);
		isPressBackTwiceToExit.setOnCheckedChangeListener(new PressBackTwiceListener(this));
		
		backupRestoreView = findViewById(R.id.backup_restore);
		findViewById(R.id.backup).setOnClickListener(new BackupClickListener(this));
		findViewById(R.id.restore).setOnClickListener(new RestoreClickListener(this));
		
		// Created last in onCreate, before any touch can reach dispatchTouchEvent, which uses it
		// without a null check.
		gestureDetector = new GestureDetector(this, new HiddenSettingsGestureListener(this));
	}

	private GestureDetector gestureDetector;
	View backupRestoreView;

	/**
	 * Field initializers run during construction, before onCreate, so both shared listeners
	 * already exist when onCreate attaches them.
	 */
	private View.OnClickListener colorClickListener = new BackgroundColorClickListener(this);

	private View.OnClickListener sizeClickListener = new QrCodeSizeClickListener(this);

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every event still goes through normal dispatch first; the method then returns the
		// gesture detector's result instead of super's.
		super.dispatchTouchEvent(ev);
		return gestureDetector.onTouchEvent(ev);
	}

	void updateBackgroundColorSelection(ColorTheme colorTheme) {
		// Both radios are cleared first, so exactly one is checked when the switch returns
		// normally.
		blackRadioButton.setChecked(false);
		whiteRadioButton.setChecked(false);
		switch (colorTheme) {
		case BLACK:
			changeBackgroundColorButton.setText(getResources().getString(R.string.black));
			blackRadioButton.setChecked(true);
			break;
		case WHITE:
			changeBackgroundColorButton.setText(getResources().getString(R.string.white));
			whiteRadioButton.setChecked(true);
			break;
		default:
			throw new IllegalArgumentException();
		}
	}

	void updateOpacityText(int opacity) {
		// For example, 75 gives "75%"; %% is a literal percent sign.
		changeOpacityButton.setText(String.format("%d%%", opacity));
	}

	void updateQrCodeSizeSelection(QrCodeSize qrcodeSize) {
		// Same pattern as the color selection: clear all three, then check one and set the button
		// text.
		size200RadioButton.setChecked(false);
		size300RadioButton.setChecked(false);
		size400RadioButton.setChecked(false);
		switch (qrcodeSize) {
		case S200:
			changeQrCodeSizeButton.setText("200x200");
			size200RadioButton.setChecked(true);
			break;
		case S300:
			changeQrCodeSizeButton.setText("300x300");
			size300RadioButton.setChecked(true);
			break;
		case S400:
			changeQrCodeSizeButton.setText("400x400");
			size400RadioButton.setChecked(true);
			break;
		default:
			throw new IllegalArgumentException();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	
	@Override
	public void onDialogConfirm(ConfirmDialogFragment fragment, int requestCode, Bundle extraData) {
		fragment.dismiss();
		
		switch (requestCode) {
		// Request code 0 starts a backup (second argument true) and 1 a restore (false); any other
		// code throws IllegalArgumentException.
		case 0:
			BackupRestoreTask backup = new BackupRestoreTask(this, true);
			backup.setCallback(new BackupCallback2(this));
			backup.execute();
			break;
		case 1:
			BackupRestoreTask restore = new BackupRestoreTask(this, false);
			restore.setCallback(new RestoreCallback(this));
			restore.execute();
			break;
		default:
			throw new IllegalArgumentException();
		}
	}

}
