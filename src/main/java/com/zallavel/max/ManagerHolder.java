/*
 * Carries a GoogleMaxManager reference so ChineseUserCheckTask can reach its debug log.
 */
package com.zallavel.max;

import com.zallavel.ggMax.GoogleMaxManager;

public final class ManagerHolder {
    public final GoogleMaxManager manager;

    public ManagerHolder(GoogleMaxManager manager) {
        this.manager = manager;
    }
}
