package com.startapp.android.publish.common.b;

import android.os.Process;

/**
 * Wraps a task so all of its work runs at lowered thread priority.
 */
class PriorityRunnable implements Runnable {
    final f task;

    PriorityRunnable(f task) {
        this.task = task;
    }

    public void run() {
        // Run the task at background thread priority
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        this.task.b();
    }
}
