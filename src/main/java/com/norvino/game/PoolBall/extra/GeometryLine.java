package com.norvino.game.PoolBall.extra;

import android.graphics.PointF;

/**
 * A line given by two points, used by Geometry. Its direction runs from start to end.
 */
public class GeometryLine {

    final PointF start;
    final PointF end;

    public GeometryLine(PointF startPoint, PointF endPoint) {
        start = startPoint;
        end = endPoint;
    }
}
