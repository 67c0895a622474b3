// Stand-in for AndEngine's Entity (no drawing): tree, position, colour, modifiers and update handlers.
package org.andengine.entity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.color.Color;

public class Entity implements IEntity {

    /** Null until the first child is attached. */
    protected List<IEntity> mChildren;
    protected float mX;
    protected float mY;
    protected float mWidth;
    protected float mHeight;

    private IEntity mParent;
    private int mZIndex;
    private boolean mVisible = true;
    private boolean mIgnoreUpdate;
    private boolean mDisposed;
    private Color mColor = Color.WHITE;
    private float mRotation;
    private float mRotationCenterX;
    private float mRotationCenterY;
    private float mScaleX = 1;
    private float mScaleY = 1;
    private final List<IEntityModifier> mEntityModifiers = new ArrayList<>();
    private final List<IUpdateHandler> mUpdateHandlers = new ArrayList<>();

    @Override
    public void attachChild(final IEntity pEntity) throws IllegalStateException {
        if (pEntity.hasParent()) {
            throw new IllegalStateException("The entity already has a parent.");
        }
        if (mChildren == null) {
            mChildren = new ArrayList<>();
        }
        // The parent is set through a cast to Entity, so only Entity subclasses can be attached
        // here, whereas AndEngine sets it through IEntity.setParent.
        mChildren.add(pEntity);
        ((Entity) pEntity).mParent = this;
    }

    @Override
    public boolean detachChild(final IEntity pEntity) {
        if (mChildren == null || !mChildren.remove(pEntity)) {
            return false;
        }
        ((Entity) pEntity).mParent = null;
        return true;
    }

    /** Goes through the parent's detachChild, so its overrides run. */
    @Override
    public boolean detachSelf() {
        return mParent != null && mParent.detachChild(this);
    }

    @Override
    public IEntity getParent() {
        return mParent;
    }

    @Override
    public boolean hasParent() {
        return mParent != null;
    }

    @Override
    public int getChildCount() {
        return mChildren == null ? 0 : mChildren.size();
    }

    @Override
    public IEntity getChildByIndex(final int pIndex) {
        return mChildren.get(pIndex);
    }

    @Override
    public void setZIndex(final int pZIndex) {
        mZIndex = pZIndex;
    }

    @Override
    public int getZIndex() {
        return mZIndex;
    }

    /** Stable sort by z-index. */
    @Override
    public void sortChildren() {
        if (mChildren != null) {
            mChildren.sort(Comparator.comparingInt(IEntity::getZIndex));
        }
    }

    @Override
    public void setVisible(final boolean pVisible) {
        mVisible = pVisible;
    }

    @Override
    public boolean isVisible() {
        return mVisible;
    }

    @Override
    public void setPosition(final float pX, final float pY) {
        mX = pX;
        mY = pY;
    }

    @Override
    public float getX() {
        return mX;
    }

    @Override
    public float getY() {
        return mY;
    }

    @Override
    public float getWidth() {
        return mWidth;
    }

    @Override
    public float getHeight() {
        return mHeight;
    }

    @Override
    public void setColor(final Color pColor) {
        mColor = pColor;
    }

    /** Keeps the alpha. */
    @Override
    public void setColor(final float pRed, final float pGreen, final float pBlue) {
        mColor = new Color(pRed, pGreen, pBlue, mColor.getAlpha());
    }

    @Override
    public void setColor(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
        mColor = new Color(pRed, pGreen, pBlue, pAlpha);
    }

    @Override
    public Color getColor() {
        return mColor;
    }

    @Override
    public void setAlpha(final float pAlpha) {
        mColor = new Color(mColor.getRed(), mColor.getGreen(), mColor.getBlue(), pAlpha);
    }

    @Override
    public float getAlpha() {
        return mColor.getAlpha();
    }

    @Override
    public void setRotation(final float pRotation) {
        mRotation = pRotation;
    }

    @Override
    public float getRotation() {
        return mRotation;
    }

    @Override
    public void setRotationCenter(final float pRotationCenterX, final float pRotationCenterY) {
        mRotationCenterX = pRotationCenterX;
        mRotationCenterY = pRotationCenterY;
    }

    @Override
    public void setScale(final float pScale) {
        mScaleX = pScale;
        mScaleY = pScale;
    }

    @Override
    public float getScaleX() {
        return mScaleX;
    }

    @Override
    public float getScaleY() {
        return mScaleY;
    }

    @Override
    public void setIgnoreUpdate(final boolean pIgnoreUpdate) {
        mIgnoreUpdate = pIgnoreUpdate;
    }

    @Override
    public boolean isIgnoreUpdate() {
        return mIgnoreUpdate;
    }

    /**
     * A second dispose only sets the flag again here, whereas AndEngine's Entity throws
     * AlreadyDisposedException when disposed twice.
     */
    @Override
    public void dispose() {
        mDisposed = true;
    }

    @Override
    public boolean isDisposed() {
        return mDisposed;
    }

    /** The modifier starts on this entity's next update. */
    @Override
    public void registerEntityModifier(final IEntityModifier pEntityModifier) {
        mEntityModifiers.add(pEntityModifier);
    }

    @Override
    public boolean unregisterEntityModifier(final IEntityModifier pEntityModifier) {
        return mEntityModifiers.remove(pEntityModifier);
    }

    @Override
    public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
        if (pUpdateHandler != null) {
            mUpdateHandlers.add(pUpdateHandler);
        }
    }

    @Override
    public boolean unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
        return mUpdateHandlers.remove(pUpdateHandler);
    }

    @Override
    public void onUpdate(final float pSecondsElapsed) {
        if (!mIgnoreUpdate) {
            onManagedUpdate(pSecondsElapsed);
        }
    }

    /**
     * Modifiers, then update handlers, then children, each over a copy, so any of them may
     * (un)register or detach while running. Finished modifiers are dropped.
     */
    protected void onManagedUpdate(final float pSecondsElapsed) {
        for (final IEntityModifier modifier : new ArrayList<>(mEntityModifiers)) {
            modifier.onUpdate(pSecondsElapsed, this);
            if (modifier.isFinished()) {
                mEntityModifiers.remove(modifier);
            }
        }
        for (final IUpdateHandler handler : new ArrayList<>(mUpdateHandlers)) {
            handler.onUpdate(pSecondsElapsed);
        }
        if (mChildren != null) {
            for (final IEntity child : new ArrayList<>(mChildren)) {
                child.onUpdate(pSecondsElapsed);
            }
        }
    }
}
