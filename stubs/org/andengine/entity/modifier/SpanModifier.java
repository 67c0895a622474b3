// Stand-in helper for AndEngine's single-value modifiers: moves one value from/to over a duration.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Moves the value linearly with no ease function or listeners, unlike AndEngine's span modifiers,
 * which take both.
 */
abstract class SpanModifier implements IEntityModifier {

    private final float mDuration;
    private final float mFromValue;
    private final float mToValue;
    private float mSecondsElapsed;
    private boolean mFinished;

    SpanModifier(final float pDuration, final float pFromValue, final float pToValue) {
        mDuration = pDuration;
        mFromValue = pFromValue;
        mToValue = pToValue;
    }

    /** Sets the value on the entity. */
    protected abstract void onSetValue(IEntity pItem, float pValue);

    @Override
    public void onUpdate(final float pSecondsElapsed, final IEntity pItem) {
        if (mFinished) {
            return;
        }
        mSecondsElapsed = Math.min(mSecondsElapsed + pSecondsElapsed, mDuration);
        onSetValue(pItem, mFromValue + (mToValue - mFromValue) * (mSecondsElapsed / mDuration));
        mFinished = mSecondsElapsed >= mDuration;
    }

    @Override
    public boolean isFinished() {
        return mFinished;
    }
}
