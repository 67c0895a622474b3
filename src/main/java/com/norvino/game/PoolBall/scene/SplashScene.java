/*
 * One splash image is drawn centred on the camera. The back key does nothing here, and disposing
 * detaches the scene before freeing it.
 */
package com.norvino.game.PoolBall.scene;

import com.norvino.game.PoolBall.base.BaseScene;
import com.norvino.game.PoolBall.manager.SceneManager;

import org.andengine.entity.sprite.Sprite;

/**
 * Shown while the game starts, until SceneManager brings up the main menu.
 */
public class SplashScene extends BaseScene {

    @Override
    public void createScene() {
        final Sprite splash = new Sprite(0, 0, resourceManager.splashRegion, vertexBufferObjectManager);
        // Centring subtracts half the sprite's size from half the camera's size, e.g. an 800-wide
        // camera and a 400-wide image give x 200.
        splash.setPosition(camera.getWidth() / 2 - splash.getWidth() / 2, camera.getHeight() / 2 - splash.getHeight() / 2);
        attachChild(splash);
    }

    @Override
    public void onBackKeyPressed() {
    }

    @Override
    public SceneManager.SceneType getSceneType() {
        return SceneManager.SceneType.SCENE_SPLASH;
    }

    @Override
    public void disposeScene() {
        detachSelf();
        dispose();
    }
}
