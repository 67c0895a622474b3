/*
 * Checks rules the end-to-end tests lean on but don't branch through. These are where the aim
 * stops and how the guide lines split, pocket volume and sink time by speed, the music state
 * across pause, game end and retry, and the computer's ghost-ball aim. aimThrough turns a wanted
 * aim line into the touch that produces it, so each aim case starts from a chosen line rather than
 * a raw touch.
 */
package com.norvino.game.PoolBall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.norvino.game.PoolBall.extra.ComputerShot;
import com.norvino.game.PoolBall.extra.SoundHandler;
import com.norvino.game.PoolBall.scene.GameScene;
import com.norvino.game.PoolBall.scene.ResultScene;

import org.andengine.entity.primitive.Line;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;

/**
 * The rules the jobs rest on, where a job test doesn't take their branches.
 */
public class GameRulesTest extends GameTestBase {

    /**
     * The cue ball's starting centre in pixels, which aimThrough solves from.
     */
    private static final float CUE_X = 212, CUE_Y = 216.5f;

    /** Touches the board so that the aim line runs from the cue ball's centre through (px, py). */
    private void aimThrough(float px, float py) {
        final Sprite cue = field(scene(), "cueSprite");
        final float tipX = cue.getX() + 300, tipY = cue.getY() + 5;
        final float len = (float) Math.hypot(px - CUE_X, py - CUE_Y);
        final float dx = (px - CUE_X) / len, dy = (py - CUE_Y) / len;
        // The aim's target lies one cue length (300 px) from the tip, toward the touch.
        final float b = dx * (CUE_X - tipX) + dy * (CUE_Y - tipY);
        final float c = (CUE_X - tipX) * (CUE_X - tipX) + (CUE_Y - tipY) * (CUE_Y - tipY) - 300 * 300;
        // Requiring the point s along the direction to lie 300 px from the tip gives s² + 2bs + c
        // = 0. The larger root picks the crossing beyond the cue ball, toward the touch.
        final float s = (float) (-b + Math.sqrt(b * b - c));
        touch(CUE_X + s * dx, CUE_Y + s * dy, MotionEvent.ACTION_DOWN);
    }

    private Line line(String name) {
        return field(scene(), name);
    }

    private static float length(Line line) {
        return (float) Math.hypot(line.getX2() - line.getX1(), line.getY2() - line.getY1());
    }

    @Test
    public void theAimStopsAtTheNearestBallAndTheGuideLinesSplitByTheCut() {
        startGame(false);
        // Balls 1, 8 and 10 all lie on this line; ball 1 at x 466 is the nearest.
        aimThrough(466, 216.5f);
        // Ball 1's centre is at x 466. The aim ends 30 px short of it and the ghost ball's centre
        // 20 px short, where the two balls touch.
        assertEquals("a ball's width before the contact position", 466 - 30, line("cueLine").getX2(), 0.05);
        final Sprite pointer = field(scene(), "pointerCircle");
        assertEquals("the ghost ball touches ball 1", 446, pointer.getX() + 10, 0.05);
        assertEquals("a straight hit gives the action line all the length", 70, length(line("directionOfAction")), 0.05);
        assertEquals(0, length(line("directionOfReaction")), 0.05);
        assertEquals(line("directionOfAction").getY1(), line("directionOfAction").getY2(), 0.05);

        // Aimed 10 px below ball 1's centre: the ball goes up-right, the cue ball down-right.
        aimThrough(466, 226.5f);
        final Line action = line("directionOfAction"), reaction = line("directionOfReaction");
        assertTrue(action.getY2() < action.getY1() && action.getX2() > action.getX1());
        assertTrue(reaction.getY2() > reaction.getY1() && reaction.getX2() > reaction.getX1());
        // Off-centre, the 70 px of guide length is shared: the object ball's line is the longer
        // one, and the two are perpendicular with a dot product near zero.
        assertEquals(70, length(action) + length(reaction), 0.05);
        assertTrue(length(action) > length(reaction));
        assertEquals("square to each other", 0, (action.getX2() - action.getX1()) * (reaction.getX2() - reaction.getX1())
                + (action.getY2() - action.getY1()) * (reaction.getY2() - reaction.getY1()), 0.5);
    }

    @Test
    public void pocketVolumeAndSinkTimeFollowTheSpeed() {
        final GameScene game = startGame(false);
        final float[] speeds = {0.3f, 1.2f, 2.5f, 6}, volumes = {0.2f, 0.4f, 0.7f, 1}, sinkTimes = {0.07f, 0.07f, 0.1f, 0.15f};
        for (int i = 0; i < speeds.length; i++) {
            final AnimatedSprite ball = GameTestBase.<AnimatedSprite[]>field(game, "BALLS")[i + 1];
            // Just outside the upper-left pocket's sensor, rolling straight at it.
            body(i + 1).setTransform(113 / 32f, 113 / 32f, 0);
            body(i + 1).setLinearVelocity(-speeds[i] * 0.7071f, -speeds[i] * 0.7071f);
            int sinkStart = -1, tick = 0;
            for (; tick < 100 && ball.hasParent(); tick++) {
                idle(0.016);
                // sinkStart is the first tick the sprite shrinks. Counting 0.016 s ticks until it
                // loses its parent measures the sink time.
                if (sinkStart < 0 && ball.getScaleX() < 1)
                    sinkStart = tick;
            }
            assertEquals(volumes[i], rm.pocketHitSound.getVolume(), 0);
            // Removed one update after the sink animation ends.
            assertEquals(sinkTimes[i] + 0.026, (tick - sinkStart) * 0.016, 0.01);
        }
    }

    @Test
    public void galleryMusicPausesWithTheGameAndPlaysAgainInTheNextGame() {
        final SoundHandler soundHandler = SoundHandler.getInstance();
        startGame(true);
        // The state follows playback at each step. Pausing from (30, 30) or the back dialog drops
        // it, resuming restores it, and a retry into a new timed game starts the track again.
        assertEquals(2, soundHandler.getGalleryMusicState());
        tap(30, 30);
        assertEquals(0, soundHandler.getGalleryMusicState());
        tap(400, 240);
        assertEquals(2, soundHandler.getGalleryMusicState());
        back();
        assertEquals(0, soundHandler.getGalleryMusicState());
        assertFalse(rm.galleryMusic.isPlaying());
        tap(520, 290);
        assertTrue(rm.galleryMusic.isPlaying());

        pocketEveryBallAndShoot();
        idle(3);
        assertEquals("paused when the game ends", 0, soundHandler.getGalleryMusicState());
        idle(1.5);
        assertTrue(scene() instanceof ResultScene);
        assertEquals("the track is loaded again, stopped", 1, soundHandler.getGalleryMusicState());
        tap(400, 385);
        tap(400, 185);
        assertEquals(2, soundHandler.getGalleryMusicState());
        assertTrue(rm.galleryMusic.isPlaying());
    }

    @Test
    public void theComputerAimsAGhostBallAtThePocket() {
        // Pockets 1 to 3 lie along y 70 and pockets 4 to 6 along y 373, at x 70, 350 and 630.
        // Every ball not set below stays at (-1, -1).
        final PointF[] balls = new PointF[17], holes = new PointF[7];
        for (int i = 0; i <= 16; i++)
            balls[i] = new PointF(-1, -1);
        for (int i = 0; i <= 6; i++)
            holes[i] = new PointF(70 + (i - 1) % 3 * 280, i <= 3 ? 70 : 373);
        balls[16] = new PointF(200, 200);
        // Ball 5 at (135, 135) sits on the diagonal from the cue ball at (200, 200) to pocket 1 at
        // (70, 70). So the angle is -135 and the ghost ball lies 20 px back along it: 135 + 20/√2
        // ≈ 149.14 on each axis.
        balls[5] = new PointF(135, 135);
        balls[9] = new PointF(350, 150);
        ComputerShot.getInstance().runAI_forBestShot(balls, holes);
        assertEquals("straight at pocket 1", -135, ComputerShot.getInstance().getShotAngle(), 0.01);
        final PointF target = ComputerShot.getInstance().getTargetPoint();
        assertEquals(135 + 20 / Math.sqrt(2), target.x, 0.01);
        assertEquals(target.x, target.y, 0.01);
    }
}
