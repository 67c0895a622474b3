/*
 * An update handler that adds up the engine's frame time and runs its callback once per interval.
 */
package com.norvino.game.PoolBall.extra;

import org.andengine.engine.handler.IUpdateHandler;

/**
 * Calls onTick every interval seconds of update time, again and again, until it is unregistered.
 */
public class Timer implements IUpdateHandler {

    public interface ITimerCallback {
        void onTick();
    }

    private final float interval;
    private final ITimerCallback callback;
    private float elapsed;

    public Timer(float interval, ITimerCallback callback) {
        this.interval = interval;
        this.callback = callback;
    }

    @Override
    public void onUpdate(float pSecondsElapsed) {
        elapsed += pSecondsElapsed;
        if (elapsed >= interval) {
            // Subtracting rather than zeroing keeps the overshoot. With interval 1 and 0.6 s
            // frames it fires at 1.2 and restarts from 0.2, so ticks don't drift; it fires at most
            // one tick per frame.
            elapsed -= interval;
            callback.onTick();
        }
    }

    @Override
    public void reset() {
        elapsed = 0;
    }
}
