/*
 * Copies color resource ids into constants of this class, so code can name them here rather than
 * through R.color.
 */
package com.rensanix.am.core;

/**
 * Colour resource ids of the application.
 */
public final class ColorIds {
	public static final int holo_blue_light_light = R.color.holo_blue_light_light;
	public static final int background_holo_light = R.color.background_holo_light;
	public static final int application_label_heiglight = R.color.application_label_heiglight;
	public static final int holo_blue_dark = R.color.holo_blue_dark;
}
