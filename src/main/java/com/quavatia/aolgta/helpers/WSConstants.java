/*
 * Holds a single shared constant, a page size of 10 items.
 */
package com.quavatia.aolgta.helpers;

public class WSConstants {

    public static final int PAGE_SIZE = 10;
}
