// Stand-in for AndEngine's IEntity (no drawing): a node of the scene tree.
package org.andengine.entity;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.color.Color;

/**
 * Declares only part of AndEngine's IEntity; there is no setParent, so Entity links parents
 * through its own field.
 */
public interface IEntity {

    void attachChild(IEntity pEntity) throws IllegalStateException;

    boolean detachChild(IEntity pEntity);

    boolean detachSelf();

    IEntity getParent();

    boolean hasParent();

    int getChildCount();

    IEntity getChildByIndex(int pIndex);

    void setZIndex(int pZIndex);

    int getZIndex();

    void sortChildren();

    void setVisible(boolean pVisible);

    boolean isVisible();

    void setPosition(float pX, float pY);

    float getX();

    float getY();

    float getWidth();

    float getHeight();

    void setColor(Color pColor);

    void setColor(float pRed, float pGreen, float pBlue);

    void setColor(float pRed, float pGreen, float pBlue, float pAlpha);

    Color getColor();

    void setAlpha(float pAlpha);

    float getAlpha();

    void setRotation(float pRotation);

    float getRotation();

    void setRotationCenter(float pRotationCenterX, float pRotationCenterY);

    void setScale(float pScale);

    float getScaleX();

    float getScaleY();

    void setIgnoreUpdate(boolean pIgnoreUpdate);

    boolean isIgnoreUpdate();

    void dispose();

    boolean isDisposed();

    void registerEntityModifier(IEntityModifier pEntityModifier);

    boolean unregisterEntityModifier(IEntityModifier pEntityModifier);

    void registerUpdateHandler(IUpdateHandler pUpdateHandler);

    boolean unregisterUpdateHandler(IUpdateHandler pUpdateHandler);

    void onUpdate(float pSecondsElapsed);
}
