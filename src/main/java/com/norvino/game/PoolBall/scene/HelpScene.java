/*
 * A full-screen help image. It has no touch areas, so the back key, routed here by GameActivity,
 * is the only way out. SceneManager then unloads the help resources and returns to the menu, which
 * is still loaded.
 */
package com.norvino.game.PoolBall.scene;

import com.norvino.game.PoolBall.base.BaseScene;
import com.norvino.game.PoolBall.manager.SceneManager;

import org.andengine.entity.sprite.Sprite;

/**
 * Shows how to play. The back key returns to the menu.
 */
public class HelpScene extends BaseScene {

    @Override
    public void createScene() {
        attachChild(new Sprite(0, 0, resourceManager.backgroundHelpSceneRegion, vertexBufferObjectManager));
    }

    @Override
    public void onBackKeyPressed() {
        SceneManager.getInstance().loadMenuScne(engine);
    }

    @Override
    public SceneManager.SceneType getSceneType() {
        return SceneManager.SceneType.SCENE_HELP;
    }

    @Override
    public void disposeScene() {
        // Detached before dispose so the engine stops drawing it.
        detachSelf();
        dispose();
    }
}
