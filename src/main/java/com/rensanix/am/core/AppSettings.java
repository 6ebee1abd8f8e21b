/*
 * Mutable holder for every setting at once, filled by AppPreferences.loadSettings; its fields are
 * not written back to storage.
 */
package com.rensanix.am.core;

public class AppSettings {

	public ColorTheme backgroundColor;
	public int backgroundOpacity;
	public boolean isAutoSize;
	public boolean isNotifyOnNewApplication;
	public boolean isSubgroupsFirst;
	public boolean isStarredFirst;
	public boolean isQrCodeIconInside;
	public QrCodeSize qrCodeSize;
	public boolean isSynchronizeOnLaunch;
	public boolean isPressBackTwiceToExit;
}
