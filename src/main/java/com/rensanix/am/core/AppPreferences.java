/*
 * Reads and writes the app's user settings in a private SharedPreferences file named "AppManager".
 * Each setting has a private read helper that takes a SharedPreferences and supplies the default,
 * a public getter that fetches the preferences anew and calls that helper, and a setter that
 * commits one key. loadSettings runs every read helper against a single SharedPreferences instance
 * to fill an AppSettings snapshot. Enum settings are stored as ints through the converter pairs,
 * so those mappings decide what values already stored on a device mean.
 */
package com.rensanix.am.core;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {
	/**
	 * Used only when the key is absent; it is stored as colorToInt(BLACK), which is 0.
	 */
	private static final ColorTheme DEFAULT_BACKGROUND_COLOR = ColorTheme.BLACK;
	/**
	 * Default when "qrCodeSize" is absent; it also becomes the result for any stored int that
	 * intToQrCodeSize does not recognise.
	 */
	private static final QrCodeSize DEFAULT_QR_CODE_SIZE = QrCodeSize.S300;

	/**
	 * Kept so that each getter and setter can open the preferences file again; no
	 * SharedPreferences instance is cached.
	 */
	private Context context;

	public AppPreferences(Context context) {
		this.context = context;
	}

	/**
	 * Persisted codes are BLACK = 0 and WHITE = 1, independent of enum declaration order. Changing
	 * them would misread values already saved. A null argument throws NullPointerException from
	 * the enum switch before any case is reached.
	 */
	public int colorToInt(final ColorTheme value) {
		switch (value) {
		case BLACK:
			return 0;
		case WHITE:
			return 1;
		default:
			throw new IllegalArgumentException();
		}
	}

	/**
	 * Inverse of colorToInt, but strict: any stored int other than 0 or 1 throws
	 * IllegalArgumentException, so readBackgroundColor and loadSettings fail on such a value.
	 */
	public ColorTheme intToColor(final int value) {
		switch (value) {
		case 0:
			return ColorTheme.BLACK;
		case 1:
			return ColorTheme.WHITE;
		default:
			throw new IllegalArgumentException();
		}
	}

	/**
	 * The stored code is the size number itself, e.g. S400 gives 400. ShareQrCodeClickListener
	 * uses it as the bitmap width and height.
	 */
	public int qrCodeSizeToInt(final QrCodeSize value) {
		switch (value) {
		case S200:
			return 200;
		case S300:
			return 300;
		case S400:
			return 400;
		default:
			throw new IllegalArgumentException();
		}
	}

	/**
	 * Lenient, unlike intToColor: an unknown value such as 250 falls back to S300 instead of
	 * throwing.
	 */
	public QrCodeSize intToQrCodeSize(final int value) {
		switch (value) {
		case 200:
			return QrCodeSize.S200;
		case 300:
			return QrCodeSize.S300;
		case 400:
			return QrCodeSize.S400;
		default:
			return QrCodeSize.S300;
		}
	}

	/**
	 * Looked up by name on every call; the file name and MODE_PRIVATE must stay the same or
	 * earlier saved settings are no longer found.
	 */
	private SharedPreferences getPreferences() {
		return context.getSharedPreferences("AppManager", Context.MODE_PRIVATE);
	}

	/**
	 * Reads each field through its helper with the default applied, so a fresh install yields a
	 * complete snapshot. Writing to the returned object does not persist anything.
	 */
	public AppSettings loadSettings() {
		SharedPreferences prefs = getPreferences();
		AppSettings settings = new AppSettings();
		settings.backgroundColor = readBackgroundColor(prefs);
		settings.backgroundOpacity = readBackgroundOpacity(prefs);
		settings.isAutoSize = readAutoSize(prefs);
		settings.isNotifyOnNewApplication = readNotifyOnNewApplication(prefs);
		settings.isSubgroupsFirst = readSubgroupsFirst(prefs);
		settings.isStarredFirst = readStarredFirst(prefs);
		settings.isQrCodeIconInside = readQrCodeIconInside(prefs);
		settings.qrCodeSize = readQrCodeSize(prefs);
		settings.isSynchronizeOnLaunch = readSynchronizeOnLaunch(prefs);
		settings.isPressBackTwiceToExit = readPressBackTwiceToExit(prefs);
		return settings;
	}

	/**
	 * With no stored value the default 0 is passed through intToColor and gives BLACK.
	 */
	private ColorTheme readBackgroundColor(final SharedPreferences prefs) {
		return intToColor(prefs.getInt("shortcutViewBackgroundColor",
				colorToInt(DEFAULT_BACKGROUND_COLOR)));
	}

	public ColorTheme getBackgroundColor() {
		return readBackgroundColor(getPreferences());
	}

	/**
	 * commit() writes to storage synchronously on the calling thread before returning; its boolean
	 * result is not checked.
	 */
	public void setBackgroundColor(final ColorTheme value) {
		getPreferences().edit()
				.putInt("shortcutViewBackgroundColor", colorToInt(value))
				.commit();
	}

	/**
	 * Defaults to 90. No range is enforced here or in the setter, so whatever int was stored comes
	 * back unchanged.
	 */
	private int readBackgroundOpacity(final SharedPreferences prefs) {
		return prefs.getInt("shortcutViewBackgroundOpacity", 90);
	}

	public int getBackgroundOpacity() {
		return readBackgroundOpacity(getPreferences());
	}

	public void setBackgroundOpacity(final int value) {
		getPreferences().edit()
				.putInt("shortcutViewBackgroundOpacity", value).commit();
	}

	/**
	 * Key strings differ from method names in several places (e.g.
	 * "isNotifyOnNewApplicationInstalled"); renaming a key would orphan values already saved under
	 * the old one.
	 */
	private boolean readAutoSize(final SharedPreferences prefs) {
		return prefs.getBoolean("isShortcutViewAutoSize", true);
	}

	public boolean isAutoSize() {
		return readAutoSize(getPreferences());
	}

	public void setAutoSize(final boolean value) {
		getPreferences().edit().putBoolean("isShortcutViewAutoSize", value)
				.commit();
	}

	private boolean readNotifyOnNewApplication(final SharedPreferences prefs) {
		return prefs.getBoolean("isNotifyOnNewApplicationInstalled", true);
	}

	public boolean isNotifyOnNewApplication() {
		return readNotifyOnNewApplication(getPreferences());
	}

	public void setNotifyOnNewApplication(final boolean value) {
		getPreferences().edit()
				.putBoolean("isNotifyOnNewApplicationInstalled", value)
				.commit();
	}

	/**
	 * Defaults to true, whereas starred-first defaults to false.
	 */
	private boolean readSubgroupsFirst(final SharedPreferences prefs) {
		return prefs.getBoolean("isSubgroupsFirst", true);
	}

	public boolean isSubgroupsFirst() {
		return readSubgroupsFirst(getPreferences());
	}

	public void setSubgroupsFirst(final boolean value) {
		getPreferences().edit().putBoolean("isSubgroupsFirst", value).commit();
	}

	private boolean readStarredFirst(final SharedPreferences prefs) {
		return prefs.getBoolean("isStarredFirst", false);
	}

	public boolean isStarredFirst() {
		return readStarredFirst(getPreferences());
	}

	public void setStarredFirst(final boolean value) {
		getPreferences().edit().putBoolean("isStarredFirst", value).commit();
	}

	private boolean readQrCodeIconInside(final SharedPreferences prefs) {
		return prefs.getBoolean("isQRCodeIconInside", true);
	}

	public boolean isQrCodeIconInside() {
		return readQrCodeIconInside(getPreferences());
	}

	public void setQrCodeIconInside(final boolean value) {
		getPreferences().edit().putBoolean("isQRCodeIconInside", value)
				.commit();
	}

	/**
	 * Stored 200, 300 or 400 map to their sizes. A missing key gives 300 and so S300, and an
	 * unrecognised number also becomes S300.
	 */
	private QrCodeSize readQrCodeSize(final SharedPreferences prefs) {
		return intToQrCodeSize(prefs.getInt("qrCodeSize",
				qrCodeSizeToInt(DEFAULT_QR_CODE_SIZE)));
	}

	/**
	 * The round trip normalises the raw stored int, e.g. a stored 250 becomes S300 and then 300,
	 * so callers only ever see 200, 300 or 400.
	 */
	private int readQrCodeSizeValue(final SharedPreferences prefs) {
		return qrCodeSizeToInt(readQrCodeSize(prefs));
	}

	public QrCodeSize getQrCodeSize() {
		return readQrCodeSize(getPreferences());
	}

	public int getQrCodeSizeValue() {
		return readQrCodeSizeValue(getPreferences());
	}

	/**
	 * A null value throws from qrCodeSizeToInt before anything is written.
	 */
	public void setQrCodeSize(final QrCodeSize value) {
		getPreferences().edit().putInt("qrCodeSize", qrCodeSizeToInt(value))
				.commit();
	}

	/**
	 * Both this and the press-back-twice setting default to false when the key has never been
	 * written.
	 */
	private boolean readSynchronizeOnLaunch(final SharedPreferences prefs) {
		return prefs.getBoolean("isSynchronizeOnProgramLaunched", false);
	}

	public boolean isSynchronizeOnLaunch() {
		return readSynchronizeOnLaunch(getPreferences());
	}

	public void setSynchronizeOnLaunch(final boolean value) {
		getPreferences().edit()
				.putBoolean("isSynchronizeOnProgramLaunched", value).commit();
	}

	private boolean readPressBackTwiceToExit(final SharedPreferences prefs) {
		return prefs.getBoolean("isPressBackTwiceToExit", false);
	}

	public boolean isPressBackTwiceToExit() {
		return readPressBackTwiceToExit(getPreferences());
	}

	public void setPressBackTwiceToExit(final boolean value) {
		getPreferences().edit().putBoolean("isPressBackTwiceToExit", value)
				.commit();
	}

}
