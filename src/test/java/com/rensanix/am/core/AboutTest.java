/*
 * Robolectric tests of the About activity. Native graphics are on, so the QR bitmap can be read
 * back pixel by pixel and decoded with ZXing's QR reader. Each test launches the activity fresh,
 * clicks its views and inspects the intents recorded by the shadow application; the clicked helper
 * unwraps intents sent through a chooser. The last two tests install and sync the test apps first,
 * because the hidden tap area only opens a screen once the repository has an available app.
 */
package com.rensanix.am.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.rensanix.am.StandInDevice;
import com.rensanix.am.db.AppRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

/** The About screen: version, QR code of the store link and the links under it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AboutTest {
	/**
	 * The store link that the QR codes and the rate button must carry.
	 */
	private static final String MARKET = "market://details?id=com.rensanix.amfree";

	private static AboutActivity launch() {
		// setup runs the activity through create, start and resume; visible then attaches its
		// window so the views are laid out and clickable.
		return Robolectric.buildActivity(AboutActivity.class).setup().visible().get();
	}

	/** The intent a click sent through the chooser. */
	private static Intent clicked(AboutActivity activity, int id) {
		// getNextStartedActivity removes the intent it returns, so each call consumes one start. A
		// click that started nothing leaves chooser null, and the next line throws.
		activity.findViewById(id).performClick();
		Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	/**
	 * Pixels are copied as ARGB ints row by row (stride equals width) and fed through a hybrid
	 * binarizer. The reader throws when it finds no code, which fails the test.
	 */
	private static String decode(Bitmap bitmap) throws Exception {
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
	}

	private static Bitmap shown(AboutActivity activity) {
		// The ImageView must hold a BitmapDrawable; any other drawable makes the cast throw.
		return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.qrcode)).getDrawable()).getBitmap();
	}

	@Test
	public void showsTheVersionAndTheStoreLinkAsAQrCodeWithTheIconInside() throws Exception {
		AboutActivity activity = launch();
		assertEquals("1.0", ((TextView) activity.findViewById(R.id.version)).getText().toString());
		Bitmap code = shown(activity);
		assertEquals(MARKET, decode(code));
		int[] pixels = new int[code.getWidth() * code.getHeight()];
		code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
		// Looks for at least one pixel whose blue exceeds its red by more than 100. Black and
		// white pixels have equal red and blue, so only a coloured icon drawn inside the code can
		// pass.
		assertTrue(Arrays.stream(pixels).anyMatch(pixel -> Color.blue(pixel) - Color.red(pixel) > 100));
	}

	@Test
	public void withoutTheIconTheQrCodeIsShownPlain() throws Exception {
		new AppPreferences(RuntimeEnvironment.getApplication()).setQrCodeIconInside(false);
		AboutActivity activity = launch();
		// The shown bitmap is compared with the activity's qrCode field itself, so with the icon
		// setting off no separate composited bitmap is shown.
		assertEquals(activity.qrCode, shown(activity));
		assertEquals(MARKET, decode(activity.qrCode));
	}

	@Test
	public void shareQrCodeSendsAPngOfTheChosenSize() throws Exception {
		// The size preference is stored before launch so the activity reads S400 when it builds
		// the shared PNG.
		new AppPreferences(RuntimeEnvironment.getApplication()).setQrCodeSize(QrCodeSize.S400);
		AboutActivity activity = launch();
		Intent send = clicked(activity, R.id.share_qrcode);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/png", send.getType());
		assertEquals("QR code of App Manager 1.0", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Scan the QR code to get App Manager 1.0 on Google Play.\n\n"));
		// The stream URI is a file URI, so its path is the PNG on disk. The name is the app label
		// and version followed by _qrcode.png, inside the temp dir.
		File png = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		assertEquals(new File(AppConstants.getTempDir(), "App Manager 1.0_qrcode.png"), png);
		byte[] bytes = Files.readAllBytes(png.toPath());
		Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		// The saved PNG is 400 by 400 whatever the on-screen size, matching S400.
		assertEquals(400, bitmap.getWidth());
		assertEquals(400, bitmap.getHeight());
		assertEquals(MARKET, decode(bitmap));
	}

	@Test
	public void marketLinkBugReportAndRateSendTheirIntents() {
		AboutActivity activity = launch();
		// Each clicked call consumes one started intent, so the three checks must follow the click
		// order.
		Intent share = clicked(activity, R.id.share_market_link);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertEquals("App Manager 1.0", share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(
				"App Manager 1.0 on Google Play: https://play.google.com/store/apps/details?id=com.rensanix.amfree\n\n"));

		Intent mail = clicked(activity, R.id.bug_report_and_suggestion);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto", mail.getData().getScheme());
		// The mail target must equal the address shown in the email view.
		assertEquals(((TextView) activity.findViewById(R.id.email)).getText().toString(), mail.getData().getSchemeSpecificPart());

		Intent rate = clicked(activity, R.id.rate_on_google_play);
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals(MARKET, rate.getDataString());
	}

	@Test
	public void twentyTapsOnTheRightTestAreaOpenGroupsOfARandomApp() throws Exception {
		// Apps are installed and synced so the repository can return an app id. The wait ends once
		// getRandomAvailableAppId gives a non-negative id.
		StandInDevice.install(RuntimeEnvironment.getApplication());
		AboutActivity activity = launch();
		new SynchronizeTask(activity, false).execute();
		StandInDevice.idleUntil(() -> new AppRepository(activity).getRandomAvailableAppId() >= 0);
		// The activity counts twenty consecutive clicks on dev_test_r before opening
		// AssignGroupsActivity.
		for (int i = 0; i < 20; i++)
			activity.findViewById(R.id.dev_test_r).performClick();
		Intent assign = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(AssignGroupsActivity.class.getName(), assign.getComponent().getClassName());
		// The applicationId extra must name an app the repository can load; -1 is only the default
		// used when the extra is missing.
		assertNotNull(new AppRepository(activity).getAppWithGroups(assign.getLongExtra("applicationId", -1), false));
	}

	@Test
	public void aTapElsewhereStartsTheCountAgainAndWithoutAppsNothingOpens() throws Exception {
		AboutActivity activity = launch();
		// Before any sync the count reaches twenty, but nothing opens because no app is available.
		for (int i = 0; i < 20; i++)
			activity.findViewById(R.id.dev_test_r).performClick();
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		StandInDevice.install(RuntimeEnvironment.getApplication());
		new SynchronizeTask(activity, false).execute();
		StandInDevice.idleUntil(() -> new AppRepository(activity).getRandomAvailableAppId() >= 0);
		// For each reset view the test does 19 taps, one reset tap and then 19 more taps, and
		// nothing may start. The 20th consecutive tap then starts a screen, which shows that a tap
		// on dev_test_l or on the layout restarts the count from zero.
		for (int reset : new int[]{R.id.dev_test_l, R.id.about_layout}) {
			for (int i = 0; i < 19; i++)
				activity.findViewById(R.id.dev_test_r).performClick();
			activity.findViewById(reset).performClick();
			for (int i = 0; i < 19; i++)
				activity.findViewById(R.id.dev_test_r).performClick();
			assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
			activity.findViewById(R.id.dev_test_r).performClick();
			// getNextStartedActivity consumes this start, so the next reset round begins with an
			// empty queue.
			assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		}
	}
}
