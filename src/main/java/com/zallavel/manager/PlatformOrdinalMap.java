/*
 * Builds a lookup table once, when the class loads, from Platform enum ordinals to case numbers 1
 * to 10, the form a switch over Platform values can index into. Any Platform constant not assigned
 * below keeps the default 0.
 */
package com.zallavel.manager;

import com.zallavel.lib_commons.Platform;

public abstract class PlatformOrdinalMap {
    /**
     * Indexed by Platform.ordinal() and sized to the enum's length, so every constant has a slot.
     */
    public static final int[] caseNumbers;

    static {
        caseNumbers = new int[Platform.values().length];
        try {
            // Each assignment sits in its own try, so a constant absent from Platform at run time
            // throws NoSuchFieldError, is skipped and leaves its slot 0 without stopping the rest.
            caseNumbers[Platform._233.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            caseNumbers[Platform._4399.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            caseNumbers[Platform.XIAOMI.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            caseNumbers[Platform.VIVO.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            caseNumbers[Platform.OPPO.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            caseNumbers[Platform.BYTEDANCE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            caseNumbers[Platform.GOOGLE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            caseNumbers[Platform.GOOGLE_ADmob.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            caseNumbers[Platform.GOOGLE_Max.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            caseNumbers[Platform.OHAYOO.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
    }
}
