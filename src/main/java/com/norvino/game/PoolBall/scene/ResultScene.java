/*
 * Picks the background from TempStore's win flag, which is set before SceneManager builds this
 * scene, and adds a retry button near the bottom. Retry and back both hand over to SceneManager,
 * which disposes this scene and unloads its resources before showing the next one.
 */
package com.norvino.game.PoolBall.scene;

import com.norvino.game.PoolBall.base.BaseScene;
import com.norvino.game.PoolBall.extra.GameOptions;
import com.norvino.game.PoolBall.extra.SoundHandler;
import com.norvino.game.PoolBall.extra.TempStore;
import com.norvino.game.PoolBall.manager.SceneManager;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;

/**
 * Shown when a game ends: the won or the lost background, and a retry button that starts a new
 * game. The back key returns to the menu.
 */
public class ResultScene extends BaseScene {

    @Override
    public void createScene() {
        // A win shows backgroundResultSceneRegion and a loss backgroundResultSceneRegion2.
        attachChild(new Sprite(0, 0, TempStore.getInstance().getGameWinStatus() ? resourceManager.backgroundResultSceneRegion
                : resourceManager.backgroundResultSceneRegion2, vertexBufferObjectManager));

        final Sprite retrySprite = new Sprite(0, 0, resourceManager.retryRegion, vertexBufferObjectManager) {

            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
                                         final float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionUp()) {
                    if (GameOptions.getInstance().getSoundPrefs())
                        SoundHandler.getInstance().playBtnClickSound();
                    // loadGameScene sees this scene as current and so unloads the result resources
                    // rather than the menu's.
                    SceneManager.getInstance().loadGameScene(engine);
                }

                return true;
            }
        };
        // Centred horizontally, with its bottom edge 60 px above the bottom of the camera.
        retrySprite.setPosition(camera.getWidth() / 2 - retrySprite.getWidth() / 2,
                camera.getHeight() - retrySprite.getHeight() - 60);
        // Without registration the retry sprite would draw but never receive touches.
        registerTouchArea(retrySprite);
        attachChild(retrySprite);
    }

    @Override
    public void onBackKeyPressed() {
        SceneManager.getInstance().loadMenuScne(engine);
    }

    @Override
    public SceneManager.SceneType getSceneType() {
        return SceneManager.SceneType.SCENE_RESULT;
    }

    @Override
    public void disposeScene() {
        detachSelf();
        dispose();
    }
}
