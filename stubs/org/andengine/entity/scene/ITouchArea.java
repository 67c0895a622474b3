// Stand-in for AndEngine's ITouchArea: a region of the scene that can take touches.
package org.andengine.entity.scene;

import org.andengine.input.touch.TouchEvent;

public interface ITouchArea {

    /** Whether the scene point lies in this area. */
    boolean contains(float pX, float pY);

    /** Returns true to take the touch. */
    boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY);
}
