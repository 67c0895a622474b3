/*
 * Builds the menu from a background and four buttons stacked down the centre, and starts the menu
 * music when the music pref is on. Each button sprite keeps its texture region, and the touch
 * handler compares it with ResourceManager's regions to choose play, help, settings or quit. Quit,
 * from its button or the back key, opens a CameraScene dialog as a child scene: the positive
 * button finishes the activity and the negative one removes the dialog. SceneManager performs the
 * switches to other scenes and disposes this one.
 */
package com.norvino.game.PoolBall.scene;

import com.norvino.game.PoolBall.base.BaseScene;
import com.norvino.game.PoolBall.extra.GameOptions;
import com.norvino.game.PoolBall.extra.SoundHandler;
import com.norvino.game.PoolBall.manager.SceneManager;

import org.andengine.entity.scene.CameraScene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;

/**
 * The main menu: play, help, settings and quit. Quit and the back key ask first in a confirm
 * dialog.
 */
public class MenuScene extends BaseScene {

    private CameraScene confirmExitScene;

    @Override
    public void createScene() {
        attachChild(new Sprite(0, 0, resourceManager.backgroundMenuSceneRegion, vertexBufferObjectManager));

        final ITextureRegion[] btnRegions = {resourceManager.playMenuRegion, resourceManager.helpMenuRegion,
                resourceManager.settingsMenuRegion, resourceManager.quitMenuRegion};
        // The first button sits 100 px from the top, and each next one sits its predecessor's
        // height plus 10 px lower, centred on the camera width.
        float posY = 100;
        for (ITextureRegion btnRegion : btnRegions) {
            final Sprite btnSprite = createMenuBtnSprite(btnRegion);
            btnSprite.setPosition(camera.getWidth() / 2 - btnSprite.getWidth() / 2, posY);
            posY += btnSprite.getHeight() + 10;
            // Registering the sprite is needed as well as attaching it, or onAreaTouched is never
            // called.
            registerTouchArea(btnSprite);
            attachChild(btnSprite);
        }

        // loadAudios leaves the menu track at volume 0; the menu is where it becomes audible.
        resourceManager.menuMusic.setVolume(1f);
        // The volume is set whatever the pref, so the track is audible if the settings toggle
        // later starts it.
        if (GameOptions.getInstance().getMusicPrefs())
            resourceManager.menuMusic.play();
    }

    private Sprite createMenuBtnSprite(final ITextureRegion btnRegion) {

        return new Sprite(0, 0, btnRegion, vertexBufferObjectManager) {

            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
                                         final float pTouchAreaLocalY) {
                // Only the finger lifting acts, so one tap triggers one action; returning true
                // marks every touch on the button as handled.
                if (pSceneTouchEvent.isActionUp()) {
                    if (GameOptions.getInstance().getSoundPrefs())
                        SoundHandler.getInstance().playBtnClickSound();

                    // Identity comparison works because each button was built from one of these
                    // exact ResourceManager fields; any other region falls through to quit.
                    if (btnRegion == resourceManager.playMenuRegion) {
                        // The music is paused before SceneManager unloads the menu and loads the
                        // game.
                        SoundHandler.getInstance().pauseAllMusic();
                        SceneManager.getInstance().loadGameScene(engine);
                    } else if (btnRegion == resourceManager.helpMenuRegion) {
                        SceneManager.getInstance().loadHelpScene(engine);
                    } else if (btnRegion == resourceManager.settingsMenuRegion) {
                        SceneManager.getInstance().loadSettingsScene(engine);
                    } else {
                        confirmQuit();
                    }
                }

                return true;
            }
        };
    }

    private void confirmQuit() {
        // A new dialog scene is built on each call; onBackKeyPressed avoids opening a second one
        // while one is shown.
        confirmExitScene = new CameraScene(camera);
        final Sprite exitConfirmDialogBG = new Sprite(0, 0, resourceManager.menu_confirmDialogBGRegion,
                vertexBufferObjectManager);

        final Sprite dialogBtnPositive = new Sprite(0, 0, resourceManager.menu_dialogPositiveBtnRegion,
                vertexBufferObjectManager) {

            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
                                         final float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionUp()) {
                    if (GameOptions.getInstance().getSoundPrefs())
                        SoundHandler.getInstance().playBtnClickSound();
                    // Closes the activity and so leaves the game.
                    gameActivity.finish();
                }

                return true;
            }
        };

        final Sprite dialogBtnNegative = new Sprite(0, 0, resourceManager.menu_dialogNegativeBtnRegion,
                vertexBufferObjectManager) {

            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
                                         final float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionUp()) {
                    if (GameOptions.getInstance().getSoundPrefs())
                        SoundHandler.getInstance().playBtnClickSound();
                    // Removes the dialog from the menu, then frees it; the next quit builds a
                    // fresh one.
                    clearChildScene();
                    confirmExitScene.dispose();
                }

                return true;
            }
        };

        exitConfirmDialogBG.setPosition(camera.getWidth() / 2 - exitConfirmDialogBG.getWidth() / 2,
                camera.getHeight() / 2 - exitConfirmDialogBG.getHeight() / 2);
        // The dialog is centred on the camera, and both buttons sit 20 px above its bottom edge,
        // one 20 px in from its left side and the other 20 px in from its right.
        final float btnY = (exitConfirmDialogBG.getY() + exitConfirmDialogBG.getHeight()) - dialogBtnPositive.getHeight() - 20;
        dialogBtnPositive.setPosition(exitConfirmDialogBG.getX() + 20, btnY);
        dialogBtnNegative.setPosition(
                (exitConfirmDialogBG.getX() + exitConfirmDialogBG.getWidth()) - dialogBtnNegative.getWidth() - 20, btnY);
        confirmExitScene.registerTouchArea(dialogBtnNegative);
        confirmExitScene.registerTouchArea(dialogBtnPositive);
        confirmExitScene.attachChild(exitConfirmDialogBG);
        confirmExitScene.attachChild(dialogBtnNegative);
        confirmExitScene.attachChild(dialogBtnPositive);
        // The dialog has no background of its own, so the menu stays visible behind it.
        confirmExitScene.setBackgroundEnabled(false);
        // Flags are modal draw, update and touch: the menu still draws underneath, but its updates
        // stop and its buttons get no touches while the dialog is open.
        setChildScene(confirmExitScene, false, true, true);
    }

    @Override
    public void onBackKeyPressed() {
        // With a dialog already open, the back key does nothing.
        if (!hasChildScene())
            confirmQuit();
    }

    @Override
    public SceneManager.SceneType getSceneType() {
        return SceneManager.SceneType.SCENE_MENU;
    }

    @Override
    public void disposeScene() {
        detachSelf();
        dispose();
    }
}
