package com.norvino.game.PoolBall.extra;

import android.graphics.PointF;

/**
 * Plane geometry for the aim and guide lines, in screen pixels (y grows downward).
 */
public class Geometry {

    private static final Geometry INSTANCE = new Geometry();

    private Geometry() {
    }

    public static Geometry getInstance() {
        return INSTANCE;
    }

    /**
     * Foot of the perpendicular from point onto the (infinite) line through line.start and
     * line.end.
     */
    public PointF getClosestPointOnLine(PointF point, GeometryLine line) {
        final float dx = line.end.x - line.start.x;
        final float dy = line.end.y - line.start.y;
        final float t = ((point.x - line.start.x) * dx + (point.y - line.start.y) * dy) / (dx * dx + dy * dy);
        return new PointF(line.start.x + t * dx, line.start.y + t * dy);
    }

    /**
     * The end moved d further along start to end.
     */
    public PointF getExtendedEndOfLine(GeometryLine line, float d) {
        final float dx = line.end.x - line.start.x;
        final float dy = line.end.y - line.start.y;
        final float len = (float) Math.sqrt(dx * dx + dy * dy);
        return new PointF(line.end.x + dx / len * d, line.end.y + dy / len * d);
    }

    /**
     * The end moved d back toward start.
     */
    public PointF getReducedEndOfLine(GeometryLine line, float d) {
        return getExtendedEndOfLine(line, -d);
    }

    /**
     * The point at signed distance d from start, square to the line. With the unit direction
     * (ux, uy) of start to end, the point is start + d * (-uy, ux): for a line along +x a positive
     * d goes toward +y (down on screen).
     */
    public PointF getPerpendicularPointAtDistance(float d, GeometryLine line) {
        final float dx = line.end.x - line.start.x;
        final float dy = line.end.y - line.start.y;
        final float len = (float) Math.sqrt(dx * dx + dy * dy);
        return new PointF(line.start.x - dy / len * d, line.start.y + dx / len * d);
    }

    /**
     * True if the signed area of triangle abc, (b - a) x (c - a) / 2, is above zero, that is, c
     * lies on the +y side (below on screen) of the direction a to b when that runs along +x.
     */
    public boolean isTriangleAreaPositive(PointF a, PointF b, PointF c) {
        return ((b.x - a.x) * (c.y - a.y) - (b.y - a.y) * (c.x - a.x)) > 0;
    }

    /**
     * The angle abc at b, in degrees from 0 to 180.
     */
    public float getAngleOfThreePoints(PointF a, PointF b, PointF c) {
        final double ux = a.x - b.x, uy = a.y - b.y;
        final double vx = c.x - b.x, vy = c.y - b.y;
        return (float) Math.toDegrees(Math.abs(Math.atan2(ux * vy - uy * vx, ux * vx + uy * vy)));
    }
}
