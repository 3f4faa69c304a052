package com.zallavel.googlePlay;

public final class R {

    private R() {
    }

}
