package com.zallavel.max;

import java.util.TimerTask;

public final class ThreadStartTask extends TimerTask {
    public final Thread thread;

    public ThreadStartTask(Thread thread) {
        this.thread = thread;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public final void run() {
        this.thread.start();
    }
}
