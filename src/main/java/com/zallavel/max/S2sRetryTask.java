/*
 * Timer task that, once its delay has passed, stops its own Timer and calls the manager's
 * HttpIsS2S again with the owner's activity, retry count and listener.
 */
package com.zallavel.max;

import java.util.Timer;
import java.util.TimerTask;

public final class S2sRetryTask extends TimerTask {
    public final S2sVerifyRunnable owner;
    public final Timer timer;

    public S2sRetryTask(S2sVerifyRunnable owner, Timer timer) {
        this.owner = owner;
        this.timer = timer;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public final void run() {
        // The timer ran its one task: its thread ends.
        this.timer.cancel();
        // Runs on the Timer's thread, not on the UI thread.
        this.owner.manager.HttpIsS2S(this.owner.activity, this.owner.retryCount, this.owner.listener);
    }
}
