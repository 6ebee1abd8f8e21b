package com.rensanix.am.core;

/**
 * Resource id of the all-applications menu.
 */
public final class AllApplicationsResources {

	/**
	 * Menu resource id, distinct from IdResources.all_applications (2131558592).
	 */
	public static final int all_applications = 2131623936;
	
}
