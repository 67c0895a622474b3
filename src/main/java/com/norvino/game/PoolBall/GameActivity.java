/*
 * Boots the game through the engine's lifecycle. onCreateEngineOptions builds the fixed landscape
 * camera, and onCreateResources hands the engine, activity, camera and buffer manager to
 * ResourceManager before any scene exists. onCreateScene lets SceneManager build the splash, and
 * onPopulateScene arms a one-shot 2 s timer that switches to the menu. The back key is routed to
 * whichever scene is current, and the pause flag follows the activity's own pause and resume.
 */
package com.norvino.game.PoolBall;

import android.view.KeyEvent;

import com.norvino.game.PoolBall.manager.ResourceManager;
import com.norvino.game.PoolBall.manager.SceneManager;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.ui.IGameInterface.OnCreateResourcesCallback;
import org.andengine.ui.IGameInterface.OnCreateSceneCallback;
import org.andengine.ui.IGameInterface.OnPopulateSceneCallback;
import org.andengine.ui.activity.BaseGameActivity;

/**
 * The launcher activity. It sets up the 800x480 camera, hands the engine to ResourceManager, shows
 * the splash scene and, about 2 s later, the main menu.
 */
public class GameActivity extends BaseGameActivity {

    private static final float CAMERA_WIDTH = 800, CAMERA_HEIGHT = 480;

    /**
     * Set while the activity is paused. GameScene reads it every frame and pauses the game.
     */
    public boolean isGamePaused;
    private BoundCamera camera;

    @Override
    public EngineOptions onCreateEngineOptions() {
        // Kept in a field because onCreateResources passes this same camera on to ResourceManager,
        // where every BaseScene picks it up.
        camera = new BoundCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
        // RatioResolutionPolicy keeps the 800:480 ratio on any screen and letterboxes the rest, so
        // scene code can lay out in fixed camera pixels.
        EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED,
                new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), camera);
        // Music and sound must be requested here, or the engine has no managers for
        // ResourceManager to load the tracks and effects into.
        engineOptions.getAudioOptions().setNeedsMusic(true).setNeedsSound(true);
        return engineOptions;
    }

    @Override
    public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) {
        // Must run first, because BaseScene's constructor and the other singletons read these
        // objects from ResourceManager.
        ResourceManager.prepareManager(mEngine, this, camera, getVertexBufferObjectManager());
        ResourceManager.getInstance().loadFontResources();
        pOnCreateResourcesCallback.onCreateResourcesFinished();
    }

    @Override
    public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) {
        // SceneManager hands the splash to the engine through this callback itself.
        SceneManager.getInstance().createSplashScene(pOnCreateSceneCallback);
    }

    @Override
    public void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) {
        mEngine.registerUpdateHandler(new TimerHandler(2f, new ITimerCallback() {

            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) {
                // Unregistered inside its own callback so the menu is created once rather than
                // every 2 s.
                mEngine.unregisterUpdateHandler(pTimerHandler);
                SceneManager.getInstance().createMenuScene();
            }
        }));
        pOnPopulateSceneCallback.onPopulateSceneFinished();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consumed for every scene, so the back key never closes the activity by default; each
            // scene decides, and the menu, for example, asks first in a dialog.
            SceneManager.getInstance().getCurrentScene().onBackKeyPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isGamePaused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isGamePaused = false;
    }
}
