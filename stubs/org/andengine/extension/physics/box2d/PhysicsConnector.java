// Stand-in for AndEngine's PhysicsConnector: ties a shape to the body that moves it.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.entity.IEntity;

public class PhysicsConnector {

    public static final float PIXEL_TO_METER_RATIO_DEFAULT = 32;

    private final IEntity mShape;
    private final Body mBody;

    public PhysicsConnector(final IEntity pShape, final Body pBody) {
        mShape = pShape;
        mBody = pBody;
    }

    public IEntity getShape() {
        return mShape;
    }

    public Body getBody() {
        return mBody;
    }
}
