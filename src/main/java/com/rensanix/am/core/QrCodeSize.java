package com.rensanix.am.core;

/**
 * QRCode 大小
 */
public enum QrCodeSize {
	/**
	 * Each size is stored as its pixel value, for example S200 as 200.
	 */
	S200,
	S300,
	S400;
}
