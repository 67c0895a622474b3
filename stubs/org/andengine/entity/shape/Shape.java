// Stand-in for AndEngine's Shape (no drawing): a sized entity that is also a touch area.
package org.andengine.entity.shape;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;

/** Contains a point in its axis-aligned box x..x+width, y..y+height (rotation ignored). */
public abstract class Shape extends Entity implements ITouchArea {

    protected Shape(final float pX, final float pY, final float pWidth, final float pHeight) {
        mX = pX;
        mY = pY;
        mWidth = pWidth;
        mHeight = pHeight;
    }

    @Override
    public boolean contains(final float pX, final float pY) {
        return pX >= Math.min(mX, mX + mWidth) && pX <= Math.max(mX, mX + mWidth)
                && pY >= Math.min(mY, mY + mHeight) && pY <= Math.max(mY, mY + mHeight);
    }

    @Override
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
                                 final float pTouchAreaLocalY) {
        return false;
    }
}
