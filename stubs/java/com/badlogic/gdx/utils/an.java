// Stand-in for libGDX's Timer under its obfuscated name (com.badlogic.gdx.utils.an): a_2 is
// Timer.Task and b(a_2, float) is Timer.schedule(Task, float).
package com.badlogic.gdx.utils;

public class an extends Timer {
    /** Task */
    public abstract static class a_2 extends Task {
    }

    /** schedule(Task, float) */
    public static a_2 b(a_2 task, float delaySeconds) {
        schedule(task, delaySeconds);
        return task;
    }
}
