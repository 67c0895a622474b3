// Stand-in for AndEngine's Line (no drawing): x,y is the first end, width/height run to the second.
package org.andengine.entity.primitive;

import org.andengine.entity.shape.Shape;
import org.andengine.opengl.vbo.DrawType;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Line extends Shape {

    public Line(final float pX1, final float pY1, final float pX2, final float pY2, final float pLineWidth,
                final VertexBufferObjectManager pVertexBufferObjectManager, final DrawType pDrawType) {
        super(pX1, pY1, pX2 - pX1, pY2 - pY1);
    }

    public float getX1() {
        return mX;
    }

    public float getY1() {
        return mY;
    }

    public float getX2() {
        return mX + mWidth;
    }

    public float getY2() {
        return mY + mHeight;
    }
}
