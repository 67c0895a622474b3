package com.norvino.game.PoolBall.extra;

import android.graphics.PointF;

/**
 * Ball size, distance helpers and the computer's shot choice, all in screen pixels (y grows
 * downward).
 */
public class ComputerShot {

    private static final ComputerShot INSTANCE = new ComputerShot();

    /** On-screen ball radius: the ball art is 20 px across. */
    private static final float BALL_RADIUS = 10f;
    private static final int CUE_BALL = 16;

    private float shotAngle = 0;
    private PointF targetPoint = new PointF(0, 0);

    private ComputerShot() {
    }

    public static ComputerShot getInstance() {
        return INSTANCE;
    }

    public float getBallRadius() {
        return BALL_RADIUS;
    }

    public float point2pointDist(float x1, float y1, float x2, float y2) {
        return (float) Math.sqrt((x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1));
    }

    /**
     * True if P lies on segment AB: |AP| + |PB| exceeds |AB| by less than 0.1 px, which allows
     * for float rounding but rejects points beyond B or behind A.
     */
    public boolean isPointOverLine(float ax, float ay, float bx, float by, float px, float py) {
        final double ap = Math.hypot(px - ax, py - ay);
        final double pb = Math.hypot(bx - px, by - py);
        final double ab = Math.hypot(bx - ax, by - ay);
        return ap + pb - ab < 0.1;
    }

    /**
     * B moved d further along A to B.
     */
    public PointF extndedPointofABatBwithDistD(float ax, float ay, float bx, float by, float d) {
        final float len = point2pointDist(ax, ay, bx, by);
        return new PointF(bx + (bx - ax) / len * d, by + (by - ay) / len * d);
    }

    /** Cue angle in degrees as setRotation takes it: 0 toward +x, 90 toward +y (down). */
    public float getShotAngle() {
        return shotAngle;
    }

    /** The point the cue ball is sent at: the ghost-ball point of the chosen shot. */
    public PointF getTargetPoint() {
        return targetPoint;
    }

    /**
     * Picks a shot for the cue ball (balls[16]) on one of the object balls 1 to 15 into one of
     * the pockets holes[1..6]. A pocketed ball is at (-1,-1). For each ball and pocket the cue
     * ball is sent to the ghost point, two radii behind the ball on the pocket-to-ball line. The
     * score is the cut angle in degrees plus one per ball diameter of travel; a blocked path or a
     * cut of 90 degrees or more adds a large penalty, so such a shot is taken only when no other
     * is left. With no ball on the table the cue aims at pocket 1.
     */
    public void runAI_forBestShot(PointF[] balls, PointF[] holes) {
        final PointF cue = balls[CUE_BALL];
        final float diameter = BALL_RADIUS * 2;
        float bestScore = Float.MAX_VALUE;
        PointF best = new PointF(holes[1].x, holes[1].y);

        for (int i = 1; i <= 15; i++) {
            final PointF ball = balls[i];
            if (isPocketed(ball))
                continue;
            for (int h = 1; h <= 6; h++) {
                final PointF hole = holes[h];
                final float toPocket = point2pointDist(hole.x, hole.y, ball.x, ball.y);
                final PointF ghost = extndedPointofABatBwithDistD(hole.x, hole.y, ball.x, ball.y, diameter);
                final float cueTravel = point2pointDist(cue.x, cue.y, ghost.x, ghost.y);

                // Cut angle: between the cue ball's path and the object ball's path to the pocket.
                final float cut = 180 - Geometry.getInstance().getAngleOfThreePoints(cue, ghost, hole);
                float score = cut + (cueTravel + toPocket) / diameter;
                if (cut >= 90)
                    score += 1000;
                if (isBlocked(balls, i, cue, ghost) || isBlocked(balls, i, ball, hole))
                    score += 1000;

                if (score < bestScore) {
                    bestScore = score;
                    best = ghost;
                }
            }
        }

        targetPoint = best;
        shotAngle = (float) Math.toDegrees(Math.atan2(best.y - cue.y, best.x - cue.x));
    }

    private boolean isPocketed(PointF ball) {
        return ball.x == -1 && ball.y == -1;
    }

    /**
     * True if a ball other than the cue ball and ball skip lies within one diameter of segment
     * from-to, so a ball rolling along it would touch it.
     */
    private boolean isBlocked(PointF[] balls, int skip, PointF from, PointF to) {
        final float dx = to.x - from.x;
        final float dy = to.y - from.y;
        final float lenSq = dx * dx + dy * dy;
        for (int j = 1; j <= 15; j++) {
            final PointF b = balls[j];
            if (j == skip || isPocketed(b))
                continue;
            float t = ((b.x - from.x) * dx + (b.y - from.y) * dy) / lenSq;
            t = Math.max(0, Math.min(1, t));
            if (point2pointDist(b.x, b.y, from.x + t * dx, from.y + t * dy) < BALL_RADIUS * 2)
                return true;
        }
        return false;
    }
}
