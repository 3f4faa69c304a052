package com.zallavel.lib_commons;

/**
 * The ad platforms PlatformManager can load, in the order PlatformOrdinalMap expects.
 */
public enum Platform {
    _233, _4399, XIAOMI, VIVO, OPPO, BYTEDANCE, GOOGLE, GOOGLE_ADmob, GOOGLE_Max, OHAYOO
}
