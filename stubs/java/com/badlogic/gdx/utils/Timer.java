// Stand-in for libGDX's Timer (com.badlogic.gdx.utils.Timer): runs a Task once after a delay. The
// delay is kept by a Handler on the main looper (where the app's frame loop runs); when it is due,
// the task is handed to Gdx.app.postRunnable, so it runs at the start of a frame as in libGDX.
// utils.an extends this class and an.a_2 extends Task.
package com.badlogic.gdx.utils;

import android.os.Handler;
import android.os.Looper;
import com.badlogic.gdx.Gdx;

public class Timer {
    private static Handler handler;

    public abstract static class Task implements Runnable {
        private volatile boolean scheduled;
        private final Runnable due = new Runnable() {
            @Override
            public void run() {
                if (!scheduled) return;
                if (Gdx.app != null) {
                    Gdx.app.postRunnable(Task.this::fire);
                } else {
                    fire();
                }
            }
        };

        public Task() {
        }

        private void fire() {
            if (!scheduled) return;
            scheduled = false;
            run();
        }

        @Override
        public abstract void run();

        /** Stops the task from running if it has not run yet. */
        public void cancel() {
            scheduled = false;
            handler().removeCallbacks(due);
        }

        /** Whether the task waits to run. */
        public boolean isScheduled() {
            return scheduled;
        }
    }

    private static synchronized Handler handler() {
        if (handler == null) handler = new Handler(Looper.getMainLooper());
        return handler;
    }

    /** Runs the task once, delaySeconds from now. */
    public static Task schedule(Task task, float delaySeconds) {
        // Scheduling a task that is still pending cancels it and starts the new delay. libGDX's
        // Timer instead throws IllegalArgumentException when the same task is scheduled twice.
        task.cancel();
        task.scheduled = true;
        handler().postDelayed(task.due, Math.max(0L, (long) (delaySeconds * 1000f)));
        return task;
    }
}
