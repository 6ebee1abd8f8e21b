/*
 * Builds the About screen. On creation it reads the installed version name, builds a title from
 * the app name and that version, and takes the launcher icon as a bitmap. It also encodes the
 * package's market link into a QR code bitmap. These values stay in fields on the activity, and
 * every listener built here receives `this`. Each link-like text view is underlined and gets a
 * click listener, while the QR entry is hidden when encoding failed.
 */
package com.rensanix.am.core;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import org.acra.ACRA;

public class AboutActivity extends SherlockFragmentActivity {
    private static final String TAG = AboutActivity.class.getSimpleName();

    /**
     * Package-private fields, set once in onCreate and readable by other classes in this package,
     * such as the listeners that are given this activity.
     */
    String packageName;
    String title;
    Bitmap icon;
    Bitmap qrCode;
    /**
     * True when the preference asks for the icon inside the QR code; the encoder then uses level H
     * instead of M, which per the QR standard tolerates more damaged modules.
     */
    boolean highErrorCorrection;

    /**
     * Both tap counters start at zero and are not changed anywhere in this class.
     */
    int devTestLeftTaps = 0;
    int devTestRightTaps = 0;

    /**
     * Field initializers run before onCreate, so each listener holds the activity before any of
     * its fields are set.
     */
    private View.OnClickListener shareQrcodeListener = new ShareQrCodeClickListener(this);
    private View.OnClickListener shareMarketListener = new AboutShareClickListener(this);
    private View.OnClickListener bugReportListener = new BugReportClickListener(this);
    private View.OnClickListener rateListener = new RateClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_activity);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        packageName = this.getApplicationContext().getPackageName();
        // Stays empty if the package lookup fails, so the title becomes the app name followed by a
        // trailing space.
        String version = "";
        try {
            PackageInfo packageInfo =
                    this.getPackageManager().getPackageInfo(packageName, 0);
            // The version view is only filled on success; otherwise it keeps whatever the layout
            // defines.
            version = packageInfo.versionName;
            ((TextView)findViewById(R.id.version)).setText(version);
        } catch (PackageManager.NameNotFoundException ignored) {
        }

        title = String.format("%s %s",
                this.getResources().getString(R.string.app_name), version);
        // The cast requires the launcher drawable to be a BitmapDrawable; any other drawable type
        // throws ClassCastException here.
        icon = ((BitmapDrawable)this.getResources().getDrawable(R.drawable.ic_launcher))
                .getBitmap();
        String marketLink = ShareUtils.marketLink(packageName);
        highErrorCorrection = new AppPreferences(this).isQrCodeIconInside();
        try {
            // On any exception qrCode stays null, and that null later hides the share entry
            // instead of showing a broken link.
            qrCode = QrCodeEncoder.encode(marketLink, 300, 0.10f,
                    highErrorCorrection ? ErrorCorrectionLevel.H : ErrorCorrectionLevel.M);
        } catch (Exception ex) {
            // The failure is reported silently through ACRA with a short toast, and the screen
            // still opens.
            ACRA.getErrorReporter().handleSilentException(ex);
            Toast.makeText(this, R.string.failed_to_make_qrcode, Toast.LENGTH_SHORT).show();
        }

        // The listener is registered on the content root, so it is called on every global layout
        // pass of that view tree, not only the first.
        View rootView = findViewById(android.R.id.content);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new QrCodeLayoutListener(this, rootView));

        TextView qrCodeTextView = (TextView)findViewById(R.id.share_qrcode);
        if (qrCode == null) {
            qrCodeTextView.setVisibility(View.GONE);
        } else {
            qrCodeTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            qrCodeTextView.setOnClickListener(shareQrcodeListener);
        }

        TextView shareMarketLinkText = (TextView)findViewById(R.id.share_market_link);
        shareMarketLinkText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        shareMarketLinkText.setOnClickListener(shareMarketListener);
        ((TextView)findViewById(R.id.bug_report_and_suggestion_text)).getPaint()
                .setFlags(Paint.UNDERLINE_TEXT_FLAG);
        ((TextView)findViewById(R.id.email)).getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        findViewById(R.id.bug_report_and_suggestion).setOnClickListener(bugReportListener);

        // styleAsLink always attaches rateListener, whatever id it is given.
        styleAsLink(R.id.rate_on_google_play);

        findViewById(R.id.about_layout).setOnClickListener(new ResetClickListener(this));
        findViewById(R.id.dev_test_l).setOnClickListener(new AboutClickListener(this));
        findViewById(R.id.dev_test_r).setOnClickListener(new AboutClickListener2(this));
    }

    private void styleAsLink(int id) {
        TextView tv = (TextView)findViewById(id);
        tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv.setOnClickListener(rateListener);
    }

    /**
     * Up/home finishes the activity, but the call still falls through to super and returns its
     * result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
