/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.oblezo.intendant.ui;

class EmptyHolder {
}
