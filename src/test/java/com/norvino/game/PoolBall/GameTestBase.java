/*
 * Launches the app from its launcher intent before each test and tears it down after. It gives
 * tests player-level actions: touches in 800×480 camera coordinates scaled to the view, the back
 * key, and time advanced on Robolectric's main Looper. Touch and back each idle 20 ms afterwards
 * so the engine handles them before the next step. GameScene's private fields are read by
 * reflection to reach balls, bodies and the cue.
 */
package com.norvino.game.PoolBall;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.physics.box2d.Body;
import com.norvino.game.PoolBall.manager.ResourceManager;
import com.norvino.game.PoolBall.scene.GameScene;

import java.lang.reflect.Field;
import java.time.Duration;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts GameActivity from its launcher intent and plays it as a player does: touches on the
 * content view in camera coordinates, the back key, and game time passing on the main Looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {

    protected ActivityController<GameActivity> controller;
    protected GameActivity activity;
    protected final ResourceManager rm = ResourceManager.getInstance();

    @Before
    @SuppressWarnings("unchecked")
    public void launch() throws Exception {
        final Context context = RuntimeEnvironment.getApplication();
        // The activity class comes from the launch intent's component, so the test starts whatever
        // the manifest marks as launcher. setup() takes it through create, start and resume.
        final Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        final Class<GameActivity> launcher = (Class<GameActivity>) Class.forName(intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(launcher, intent).setup();
        activity = controller.get();
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    protected void idle(double seconds) {
        // Time is rounded to whole milliseconds, e.g. 0.016 s becomes 16 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.round(seconds * 1000)));
    }

    protected Scene scene() {
        return activity.getEngine().getScene();
    }

    protected void touch(float x, float y, int action) {
        final View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // A view not yet laid out reports size 0, so scale 1 is used instead. With a 1600-wide
        // view, x 400 is sent as 800.
        final float sx = view.getWidth() == 0 ? 1 : view.getWidth() / 800f;
        final float sy = view.getHeight() == 0 ? 1 : view.getHeight() / 480f;
        final long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x * sx, y * sy, 0));
        idle(0.02);
    }

    protected void tap(float x, float y) {
        touch(x, y, MotionEvent.ACTION_DOWN);
        touch(x, y, MotionEvent.ACTION_UP);
    }

    protected void back() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(0.02);
    }

    /** From the splash to the menu, then Play and a mode: timed or untimed. */
    protected GameScene startGame(boolean timed) {
        idle(2.1);
        tap(400, 135);
        // 185 is the y of the timed mode button and 265 the y of the untimed one.
        tap(400, timed ? 185 : 265);
        return (GameScene) scene();
    }

    /**
     * Searches direct children only and returns the first Sprite using that exact region object,
     * or null.
     */
    protected Sprite sprite(IEntity parent, ITextureRegion region) {
        for (int i = 0; i < parent.getChildCount(); i++)
            if (parent.getChildByIndex(i) instanceof Sprite && ((Sprite) parent.getChildByIndex(i)).getTextureRegion() == region)
                return (Sprite) parent.getChildByIndex(i);
        return null;
    }

    @SuppressWarnings("unchecked")
    protected static <T> T field(Object object, String name) {
        try {
            // The field is always looked up on GameScene, whatever object is passed. A missing
            // field fails the test with an AssertionError.
            final Field field = GameScene.class.getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(object);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    protected Body body(int ball) {
        // Indexed by ball number; tests treat 16 as the cue ball.
        return GameTestBase.<Body[]>field(scene(), "BALLS_BODY")[ball];
    }

    /** Puts every object ball into the upper-left pocket and shoots: the game is won once all stop. */
    protected void pocketEveryBallAndShoot() {
        // 88 / 32 puts each body at 2.75 m, i.e. (88, 88) px near the upper-left pocket. The
        // half-second idle lets the balls drop before Go.
        for (int i = 1; i <= 15; i++)
            body(i).setTransform(88 / 32f, 88 / 32f, 0);
        idle(0.5);
        tap(763, 435);
    }

    /** Plays on until every ball has stopped and the cue is back, at most the given seconds. */
    protected void playUntilCueReturns(double maxSeconds) {
        final Sprite cue = field(scene(), "cueSprite");
        // Polls in 0.5 s steps, so it may run up to half a second past the moment the cue returns.
        for (double t = 0; t < maxSeconds && !cue.isVisible(); t += 0.5)
            idle(0.5);
        assertTrue("the cue returns once all balls have stopped", cue.isVisible());
    }
}
