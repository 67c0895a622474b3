/*
 * Builds two tiled toggle icons, music at y 120 and sound at y 260, each starting on the frame for
 * its stored pref. A tap flips the frame and writes the new value through GameOptions; for music
 * it also plays or pauses the menu track at once. The back key goes to SceneManager, which returns
 * to the menu that stayed loaded underneath.
 */
package com.norvino.game.PoolBall.scene;

import com.norvino.game.PoolBall.base.BaseScene;
import com.norvino.game.PoolBall.extra.GameOptions;
import com.norvino.game.PoolBall.extra.SoundHandler;
import com.norvino.game.PoolBall.manager.SceneManager;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;

/**
 * The music and sound toggles. Frame 0 of each icon shows on and frame 1 off. The back key
 * returns to the menu.
 */
public class SettingsScene extends BaseScene {

    @Override
    public void createScene() {
        attachChild(new Sprite(0, 0, resourceManager.backgroundSettingsSceneRegion, vertexBufferObjectManager));
        createToggleSprite(resourceManager.musicIconRegion, GameOptions.getInstance().getMusicPrefs(), 120);
        createToggleSprite(resourceManager.soundIconRegion, GameOptions.getInstance().getSoundPrefs(), 260);
    }

    private void createToggleSprite(final ITiledTextureRegion iconRegion, final boolean isOn, final float posY) {
        final TiledSprite toggleSprite = new TiledSprite(0, 0, iconRegion, vertexBufferObjectManager) {

            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
                                         final float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionUp()) {
                    // Frame 1 means the setting was off, so this tap turns it on; true here is the
                    // new state.
                    final boolean isTurnedOn = getCurrentTileIndex() == 1;
                    setCurrentTileIndex(isTurnedOn ? 0 : 1);

                    if (iconRegion == resourceManager.musicIconRegion) {
                        // The menu track follows the toggle right away and is paused rather than
                        // stopped, so turning music on again resumes it.
                        GameOptions.getInstance().setMusicPrefs(isTurnedOn);
                        if (isTurnedOn)
                            resourceManager.menuMusic.play();
                        else
                            resourceManager.menuMusic.pause();
                    } else {
                        GameOptions.getInstance().setSoundPrefs(isTurnedOn);
                    }

                    // The pref is read after the write, so turning sound on plays a click and
                    // turning it off stays silent.
                    if (GameOptions.getInstance().getSoundPrefs())
                        SoundHandler.getInstance().playBtnClickSound();
                }

                return true;
            }
        };
        // The starting frame comes from the stored pref: 0 when on, 1 when off.
        toggleSprite.setCurrentTileIndex(isOn ? 0 : 1);
        toggleSprite.setPosition(camera.getWidth() / 2 - toggleSprite.getWidth() / 2, posY);
        registerTouchArea(toggleSprite);
        attachChild(toggleSprite);
    }

    @Override
    public void onBackKeyPressed() {
        SceneManager.getInstance().loadMenuScne(engine);
    }

    @Override
    public SceneManager.SceneType getSceneType() {
        return SceneManager.SceneType.SCENE_SETTINGS;
    }

    @Override
    public void disposeScene() {
        detachSelf();
        dispose();
    }
}
