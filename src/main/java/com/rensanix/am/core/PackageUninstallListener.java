/*
 * Lets the application menu tell its host activity that a package uninstall was started.
 */
package com.rensanix.am.core;

public interface PackageUninstallListener {
	public void onPackageUninstalled(String packageName);
}
