// Stand-in for AndEngine's FixedStepPhysicsWorld: steps the real Box2D World in fixed steps.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;

/**
 * Gathers update time and steps by 1/stepsPerSecond, at most MAX_STEPS_PER_UPDATE steps per
 * update; time beyond that is dropped so a long gap cannot spiral.
 */
public class FixedStepPhysicsWorld extends PhysicsWorld {

    private static final int MAX_STEPS_PER_UPDATE = 4;

    private final float mStepLength;
    private float mSecondsAccumulated;

    public FixedStepPhysicsWorld(final int pStepsPerSecond, final Vector2 pGravity, final boolean pAllowSleep) {
        super(pGravity, pAllowSleep);
        mStepLength = 1f / pStepsPerSecond;
    }

    @Override
    protected void step(final float pSecondsElapsed) {
        mSecondsAccumulated += pSecondsElapsed;
        int steps = 0;
        while (mSecondsAccumulated >= mStepLength && steps < MAX_STEPS_PER_UPDATE) {
            mWorld.step(mStepLength, VELOCITY_ITERATIONS, POSITION_ITERATIONS);
            mSecondsAccumulated -= mStepLength;
            steps++;
        }
        if (mSecondsAccumulated >= mStepLength) {
            mSecondsAccumulated = 0;
        }
    }
}
