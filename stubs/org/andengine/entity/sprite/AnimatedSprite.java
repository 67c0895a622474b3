// Stand-in for AndEngine's AnimatedSprite (no drawing): steps through its tiles on updates.
package org.andengine.entity.sprite;

import java.util.Arrays;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnimatedSprite extends TiledSprite {

    private static final int LOOP_CONTINUOUS = -1;

    private long[] mFrameDurations;
    private int mInitialLoopCount;
    private int mRemainingLoopCount;
    private IAnimationListener mListener;
    private boolean mAnimationRunning;
    private boolean mAnimationStarted;
    private float mFrameElapsedMs;

    public AnimatedSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion,
                          final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
    }

    /** Loops over all tiles for ever, each shown pFrameDurationMs. */
    public void animate(final long pFrameDurationMs) {
        final long[] durations = new long[getTileCount()];
        Arrays.fill(durations, pFrameDurationMs);
        animate(durations, LOOP_CONTINUOUS, null);
    }

    /**
     * Shows tile i for pFrameDurationsMs[i] ms and plays the tiles pLoopCount times (-1: for
     * ever). The listener (may be null) hears of it from the next update on.
     */
    public void animate(final long[] pFrameDurationsMs, final int pLoopCount, final IAnimationListener pListener) {
        mFrameDurations = new long[pFrameDurationsMs.length];
        for (int i = 0; i < pFrameDurationsMs.length; i++) {
            // A zero duration would never let the time run out.
            mFrameDurations[i] = Math.max(1, pFrameDurationsMs[i]);
        }
        mInitialLoopCount = pLoopCount;
        mRemainingLoopCount = pLoopCount;
        mListener = pListener;
        mAnimationRunning = true;
        mAnimationStarted = false;
        mFrameElapsedMs = 0;
        setCurrentTileIndex(0);
    }

    public void stopAnimation() {
        mAnimationRunning = false;
    }

    @Override
    protected void onManagedUpdate(final float pSecondsElapsed) {
        if (mAnimationRunning) {
            updateAnimation(pSecondsElapsed);
        }
        super.onManagedUpdate(pSecondsElapsed);
    }

    private void updateAnimation(final float pSecondsElapsed) {
        if (!mAnimationStarted) {
            mAnimationStarted = true;
            if (mListener != null) {
                mListener.onAnimationStarted(this, mInitialLoopCount);
            }
        }
        mFrameElapsedMs += pSecondsElapsed * 1000;
        while (mAnimationRunning && mFrameElapsedMs >= mFrameDurations[getCurrentTileIndex()]) {
            mFrameElapsedMs -= mFrameDurations[getCurrentTileIndex()];
            final int oldFrame = getCurrentTileIndex();
            int newFrame = oldFrame + 1;
            if (newFrame == mFrameDurations.length) {
                if (mRemainingLoopCount != LOOP_CONTINUOUS) {
                    mRemainingLoopCount--;
                    if (mListener != null) {
                        mListener.onAnimationLoopFinished(this, mRemainingLoopCount, mInitialLoopCount);
                    }
                    if (mRemainingLoopCount <= 0) {
                        mAnimationRunning = false;
                        if (mListener != null) {
                            mListener.onAnimationFinished(this);
                        }
                        return;
                    }
                }
                newFrame = 0;
            }
            setCurrentTileIndex(newFrame);
            if (mListener != null) {
                mListener.onAnimationFrameChanged(this, oldFrame, newFrame);
            }
        }
    }

    public interface IAnimationListener {

        void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount);

        void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex);

        void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount,
                                     int pInitialLoopCount);

        void onAnimationFinished(AnimatedSprite pAnimatedSprite);
    }
}
