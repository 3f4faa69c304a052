package com.zallavel.max;

import java.util.TimerTask;

public final class S2sRetryTask extends TimerTask {
    public final S2sVerifyRunnable owner;

    public S2sRetryTask(S2sVerifyRunnable owner) {
        this.owner = owner;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public final void run() {
        S2sVerifyRunnable owner = this.owner;
        owner.manager.HttpIsS2S(owner.activity, owner.retryCount, owner.listener);
    }
}
