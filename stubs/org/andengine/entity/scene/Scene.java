// Stand-in for AndEngine's Scene (no drawing): touch areas and an optional child scene.
package org.andengine.entity.scene;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.input.touch.TouchEvent;

public class Scene extends Entity {

    private final List<ITouchArea> mTouchAreas = new ArrayList<>();
    private Scene mChildScene;
    private boolean mChildSceneModalUpdate;
    private boolean mChildSceneModalTouch;
    private boolean mBackgroundEnabled = true;

    public void registerTouchArea(final ITouchArea pTouchArea) {
        mTouchAreas.add(pTouchArea);
    }

    public boolean unregisterTouchArea(final ITouchArea pTouchArea) {
        return mTouchAreas.remove(pTouchArea);
    }

    public List<ITouchArea> getTouchAreas() {
        return mTouchAreas;
    }

    public void setChildScene(final Scene pChildScene) {
        setChildScene(pChildScene, true, true, true);
    }

    /** Nothing is drawn, so pModalDraw is not kept. */
    public void setChildScene(final Scene pChildScene, final boolean pModalDraw, final boolean pModalUpdate,
                              final boolean pModalTouch) {
        mChildScene = pChildScene;
        mChildSceneModalUpdate = pModalUpdate;
        mChildSceneModalTouch = pModalTouch;
    }

    public Scene getChildScene() {
        return mChildScene;
    }

    public boolean hasChildScene() {
        return mChildScene != null;
    }

    public void clearChildScene() {
        mChildScene = null;
    }

    public void setBackgroundEnabled(final boolean pBackgroundEnabled) {
        mBackgroundEnabled = pBackgroundEnabled;
    }

    /**
     * A modal-update child scene is the only part updated; a non-modal one is updated after this
     * scene. An ignore-update scene updates nothing.
     */
    @Override
    public void onUpdate(final float pSecondsElapsed) {
        if (isIgnoreUpdate()) {
            return;
        }
        final Scene childScene = mChildScene;
        if (childScene != null && mChildSceneModalUpdate) {
            childScene.onUpdate(pSecondsElapsed);
            return;
        }
        super.onUpdate(pSecondsElapsed);
        if (childScene != null) {
            childScene.onUpdate(pSecondsElapsed);
        }
    }

    /**
     * A modal-touch child scene takes every touch. Otherwise a non-modal child scene is asked
     * first, then the touch areas in the order they were registered: the first that contains the
     * point and returns true from onAreaTouched takes it.
     */
    public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
        final Scene childScene = mChildScene;
        if (childScene != null) {
            final boolean handled = childScene.onSceneTouchEvent(pSceneTouchEvent);
            if (handled || mChildSceneModalTouch) {
                return handled;
            }
        }
        final float x = pSceneTouchEvent.getX();
        final float y = pSceneTouchEvent.getY();
        for (final ITouchArea area : new ArrayList<>(mTouchAreas)) {
            if (area.contains(x, y)) {
                float localX = x;
                float localY = y;
                if (area instanceof IEntity) {
                    localX -= ((IEntity) area).getX();
                    localY -= ((IEntity) area).getY();
                }
                if (area.onAreaTouched(pSceneTouchEvent, localX, localY)) {
                    return true;
                }
            }
        }
        return false;
    }
}
