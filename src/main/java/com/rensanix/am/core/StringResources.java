/*
 * Holds named int ids for string resources as static final constants, with no state or methods.
 * The 76 constants take every value from 2131099648 to 2131099723 once. Sorted by name they rise
 * one by one, so the a_ entries come first in value even though the b_ entries are declared first.
 */
package com.rensanix.am.core;

/**
 * Resource ids of the bundled text entries.
 */
public final class StringResources {

	/**
	 * b_001 to b_025 hold 2131099659 to 2131099683, starting one after a_011 (2131099658); b_n is
	 * 2131099658 + n, so b_010 is 2131099668.
	 */
	public final static int b_001 = 2131099659;
	public final static int b_002 = 2131099660;
	public final static int b_003 = 2131099661;
	public final static int b_004 = 2131099662;
	public final static int b_005 = 2131099663;
	public final static int b_006 = 2131099664;
	public final static int b_007 = 2131099665;
	public final static int b_008 = 2131099666;
	public final static int b_009 = 2131099667;
	public final static int b_010 = 2131099668;
	public final static int b_011 = 2131099669;
	public final static int b_012 = 2131099670;
	public final static int b_013 = 2131099671;
	public final static int b_014 = 2131099672;
	public final static int b_015 = 2131099673;
	public final static int b_016 = 2131099674;
	public final static int b_017 = 2131099675;
	public final static int b_018 = 2131099676;
	public final static int b_019 = 2131099677;
	public final static int b_020 = 2131099678;
	public final static int b_021 = 2131099679;
	public final static int b_022 = 2131099680;
	public final static int b_023 = 2131099681;
	public final static int b_024 = 2131099682;
	public final static int b_025 = 2131099683;
	
	/**
	 * a_n is 2131099647 + n, so a_001 is 2131099648, the lowest value in the class, and a_011 is
	 * 2131099658.
	 */
	public final static int a_001 = 2131099648;
	public final static int a_002 = 2131099649;
	public final static int a_003 = 2131099650;
	public final static int a_004 = 2131099651;
	public final static int a_005 = 2131099652;
	public final static int a_006 = 2131099653;
	public final static int a_007 = 2131099654;
	public final static int a_008 = 2131099655;
	public final static int a_009 = 2131099656;
	public final static int a_010 = 2131099657;
	public final static int a_011 = 2131099658;
	
	/**
	 * g_001_system carries a suffix in its name yet still takes the next value in the g_ run,
	 * 2131099691, directly after d_007 (2131099690); the run ends with g_015 at 2131099705.
	 */
	public final static int g_001_system = 2131099691;
	
	public final static int g_002 = 2131099692;
	public final static int g_003 = 2131099693;
	public final static int g_004 = 2131099694;
	public final static int g_005 = 2131099695;
	public final static int g_006 = 2131099696;
	public final static int g_007 = 2131099697;
	public final static int g_008 = 2131099698;
	public final static int g_009 = 2131099699;
	public final static int g_010 = 2131099700;
	public final static int g_011 = 2131099701;
	public final static int g_012 = 2131099702;
	public final static int g_013 = 2131099703;
	public final static int g_014 = 2131099704;
	public final static int g_015 = 2131099705;
	
	/**
	 * The o_ and w_ entries continue without gaps: o_001_games is 2131099707, one after k_001, and
	 * w_007 is 2131099723, the highest value here.
	 */
	public final static int o_001_games = 2131099707;
	public final static int o_002_utility = 2131099708;
	public final static int o_003_social = 2131099709;
	public final static int o_004_internet = 2131099710;
	public final static int o_005 = 2131099711;
	public final static int o_006 = 2131099712;
	public final static int o_007 = 2131099713;
	public final static int o_008 = 2131099714;
	public final static int o_009 = 2131099715;
	public final static int o_010 = 2131099716;
	
	public final static int w_001_finance = 2131099717;
	public final static int w_002_shopping = 2131099718;
	public final static int w_003 = 2131099719;
	public final static int w_004 = 2131099720;
	public final static int w_005 = 2131099721;
	public final static int w_006 = 2131099722;
	public final static int w_007 = 2131099723;
	
	/**
	 * k_001 (2131099706) sits between g_015 and o_001_games in value, although it is declared
	 * after the w_ block.
	 */
	public final static int k_001 = 2131099706;
	
	public final static int d_001 = 2131099684;
	public final static int d_002 = 2131099685;
	public final static int d_003 = 2131099686;
	public final static int d_004 = 2131099687;
	public final static int d_005 = 2131099688;
	public final static int d_006 = 2131099689;
	public final static int d_007 = 2131099690;
	
}
