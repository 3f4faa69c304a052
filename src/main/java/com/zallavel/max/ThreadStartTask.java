package com.zallavel.max;

import java.util.Timer;
import java.util.TimerTask;

public final class ThreadStartTask extends TimerTask {
    public final Thread thread;
    public final Timer timer;

    public ThreadStartTask(Thread thread, Timer timer) {
        this.thread = thread;
        this.timer = timer;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public final void run() {
        this.thread.start();
        // The timer ran its one task: its thread ends.
        this.timer.cancel();
    }
}
