/*
 * Shows a QR code for an app's market link. The package name, label and icon come in as intent
 * extras, the link is built by ShareUtils.marketLink and shown as text, and the code is encoded
 * once in onCreate. Laying out the result waits for a global layout listener, and the share menu
 * item goes to ShareQrCodeMenuListener; both are given this activity.
 */
package com.rensanix.am.core;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import org.acra.ACRA;

public class ShareQRCodeActivity extends SherlockFragmentActivity {

	@SuppressWarnings("unused")
	private static final String TAG = ShareQRCodeActivity.class.getSimpleName();

	private String packageName;
	String label;
	Bitmap icon;

	boolean highErrorCorrection;
	Bitmap qrCodeBitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_qrcode_activity);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		Intent intent = getIntent();
		packageName = intent.getStringExtra("packageName");
		label = intent.getStringExtra("label");
		icon = intent.getParcelableExtra("icon");
		String link = ShareUtils.marketLink(packageName);

		TextView resultLabel = (TextView) findViewById(R.id.label);
		resultLabel.setText(label);
		TextView resultLink = (TextView) findViewById(R.id.link);
		resultLink.setText(link);

		// Read once here; the same flag picks the error correction level below.
		highErrorCorrection = new AppPreferences(this).isQrCodeIconInside();

		try {
			// Higher error correction when the icon is drawn inside the code.
			qrCodeBitmap = QrCodeEncoder.encode(
					link,
					300,
					0.1f,
					highErrorCorrection ? ErrorCorrectionLevel.H : ErrorCorrectionLevel.M);
		} catch (Exception exception) {
			// On failure the activity reports silently, tells the user and finishes; the return
			// keeps the layout listener from being added.
			ACRA.getErrorReporter().handleSilentException(exception);
			Toast.makeText(this, R.string.failed_to_make_qrcode, Toast.LENGTH_SHORT).show();
			finish();
			return;
		}

		final View root = findViewById(android.R.id.content);
		ViewTreeObserver vto = root.getViewTreeObserver();
		// A global layout listener runs after layout, when the label, link and root views have
		// their measured sizes.
		vto.addOnGlobalLayoutListener(new QrCodeLayoutListener2(this, resultLabel, resultLink, root));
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
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuItem menuItemShare = menu.add(R.string.share);
		// Always placed in the action bar instead of the overflow menu.
		menuItemShare.setIcon(R.drawable.ic_action_share).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		menuItemShare.setOnMenuItemClickListener(new ShareQrCodeMenuListener(this));
		// Returning true makes the menu show.
		return true;
	}

}
