package com.zallavel.ggMax;

public final class R {

    private R() {
        // 工具类从不实例化
    }

}
