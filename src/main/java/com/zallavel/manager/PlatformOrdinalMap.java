package com.zallavel.manager;

import com.zallavel.lib_commons.Platform;

public abstract class PlatformOrdinalMap {
    public static final int[] $SwitchMap$com$zallavel$lib_commons$Platform;

    static {
        int[] iArr = new int[Platform.values().length];
        $SwitchMap$com$zallavel$lib_commons$Platform = iArr;
        try {
            iArr[Platform._233.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[Platform._4399.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[Platform.XIAOMI.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[Platform.VIVO.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[Platform.OPPO.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[Platform.BYTEDANCE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[Platform.GOOGLE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[Platform.GOOGLE_ADmob.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[Platform.GOOGLE_Max.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[Platform.OHAYOO.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
    }
}
