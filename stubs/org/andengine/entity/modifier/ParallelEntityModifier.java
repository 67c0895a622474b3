// Stand-in for AndEngine's ParallelEntityModifier: runs its parts together until the longest ends.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class ParallelEntityModifier implements IEntityModifier {

    private final IEntityModifierListener mListener;
    private final IEntityModifier[] mModifiers;
    private boolean mStarted;
    private boolean mFinished;

    public ParallelEntityModifier(final IEntityModifierListener pListener, final IEntityModifier... pModifiers) {
        mListener = pListener;
        mModifiers = pModifiers;
    }

    @Override
    public void onUpdate(final float pSecondsElapsed, final IEntity pItem) {
        if (mFinished) {
            return;
        }
        if (!mStarted) {
            mStarted = true;
            // A null listener makes the first update throw here, whereas AndEngine accepts a null
            // listener and calls none.
            mListener.onModifierStarted(this, pItem);
        }
        boolean allFinished = true;
        for (final IEntityModifier modifier : mModifiers) {
            modifier.onUpdate(pSecondsElapsed, pItem);
            allFinished &= modifier.isFinished();
        }
        if (allFinished) {
            mFinished = true;
            mListener.onModifierFinished(this, pItem);
        }
    }

    @Override
    public boolean isFinished() {
        return mFinished;
    }
}
