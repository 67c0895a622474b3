package com.norvino.game.PoolBall.manager;

import com.norvino.game.PoolBall.base.BaseScene;
import com.norvino.game.PoolBall.extra.SoundHandler;
import com.norvino.game.PoolBall.scene.GameScene;
import com.norvino.game.PoolBall.scene.HelpScene;
import com.norvino.game.PoolBall.scene.MenuScene;
import com.norvino.game.PoolBall.scene.ResultScene;
import com.norvino.game.PoolBall.scene.SettingsScene;
import com.norvino.game.PoolBall.scene.SplashScene;

import org.andengine.engine.Engine;
import org.andengine.ui.IGameInterface.OnCreateSceneCallback;

/**
 * Singleton that switches scenes and loads and unloads each scene's resources around the switch.
 * The engine is read from ResourceManager each time, so a new activity's engine is used.
 */
public class SceneManager {

	private static final SceneManager INSTANCE = new SceneManager();

	private BaseScene splashScene;
	private BaseScene menuScene;
	private BaseScene gameScene;
	private BaseScene settingsScene;
	private BaseScene helpScene;
	private BaseScene resultScene;
	private BaseScene currentScene;

	private final ResourceManager resourceManager = ResourceManager.getInstance();

	public enum SceneType {
		SCENE_SPLASH, SCENE_MENU, SCENE_GAME, SCENE_SETTINGS, SCENE_HELP, SCENE_RESULT
	}

	public static SceneManager getInstance() {
		return INSTANCE;
	}

	public BaseScene getCurrentScene() {
		return currentScene;
	}

	private void setScene(BaseScene scene) {
		resourceManager.engine.setScene(scene);
		currentScene = scene;
	}

	public void createSplashScene(OnCreateSceneCallback pOnCreateSceneCallback) {
		resourceManager.loadSplashSceneResources();
		splashScene = new SplashScene();
		splashScene.createScene();
		currentScene = splashScene;
		pOnCreateSceneCallback.onCreateSceneFinished(splashScene);
	}

	/**
	 * Shows the main menu after the splash. The audio is loaded here for the first time.
	 */
	public void createMenuScene() {
		loadAudios();
		showNewMenuScene();
		splashScene.disposeScene();
		splashScene = null;
		resourceManager.unloadSplashSceneResources();
	}

	/**
	 * Starts a new game, from the menu or from the result scene's retry button.
	 */
	public void loadGameScene(Engine mEngine) {
		currentScene.disposeScene();
		if (currentScene == resultScene)
			resourceManager.unloadResultSceneResources();
		else
			resourceManager.unloadMenuSceneResources();
		resourceManager.loadGameSceneResources();
		gameScene = new GameScene();
		gameScene.createScene();
		setScene(gameScene);
	}

	/**
	 * Back to the menu from a game (the exit dialog), from the result scene, or from settings and
	 * help, which leave the menu loaded.
	 */
	public void loadMenuScne(Engine mEngine) {
		if (currentScene == gameScene) {
			leaveGameScene();
		} else if (currentScene == resultScene) {
			resultScene.disposeScene();
			resourceManager.unloadResultSceneResources();
		} else {
			currentScene.disposeScene();
			if (currentScene == settingsScene)
				resourceManager.unloadSettingsSceneResources();
			else
				resourceManager.unloadHelpSceneResources();
			setScene(menuScene);
			return;
		}
		showNewMenuScene();
	}

	/**
	 * Ends a finished game on the result scene, which shows whether it was won.
	 */
	public void loadResultScene(Engine mEngine) {
		leaveGameScene();
		resourceManager.loadResultSceneResources();
		resultScene = new ResultScene();
		resultScene.createScene();
		setScene(resultScene);
	}

	public void loadSettingsScene(Engine mEngine) {
		resourceManager.loadSettingsSceneResources();
		settingsScene = new SettingsScene();
		settingsScene.createScene();
		setScene(settingsScene);
	}

	public void loadHelpScene(Engine mEngine) {
		resourceManager.loadHelpSceneResources();
		helpScene = new HelpScene();
		helpScene.createScene();
		setScene(helpScene);
	}

	/**
	 * unloadGameSceneResources also releases every sound and both music tracks, so they are
	 * loaded again at once for the scenes that follow.
	 */
	private void leaveGameScene() {
		gameScene.disposeScene();
		gameScene = null;
		resourceManager.unloadGameSceneResources();
		loadAudios();
	}

	private void loadAudios() {
		resourceManager.loadAudios();
		// A new gallery track has not played yet: stopped, neither playing (2) nor paused (0).
		SoundHandler.getInstance().setGalleryMusicState(1);
	}

	private void showNewMenuScene() {
		resourceManager.loadMenuSceneResources();
		menuScene = new MenuScene();
		menuScene.createScene();
		setScene(menuScene);
	}
}
