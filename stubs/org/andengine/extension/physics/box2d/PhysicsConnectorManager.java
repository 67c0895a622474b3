// Stand-in for AndEngine's PhysicsConnectorManager: the registered connectors, searchable by shape.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.physics.box2d.Body;

import java.util.ArrayList;

import org.andengine.entity.IEntity;

public class PhysicsConnectorManager extends ArrayList<PhysicsConnector> {

    private static final long serialVersionUID = 1L;

    /** Null when no connector has this shape. */
    public PhysicsConnector findPhysicsConnectorByShape(final IEntity pShape) {
        for (final PhysicsConnector connector : this) {
            if (connector.getShape() == pShape) {
                return connector;
            }
        }
        return null;
    }

    /** Null when no connector has this shape. */
    public Body findBodyByShape(final IEntity pShape) {
        final PhysicsConnector connector = findPhysicsConnectorByShape(pShape);
        return connector == null ? null : connector.getBody();
    }
}
