package com.rensanix.am.core;

/**
 * Declares no members; all behaviour comes from the superclass.
 */
public class BaseFragment extends android.support.v4.c.f {
}
