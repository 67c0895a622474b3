/*
 * Plays the game end to end through GameTestBase. Each test starts at the splash and acts by taps
 * in camera coordinates, the back key and engine time. It then checks what a player would see
 * through scene children, touch areas, GameScene fields read by reflection, Box2D bodies and the
 * play state of ResourceManager's audio. The helpers here search only the scene's top-level
 * children.
 */
package com.norvino.game.PoolBall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.badlogic.gdx.physics.box2d.Body;
import com.norvino.game.PoolBall.extra.GameOptions;
import com.norvino.game.PoolBall.scene.GameScene;
import com.norvino.game.PoolBall.scene.HelpScene;
import com.norvino.game.PoolBall.scene.MenuScene;
import com.norvino.game.PoolBall.scene.ResultScene;
import com.norvino.game.PoolBall.scene.SettingsScene;
import com.norvino.game.PoolBall.scene.SplashScene;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.IEntity;
import org.andengine.entity.primitive.Line;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.junit.Test;

/**
 * One test for each job the game does, from the launcher intent on. The README's start command.
 */
public class GameActivityTest extends GameTestBase {

    /**
     * Keeps child order. The aim test takes index 2 as the aim line, so it depends on the order in
     * which the game attaches its lines.
     */
    private List<Line> lines(Scene game) {
        final List<Line> lines = new ArrayList<>();
        for (int i = 0; i < game.getChildCount(); i++)
            if (game.getChildByIndex(i) instanceof Line)
                lines.add((Line) game.getChildByIndex(i));
        return lines;
    }

    /**
     * The clock is the first Text whose colour is the Color.RED constant itself, compared by
     * identity. With no such child this returns null, which is how the untimed test shows there is
     * no clock.
     */
    private String clock(Scene game) {
        for (int i = 0; i < game.getChildCount(); i++)
            if (game.getChildByIndex(i) instanceof Text && game.getChildByIndex(i).getColor() == org.andengine.util.color.Color.RED)
                return ((Text) game.getChildByIndex(i)).getText().toString();
        return null;
    }

    /**
     * Box2D works in metres and the game draws at 32 px per metre, so a body at 14.5625 m maps to
     * x 466 px.
     */
    private float ballX(int ball) {
        return body(ball).getPosition().x * 32;
    }

    @Test
    public void startShowsTheSplashThenTheMenu() {
        assertTrue(scene() instanceof SplashScene);
        assertNotNull(sprite(scene(), rm.splashRegion));
        // The 2.1 s idle outlasts the splash. Afterwards the menu has four touch areas and the
        // splash region has been released to null.
        idle(2.1);
        assertTrue(scene() instanceof MenuScene);
        assertEquals(4, scene().getTouchAreas().size());
        assertNull("the splash is unloaded", rm.splashRegion);
        assertTrue(rm.menuMusic.isPlaying());
    }

    @Test
    public void playOpensAGameWithTheModeSelectionInFront() {
        idle(2.1);
        tap(400, 135);
        assertTrue(scene() instanceof GameScene);
        // Play opens the game with a two-button mode choice as its child scene, and the game
        // ignores updates until a mode is picked.
        assertEquals(2, scene().getChildScene().getTouchAreas().size());
        assertTrue(scene().isIgnoreUpdate());
        assertFalse(rm.menuMusic.isPlaying());
    }

    @Test
    public void timedModeCountsDownAndUntimedHasNoClock() {
        final GameScene game = startGame(true);
        assertFalse(game.hasChildScene());
        assertEquals("03:00", clock(game));
        idle(2.05);
        assertEquals("02:59", clock(game));
        assertTrue(rm.galleryMusic.isPlaying());

        // Back and then the leave button return to the menu, and a new untimed game shows no red
        // Text at all.
        back();
        tap(280, 290);
        assertNull(clock(startGame(false)));
    }

    @Test
    public void touchingTheBoardAimsTheCue() {
        final GameScene game = startGame(false);
        final AnimatedSprite cue = field(game, "cueSprite");
        final Sprite pointer = field(game, "pointerCircle");

        // Touching ball 1's centre aims from the cue ball at (212, 216.5) straight at it. A hit on
        // a ball adds the two guide lines, so three lines are present.
        touch(466, 216.5f, MotionEvent.ACTION_DOWN);
        List<Line> lines = lines(game);
        assertEquals("aim line and the two guide lines", 3, lines.size());
        final Line aim = lines.get(2);
        assertEquals(212, aim.getX1(), 0.01);
        assertEquals(216.5, aim.getY1(), 0.01);
        assertTrue("stops short of ball 1", aim.getX2() < 466 - 20);
        assertTrue(pointer.isVisible());
        assertEquals(aim.getX2() + 10, pointer.getX() + 10, 0.5);

        touch(400, 100, MotionEvent.ACTION_MOVE);
        lines = lines(game);
        assertEquals(1, lines.size());
        final Line wallAim = lines.get(0);
        // Similar triangles check the wall case. The aim climbs 216.5 - y2 over its length, and
        // scaling that up to the full 126.5 px climb to y 90 gives the distance to the wall, which
        // must exceed the line by 20 px.
        final float length = (float) Math.hypot(wallAim.getX2() - 212, wallAim.getY2() - 216.5);
        final float toWall = (216.5f - 90) / (216.5f - wallAim.getY2()) * length;
        assertEquals("ends a ball's width short of the top wall", 20, toWall - length, 0.01);
        touch(60, 300, MotionEvent.ACTION_MOVE);
        assertTrue("toward the left", lines(game).get(0).getX2() < 212);
        assertTrue(cue.getRotation() != 0);
    }

    @Test
    public void aimModeButtonsSwitchTheAimTowardOrAwayFromTheTouch() {
        final GameScene game = startGame(false);
        // Aim mode starts toward the touch. The button at (57, 430) flips it away and the one at
        // (650, 425) sets it back; each is checked by which side of the cue ball's y the aim ends
        // on.
        touch(400, 100, MotionEvent.ACTION_DOWN);
        assertTrue("toward the touch", lines(game).get(0).getY2() < 216.5);
        touch(57, 430, MotionEvent.ACTION_DOWN);
        touch(400, 100, MotionEvent.ACTION_DOWN);
        assertTrue("away from the touch", lines(game).get(0).getY2() > 216.5);
        touch(650, 425, MotionEvent.ACTION_DOWN);
        touch(400, 100, MotionEvent.ACTION_DOWN);
        assertTrue(lines(game).get(0).getY2() < 216.5);
    }

    @Test
    public void holdingARotateButtonTurnsTheAim() {
        final GameScene game = startGame(false);
        final AnimatedSprite cue = field(game, "cueSprite");
        // Holding the button at (435, 440) for 1 s at 0.5 degrees per 0.05 s gives about 20 steps,
        // i.e. 10 degrees. Adding 360 before the modulo keeps a negative rotation within 0 to 360.
        touch(435, 440, MotionEvent.ACTION_DOWN);
        idle(1);
        final float turned = (cue.getRotation() + 360) % 360;
        assertEquals("0.5 degrees each 0.05 s", 10, turned, 1);
        touch(435, 440, MotionEvent.ACTION_UP);
        idle(1);
        assertEquals(turned, (cue.getRotation() + 360) % 360, 0.01);
        // Half a second on the other button undoes about 5 degrees, more than the 3 the check
        // asks.
        touch(235, 440, MotionEvent.ACTION_DOWN);
        idle(0.5);
        assertTrue("the other button turns it back", (cue.getRotation() + 360) % 360 < turned - 3);
    }

    @Test
    public void thePowerMeterSetsTheShotStrength() {
        final GameScene game = startGame(false);
        final Sprite indicator = sprite(game, rm.meterIndicatorRegion);
        // A touch at y 220 on the meter puts the indicator at y 215. Of the 47-wide rectangles,
        // only those at or below the indicator are shown.
        touch(735, 220, MotionEvent.ACTION_DOWN);
        assertEquals(215, indicator.getY(), 0.01);
        for (int i = 0; i < game.getChildCount(); i++) {
            final IEntity child = game.getChildByIndex(i);
            if (child instanceof Rectangle && child.getWidth() == 47)
                assertEquals(child.getY() >= indicator.getY(), child.isVisible());
        }

        tap(763, 435);
        final Sprite cue = field(game, "cueSprite");
        // Waiting until the cue hides lets the stroke finish before the velocity is read. Speed is
        // impulse over mass, here 305.04 × 50 / 3000 ≈ 5.08 divided by the cue ball's mass.
        while (cue.isVisible())
            idle(0.016);
        final Body cueBall = body(16);
        // The impulse is the 305 px from the cue ball to the aim's target times meterPos / 3000.
        assertEquals(305.04f * 50 / 3000 / cueBall.getMass(), cueBall.getLinearVelocity().len(), 0.2);
    }

    @Test
    public void theCueBallIsPlacedBeforeTheFirstShotOnly() {
        final GameScene game = startGame(false);
        // Before the first shot a touch places the cue ball: (150, 300) moves body 16 there, and
        // the cue sprite follows so that its tip, 300 px from its x, sits 10 px left of the ball.
        touch(150, 300, MotionEvent.ACTION_DOWN);
        idle(0.05);
        assertEquals(150, ballX(16), 0.01);
        assertEquals(300, body(16).getPosition().y * 32, 0.01);
        assertEquals(140, ((Sprite) field(game, "cueSprite")).getX() + 300 - 10, 0.01);

        tap(763, 435);
        idle(0.1);
        touch(120, 120, MotionEvent.ACTION_DOWN);
        idle(0.05);
        assertEquals(150, ballX(16), 0.01);
    }

    @Test
    public void aShotMovesTheBallsUnderBox2D() {
        final GameScene game = startGame(false);
        final AnimatedSprite cue = field(game, "cueSprite");
        // Aiming at (217, 60) sends the cue ball almost straight up. Sampling y every 0.05 s for 2
        // s records its smallest y, which must stay below the cushion and then grow again by 50
        // px.
        touch(217, 60, MotionEvent.ACTION_DOWN);
        tap(763, 435);
        idle(0.1);
        assertTrue("the stroke plays", cue.getCurrentTileIndex() > 0);
        float minY = 999, y = 0;
        for (int i = 0; i < 40; i++) {
            idle(0.05);
            y = body(16).getPosition().y * 32;
            minY = Math.min(minY, y);
        }
        assertTrue("the cue ball stays on the table", minY > 100);
        assertTrue("and comes back off the top cushion", minY < 150 && y > minY + 50);

        playUntilCueReturns(60);
        touch(466, 216.5f, MotionEvent.ACTION_DOWN);
        tap(763, 435);
        idle(0.1);
        assertTrue("Go works again", cue.getCurrentTileIndex() > 0);
        idle(1.5);
        assertTrue("the cue ball strikes the rack", Math.abs(ballX(1) - 466) > 5);
    }

    @Test
    public void aPocketedBallLeavesTheTable() {
        final GameScene game = startGame(false);
        final PhysicsWorld world = field(game, "physicsWorld");
        final AnimatedSprite ball = GameTestBase.<AnimatedSprite[]>field(game, "BALLS")[1];
        final int bodies = world.getBodyCount();
        // Ball 1 is moved next to the upper-left pocket, then the touches set up a shot along the
        // diagonal through it toward the corner at (70, 70).
        body(1).setTransform(120 / 32f, 120 / 32f, 0);
        touch(150, 150, MotionEvent.ACTION_DOWN);
        touch(70, 70, MotionEvent.ACTION_DOWN);
        tap(763, 435);
        idle(0.5);
        boolean shrank = false;
        // The loop follows the sink animation, a shrink below 0.6 scale with fading alpha, until
        // the sprite loses its parent; 30 ticks of 0.016 s bound the wait.
        for (int i = 0; i < 30 && ball.hasParent(); i++) {
            shrank |= ball.getScaleX() < 0.6f && ball.getAlpha() < 1;
            idle(0.016);
        }
        assertTrue(shrank);
        assertFalse(ball.hasParent());
        assertEquals(bodies - 1, world.getBodyCount());
        assertTrue(rm.pocketHitSound.getPlayCount() > 0);
        assertEquals(1, rm.pocketHitSound.getVolume(), 0);
        playUntilCueReturns(60);
        // Shooting at the corner again pots the cue ball itself. It stays hidden until play stops
        // and then comes back at x 222.
        touch(70, 70, MotionEvent.ACTION_DOWN);
        tap(763, 435);
        idle(1);
        assertFalse(GameTestBase.<AnimatedSprite[]>field(game, "BALLS")[16].isVisible());

        playUntilCueReturns(60);
        assertTrue(GameTestBase.<AnimatedSprite[]>field(game, "BALLS")[16].isVisible());
        assertEquals(222, ballX(16), 0.01);
    }

    private void winGame() {
        startGame(false);
        pocketEveryBallAndShoot();
        idle(5);
    }

    @Test
    public void pocketingTheLastBallWins() {
        winGame();
        assertTrue(scene() instanceof ResultScene);
        assertNotNull(sprite(scene(), rm.backgroundResultSceneRegion));
    }

    @Test
    public void aTimedGameThatRunsOutIsLost() {
        final GameScene game = startGame(true);
        // 181.5 s lets the 3-minute clock reach 00:00. The game then shows a child scene, and 1.1
        // s later the result scene with the losing background.
        idle(181.5);
        assertEquals("00:00", clock(game));
        assertTrue(game.hasChildScene());
        idle(1.1);
        assertTrue(scene() instanceof ResultScene);
        assertNotNull(sprite(scene(), rm.backgroundResultSceneRegion2));
    }

    @Test
    public void theResultSceneRetriesOrGoesBack() {
        winGame();
        // The button at (400, 385) retries and reopens the mode choice. (400, 265) picks untimed,
        // and back from the result returns to the menu with its music.
        tap(400, 385);
        assertTrue(scene() instanceof GameScene);
        assertTrue(scene().hasChildScene());
        tap(400, 265);
        pocketEveryBallAndShoot();
        idle(5);
        assertTrue(scene() instanceof ResultScene);
        back();
        assertTrue(scene() instanceof MenuScene);
        assertTrue(rm.menuMusic.isPlaying());
    }

    @Test
    public void theBackKeyAsksBeforeLeavingAGame() {
        final GameScene game = startGame(true);
        // Back opens a confirm dialog that freezes updates and pauses the music. (520, 290)
        // dismisses it and restores both, and (280, 290) leaves.
        back();
        assertTrue(game.hasChildScene());
        assertTrue(game.isIgnoreUpdate());
        assertFalse(rm.galleryMusic.isPlaying());
        tap(520, 290);
        assertFalse(game.hasChildScene());
        assertFalse(game.isIgnoreUpdate());
        assertTrue(rm.galleryMusic.isPlaying());
        back();
        tap(280, 290);
        assertTrue(scene() instanceof MenuScene);
    }

    @Test
    public void pausingFreezesTheGameBehindTheResumeButton() {
        final GameScene game = startGame(true);
        // An activity pause freezes the game behind a resume button, so the clock text stays fixed
        // over 2 s. Only a tap on resume at (400, 240), after the activity resumes, lets it run
        // on.
        controller.pause();
        idle(0.1);
        assertTrue(game.isIgnoreUpdate());
        assertNotNull(sprite(game.getChildScene(), rm.resumeRegion));
        final String shown = clock(game);
        idle(2);
        assertEquals(shown, clock(game));
        controller.resume();
        tap(400, 240);
        assertFalse(game.hasChildScene());
        idle(2);
        assertFalse(shown.equals(clock(game)));

        tap(30, 30);
        assertTrue(game.isIgnoreUpdate());
        assertFalse(rm.galleryMusic.isPlaying());
        tap(400, 240);
        assertFalse(game.isIgnoreUpdate());
        assertTrue(rm.galleryMusic.isPlaying());
    }

    @Test
    public void settingsTogglesPersistAndTheGameHonoursThem() {
        idle(2.1);
        tap(400, 295);
        assertTrue(scene() instanceof SettingsScene);
        // Touch area 0 is the music toggle and area 1 the sound toggle. Tile 0 shows on and tile 1
        // off, and reopening the settings shows the sound choice kept.
        final TiledSprite music = (TiledSprite) scene().getTouchAreas().get(0);
        assertEquals(0, music.getCurrentTileIndex());
        tap(400, 170);
        tap(400, 310);
        assertEquals(1, music.getCurrentTileIndex());
        assertFalse(rm.menuMusic.isPlaying());
        assertFalse(GameOptions.getInstance().getSoundPrefs());
        back();
        tap(400, 295);
        assertEquals(1, ((TiledSprite) scene().getTouchAreas().get(1)).getCurrentTileIndex());
        back();

        // With sound off, menu clicks and a shot add no plays, and the game's music does not
        // start.
        final int clicks = rm.btnClickSound.getPlayCount();
        tap(400, 135);
        tap(400, 185);
        tap(763, 435);
        idle(1);
        assertEquals(clicks, rm.btnClickSound.getPlayCount());
        assertEquals(0, rm.cueHitSound.getPlayCount());
        assertFalse(rm.galleryMusic.isPlaying());
    }

    @Test
    public void helpOpensAndTheBackKeyReturnsToTheMenu() {
        idle(2.1);
        final Scene menu = scene();
        // Help sits at (400, 215). Back returns the very same menu instance, not a new one.
        tap(400, 215);
        assertTrue(scene() instanceof HelpScene);
        assertNotNull(sprite(scene(), rm.backgroundHelpSceneRegion));
        back();
        assertSame(menu, scene());
    }

    @Test
    public void quitAsksFirst() {
        idle(2.1);
        // Quit at (400, 375) opens a dialog that (520, 290) cancels without finishing. Back on the
        // menu opens it again, and (280, 290) finishes the activity.
        tap(400, 375);
        assertTrue(scene().hasChildScene());
        tap(520, 290);
        assertFalse(scene().hasChildScene());
        assertFalse(activity.isFinishing());
        back();
        tap(280, 290);
        assertTrue(activity.isFinishing());
    }
}
