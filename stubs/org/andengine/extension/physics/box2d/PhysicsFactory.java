// Stand-in for AndEngine's PhysicsFactory: real Box2D bodies at their shapes' centres, 32 px per metre.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;

import org.andengine.entity.IEntity;

public final class PhysicsFactory {

    private static final float RATIO = PhysicsConnector.PIXEL_TO_METER_RATIO_DEFAULT;

    private PhysicsFactory() {
    }

    /** The elasticity becomes the restitution. */
    public static FixtureDef createFixtureDef(final float pDensity, final float pElasticity, final float pFriction) {
        final FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.density = pDensity;
        fixtureDef.restitution = pElasticity;
        fixtureDef.friction = pFriction;
        return fixtureDef;
    }

    public static Body createBoxBody(final PhysicsWorld pPhysicsWorld, final IEntity pShape,
                                     final BodyDef.BodyType pBodyType, final FixtureDef pFixtureDef) {
        final PolygonShape box = new PolygonShape();
        // Half extents use the unscaled size and the body starts at angle zero, whereas
        // AndEngine's box body takes the scaled size and rotation.
        box.setAsBox(pShape.getWidth() / 2 / RATIO, pShape.getHeight() / 2 / RATIO);
        return createBody(pPhysicsWorld, pShape, pBodyType, pFixtureDef, box);
    }

    /** The radius is half the shape's scaled width. */
    public static Body createCircleBody(final PhysicsWorld pPhysicsWorld, final IEntity pShape,
                                        final BodyDef.BodyType pBodyType, final FixtureDef pFixtureDef) {
        final CircleShape circle = new CircleShape();
        circle.setRadius(pShape.getWidth() * pShape.getScaleX() / 2 / RATIO);
        return createBody(pPhysicsWorld, pShape, pBodyType, pFixtureDef, circle);
    }

    /** The vertices are in metres around the shape's centre. */
    public static Body createPolygonBody(final PhysicsWorld pPhysicsWorld, final IEntity pShape,
                                         final Vector2[] pVertices, final BodyDef.BodyType pBodyType,
                                         final FixtureDef pFixtureDef) {
        final PolygonShape polygon = new PolygonShape();
        polygon.set(pVertices);
        return createBody(pPhysicsWorld, pShape, pBodyType, pFixtureDef, polygon);
    }

    private static Body createBody(final PhysicsWorld pPhysicsWorld, final IEntity pShape,
                                   final BodyDef.BodyType pBodyType, final FixtureDef pFixtureDef,
                                   final Shape pBox2DShape) {
        final BodyDef bodyDef = new BodyDef();
        bodyDef.type = pBodyType;
        // The centre comes from the shape's own x and y, while AndEngine uses scene coordinates,
        // so a shape inside a moved parent lands elsewhere.
        bodyDef.position.set((pShape.getX() + pShape.getWidth() / 2) / RATIO,
                (pShape.getY() + pShape.getHeight() / 2) / RATIO);
        final Body body = pPhysicsWorld.getWorld().createBody(bodyDef);
        // Box2D copies the shape into the fixture, so ours can go at once.
        pFixtureDef.shape = pBox2DShape;
        body.createFixture(pFixtureDef);
        pFixtureDef.shape = null;
        pBox2DShape.dispose();
        return body;
    }
}
