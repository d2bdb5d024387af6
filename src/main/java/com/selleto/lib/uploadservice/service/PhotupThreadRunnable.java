package com.selleto.lib.uploadservice.service;

import android.os.Process;

public abstract class PhotupThreadRunnable implements Runnable {

    /**
     * Final so every subclass runs at background priority; put the work in runImpl.
     */
    @Override
    public final void run() {
        // Pushes priority down to the background
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

        runImpl();
    }

    public abstract void runImpl();

    /**
     * Returns the if the current Thread is interrupted
     */
    protected boolean isInterrupted() {
        return Thread.currentThread().isInterrupted();
    }
}
