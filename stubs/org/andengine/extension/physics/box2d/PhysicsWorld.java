// Stand-in for AndEngine's PhysicsWorld: a real libGDX Box2D World stepped by update time.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.World;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.IEntity;

/**
 * Each update steps the world, then puts every connected shape's centre on its body (32 px per
 * metre) and its rotation at the body's angle.
 */
public class PhysicsWorld implements IUpdateHandler {

    protected static final int VELOCITY_ITERATIONS = 8;
    protected static final int POSITION_ITERATIONS = 8;

    protected final World mWorld;
    private final PhysicsConnectorManager mPhysicsConnectorManager = new PhysicsConnectorManager();
    /** libGDX corrupts its native heap on a second destroy of one body, so that throws here. */
    private final Set<Body> mDestroyedBodies = Collections.newSetFromMap(new IdentityHashMap<>());

    public PhysicsWorld(final Vector2 pGravity, final boolean pAllowSleep) {
        // World loads the Box2D natives itself.
        mWorld = new World(pGravity, pAllowSleep);
    }

    @Override
    public void onUpdate(final float pSecondsElapsed) {
        step(pSecondsElapsed);
        final float ratio = PhysicsConnector.PIXEL_TO_METER_RATIO_DEFAULT;
        for (final PhysicsConnector connector : new ArrayList<>(mPhysicsConnectorManager)) {
            final IEntity shape = connector.getShape();
            final Body body = connector.getBody();
            final Vector2 position = body.getPosition();
            shape.setPosition(position.x * ratio - shape.getWidth() / 2, position.y * ratio - shape.getHeight() / 2);
            shape.setRotation((float) Math.toDegrees(body.getAngle()));
        }
    }

    /** Advances the world by the update time. */
    protected void step(final float pSecondsElapsed) {
        mWorld.step(pSecondsElapsed, VELOCITY_ITERATIONS, POSITION_ITERATIONS);
    }

    @Override
    public void reset() {
    }

    public World getWorld() {
        return mWorld;
    }

    public void setContactListener(final ContactListener pContactListener) {
        mWorld.setContactListener(pContactListener);
    }

    public void registerPhysicsConnector(final PhysicsConnector pPhysicsConnector) {
        mPhysicsConnectorManager.add(pPhysicsConnector);
    }

    public void unregisterPhysicsConnector(final PhysicsConnector pPhysicsConnector) {
        mPhysicsConnectorManager.remove(pPhysicsConnector);
    }

    public PhysicsConnectorManager getPhysicsConnectorManager() {
        return mPhysicsConnectorManager;
    }

    public void destroyBody(final Body pBody) {
        if (!mDestroyedBodies.add(pBody)) {
            throw new IllegalStateException("body already destroyed");
        }
        mWorld.destroyBody(pBody);
    }

    public int getBodyCount() {
        return mWorld.getBodyCount();
    }
}
