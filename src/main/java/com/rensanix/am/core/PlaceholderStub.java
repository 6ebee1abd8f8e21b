/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.rensanix.am.core;

class PlaceholderStub {
}
