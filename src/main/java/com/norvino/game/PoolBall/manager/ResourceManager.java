/*
 * Loads, holds and frees the game's textures, font and audio through one shared instance that
 * scenes read from public fields. prepareManager must run first, because every load method reads
 * gameActivity and loadAudios reads engine. Each scene's loader sets the factory's global asset
 * base path and declares regions on fresh atlases. Buildable atlases are then packed and uploaded
 * with load; the splash atlas places its one image by hand. Each unload method frees its atlases,
 * so regions from them are only valid between a scene's load and unload calls.
 */
package com.norvino.game.PoolBall.manager;

import android.graphics.Color;

import com.norvino.game.PoolBall.GameActivity;

import java.io.IOException;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.Engine;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder.TextureAtlasBuilderException;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.debug.Debug;

/**
 * The single instance is made eagerly in INSTANCE and handed out by getInstance, so every scene
 * shares the same region, audio and engine fields.
 */
public class ResourceManager {
	// Public font size to be accessible from game scene and loading scene
	public static final float fontSize = 40f;
	/**
	 * The only atlas here that is not buildable: its one region is placed at a fixed position and
	 * no packing step runs.
	 */
	private BitmapTextureAtlas splashSceneTextureAtlas;
	/**
	 * Each scene atlas is 1024 by 1024 and is made again on every call to its loader, so the field
	 * holds the atlas from the latest load.
	 */
	private BuildableBitmapTextureAtlas menuSceneTextureAtlas;
	private BuildableBitmapTextureAtlas resultSceneTextureAtlas;
	
	private BuildableBitmapTextureAtlas settingsSceneTextureAtlas;
	private BuildableBitmapTextureAtlas helpSceneTextureAtlas;
	
	public ITextureRegion backgroundResultSceneRegion;
	public ITextureRegion backgroundResultSceneRegion2;
	public ITextureRegion retryRegion;
		
	private static final ResourceManager INSTANCE = new ResourceManager();
	public ITextureRegion splashRegion;
	public ITextureRegion backgroundMenuSceneRegion;
	public ITextureRegion playMenuRegion;
	public ITextureRegion helpMenuRegion;
	public ITextureRegion settingsMenuRegion;
	public ITextureRegion quitMenuRegion;
	public ITextureRegion  menu_confirmDialogBGRegion;
	public ITextureRegion  menu_dialogPositiveBtnRegion;
	public ITextureRegion  menu_dialogNegativeBtnRegion;
	public ITextureRegion backgroundSettingsSceneRegion;
	public ITiledTextureRegion  musicIconRegion;	
	public ITiledTextureRegion  soundIconRegion;
	
	public ITextureRegion backgroundHelpSceneRegion;
	
	// -------------------------------------------------------------------------------------------
	//  Game scene regions
	// -------------------------------------------------------------------------------------------
	
	private BuildableBitmapTextureAtlas gameSceneAtlas1;
	private BuildableBitmapTextureAtlas gameSceneAtlas2;
	private BuildableBitmapTextureAtlas gameSceneAtlas3;
	private BuildableBitmapTextureAtlas ballAtlas1;
	private BuildableBitmapTextureAtlas ballAtlas2;
	private BuildableBitmapTextureAtlas ballAtlas3;
	
	public ITextureRegion  aimBallRegion;
	public ITextureRegion  aimCueRegion;
	public ITiledTextureRegion  cueRegion;
	public ITextureRegion downLeftBorderRegion;
	public ITextureRegion downRightBorderRegion;
	public ITextureRegion  gameBackRegion;
	public ITextureRegion  goBtnRegion;
	public ITextureRegion holeRegion;
	public ITextureRegion leftBorderRegion;
	public ITextureRegion meterRegion;
	public ITextureRegion meterIndicatorRegion;
	public ITextureRegion rightBorderRegion;
	public ITextureRegion rotationAnticlockRegion;
	public ITextureRegion rotationClockRegion;
	public ITextureRegion upperLeftBorderRegion;
	public ITextureRegion upperRightBorderRegion;
	public ITextureRegion  ball_region_shadow;
	/**
	 * Sized 17 so ball numbers index it directly: slots 1 to 16 are filled by
	 * loadGameSceneGraphics and slot 0 is never assigned, so it stays null.
	 */
	public ITiledTextureRegion[] BALLS_REGION;
	public ITextureRegion btnWithTimeRegion;
	public ITextureRegion btnWithoutTimeRegion;
	public ITextureRegion btnScoreRegion;
	public ITextureRegion  game_confirmDialogBGRegion;
	public ITextureRegion  game_dialogPositiveBtnRegion;
	public ITextureRegion  game_dialogNegativeBtnRegion;
	public ITextureRegion pauseRegion;
	public ITextureRegion  scoreBGRegion;
	public ITextureRegion resumeRegion;
	public ITextureRegion  pointerRegion;
	
	// -------------------------------------------------------------------------------------------
	//  Audio regions
	// -------------------------------------------------------------------------------------------
	
	public Sound ballHitSound;
	public Sound cueHitSound;
	public Sound pocketHitSound;
	public Music galleryMusic;
	public Music menuMusic;
	public Sound btnClickSound;
	
	// -------------------------------------------------------------------------------------------
	//  Engine, camera and font
	// -------------------------------------------------------------------------------------------
	
	public BoundCamera camera;
	public VertexBufferObjectManager vertexBufferObjectManager;
	public Font font;
	/**
	 * Declared as ITexture but holds the 256 by 256 bitmap atlas that the font's glyphs are drawn
	 * into.
	 */
	public ITexture fontTexture;
	public Engine engine;
	public GameActivity gameActivity;
	
	public void loadSplashSceneResources() {
		// The base path is static state on the factory, shared by every loader, so it must be set
		// before each batch of createFromAsset calls; a stale path would look up the file in
		// another scene's folder.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/splash/");
		// A 1024 by 1024 atlas with premultiplied-alpha bilinear filtering; the splash image is
		// put at 0,0, so it must fit in that size.
		splashSceneTextureAtlas = new BitmapTextureAtlas(gameActivity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		splashRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(splashSceneTextureAtlas, gameActivity, "splash.png", 0, 0);
		// No build step runs here: a plain atlas already has the image's position, so load uploads
		// it at once.
		splashSceneTextureAtlas.load();
	}
	
	public void loadFontResources() {
		FontFactory.setAssetBasePath("font/");
		// A repeating-wrap texture with bilinear filtering holds the font's glyph images.
		fontTexture = new BitmapTextureAtlas(gameActivity.getTextureManager(), 256, 256, TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);
		// Creates the font at fontSize, the value shared with other scenes, with antialiasing on
		// and white glyphs, read from the font asset folder.
		font = FontFactory.createFromAsset(gameActivity.getFontManager(), fontTexture, gameActivity.getAssets(), "Exo-Bold.otf", fontSize, true, Color.WHITE);
		// The font texture is only uploaded once load is called; before that, text drawn with it
		// does not show.
		font.load();
	}
	
	public void loadMenuSceneResources() {
		loadMenuSceneGraphics();
	}
	
	public void loadGameSceneResources() {
		loadGameSceneGraphics();
	}
	
	public void loadResultSceneResources() {
		// The atlas is made before the base path is set; this is fine because the path is only
		// read by the createFromAsset calls below.
		resultSceneTextureAtlas = new BuildableBitmapTextureAtlas(gameActivity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/result_scene/");
		backgroundResultSceneRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(resultSceneTextureAtlas, gameActivity, "back.png");
		backgroundResultSceneRegion2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(resultSceneTextureAtlas, gameActivity, "back2.png");
		retryRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(resultSceneTextureAtlas, gameActivity, "retry_button.png");

		
		try {
			// build packs all regions declared above into the atlas with the black-pawn method.
			// The three arguments are the builder's border spacing, spacing between sources and
			// padding around each source, here 0, 0 and 1 pixel.
			this.resultSceneTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
			// load comes after build because only build gives each region its place in the atlas.
			this.resultSceneTextureAtlas.load();
		} catch (final TextureAtlasBuilderException e) {
			// If packing fails, load is skipped and the error is only logged. The region fields
			// stay set, but their atlas is never uploaded.
			Debug.e(e);
		}
	}
	
	/**
	 * Called only through loadMenuSceneResources. It follows the same make, declare, build and
	 * load steps as the other buildable scene atlases.
	 */
	private void loadMenuSceneGraphics() {
		menuSceneTextureAtlas = new BuildableBitmapTextureAtlas(gameActivity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/menu_scene/");
		backgroundMenuSceneRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuSceneTextureAtlas, gameActivity, "menu_back.png");
		playMenuRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuSceneTextureAtlas, gameActivity, "play_button.png");
		helpMenuRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuSceneTextureAtlas, gameActivity, "help_button.png");
		settingsMenuRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuSceneTextureAtlas, gameActivity, "settings_button.png");
		quitMenuRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuSceneTextureAtlas, gameActivity, "quit_button.png");
		// The menu's dialog images get their own regions here, separate from the game scene's,
		// because each region belongs to the atlas it was declared on.
		menu_confirmDialogBGRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuSceneTextureAtlas, gameActivity, "confirm_dialog_BG.png");
		menu_dialogPositiveBtnRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuSceneTextureAtlas, gameActivity, "dialog_positive_btn.png");
		menu_dialogNegativeBtnRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuSceneTextureAtlas, gameActivity, "dialog_negative_btn.png");

		try {
			this.menuSceneTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
			this.menuSceneTextureAtlas.load();
		} catch (final TextureAtlasBuilderException e) {
			Debug.e(e);
		}
	}
	
	public void loadSettingsSceneResources() {
		settingsSceneTextureAtlas = new BuildableBitmapTextureAtlas(gameActivity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/settings_scene/");
		backgroundSettingsSceneRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(settingsSceneTextureAtlas, gameActivity, "settings_back.png");
		// Tiled as 2 columns by 1 row, so music.png is split into two equal frames side by side;
		// for example, a 200 pixel wide image gives two 100 pixel frames.
		musicIconRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(settingsSceneTextureAtlas, gameActivity, "music.png", 2, 1);
		soundIconRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(settingsSceneTextureAtlas, gameActivity, "sound.png", 2, 1);

		
		try {
			this.settingsSceneTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
			this.settingsSceneTextureAtlas.load();
		} catch (final TextureAtlasBuilderException e) {
			Debug.e(e);
		}
	}
	
	public void loadHelpSceneResources() {
		// Holds only one image, the help background, yet it still uses a full 1024 by 1024
		// buildable atlas and the same build and load steps.
		helpSceneTextureAtlas = new BuildableBitmapTextureAtlas(gameActivity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/help_scene/");
		backgroundHelpSceneRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(helpSceneTextureAtlas, gameActivity, "help_back.png");

		try {
			this.helpSceneTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
			this.helpSceneTextureAtlas.load();
		} catch (final TextureAtlasBuilderException e) {
			Debug.e(e);
		}
	}
	
	/**
	 * Called only through loadGameSceneResources. It spreads the game regions over gameSceneAtlas1
	 * and gameSceneAtlas2 and puts all sixteen ball sheets on ballAtlas1. gameSceneAtlas3,
	 * ballAtlas2 and ballAtlas3 get no regions but are still built and loaded below.
	 */
	private void loadGameSceneGraphics() {
		// Set once for the whole method, since every game asset below is read from the same
		// folder.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/game_scene/");
		this.gameSceneAtlas1 = new BuildableBitmapTextureAtlas(this.gameActivity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.gameSceneAtlas2 = new BuildableBitmapTextureAtlas(this.gameActivity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.ballAtlas1 = new BuildableBitmapTextureAtlas(gameActivity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.ballAtlas2 = new BuildableBitmapTextureAtlas(gameActivity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.ballAtlas3 = new BuildableBitmapTextureAtlas(gameActivity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.gameSceneAtlas3 = new BuildableBitmapTextureAtlas(this.gameActivity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
		this.aimBallRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.gameSceneAtlas1, this.gameActivity, "aim_ball.png");
		this.aimCueRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.gameSceneAtlas1, this.gameActivity, "aim_cue.png");
		// Tiled as 1 column by 4 rows, so the cue image is cut into four frames stacked top to
		// bottom.
		this.cueRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.gameSceneAtlas1, this.gameActivity, "cue.png", 1, 4);
		this.downLeftBorderRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.gameSceneAtlas2, this.gameActivity, "DL_border.png");
		this.downRightBorderRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.gameSceneAtlas2, this.gameActivity, "DR_border.png");
		this.gameBackRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.gameSceneAtlas1, this.gameActivity, "game_back.png");
		this.goBtnRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.gameSceneAtlas1, this.gameActivity, "go_btn.png");
		this.holeRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.gameSceneAtlas2, this.gameActivity, "hole.png");
		this.leftBorderRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.gameSceneAtlas2, this.gameActivity, "L_border.png");
		this.meterRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.gameSceneAtlas1, this.gameActivity, "meter.png");
		this.meterIndicatorRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.gameSceneAtlas1, this.gameActivity, "meter_indicator.png");
		this.rightBorderRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.gameSceneAtlas2, this.gameActivity, "R_border.png");
		this.rotationAnticlockRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.gameSceneAtlas1, this.gameActivity, "rotation_anticlock.png");
		this.rotationClockRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.gameSceneAtlas1, this.gameActivity, "rotation_clock.png");
		this.upperLeftBorderRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.gameSceneAtlas2, this.gameActivity, "UL_border.png");
		this.upperRightBorderRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.gameSceneAtlas2, this.gameActivity, "UR_border.png");
		this.ball_region_shadow = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameSceneAtlas2, gameActivity, "ball_shadow.png");
		this.BALLS_REGION = new ITiledTextureRegion[17];
		// Counts from 1 to 16, so file ball_n.png lands in slot n.
		for (int i = 1; i <= 16; i++) {
			String filePath = "ball_" + i + ".png";
			// Each ball sheet is cut into 6 columns by 3 rows, which gives 18 frames per ball. All
			// sixteen sheets must fit together, with their padding, on the one 1024 by 1024
			// ballAtlas1, or its build fails.
			this.BALLS_REGION[i] = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(ballAtlas1, gameActivity, filePath, 6, 3);
		}
		
		this.btnWithTimeRegion =  BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.gameSceneAtlas2, this.gameActivity, "btn_with_time.png");
		this.btnWithoutTimeRegion =  BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.gameSceneAtlas2, this.gameActivity, "btn_without_time.png");
		this.btnScoreRegion =  BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.gameSceneAtlas2, this.gameActivity, "btn_score.png");
		this.game_confirmDialogBGRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameSceneAtlas2, gameActivity, "confirm_dialog_BG_game.png");
		this.game_dialogPositiveBtnRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameSceneAtlas2, gameActivity, "dialog_positive_btn.png");
		this.game_dialogNegativeBtnRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameSceneAtlas2, gameActivity, "dialog_negative_btn.png");
		this.pauseRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameSceneAtlas2, gameActivity, "pause.png");
		this.resumeRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameSceneAtlas2, gameActivity, "continue_button.png");
		this.pointerRegion =  BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.gameSceneAtlas2, this.gameActivity, "pointer.png");
		this.scoreBGRegion =  BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.gameSceneAtlas2, this.gameActivity, "score_BG.png");
		
		// One try block covers all the builds and loads. If any build throws, the builds after it
		// and every load are skipped, so no game atlas is uploaded.
		try {
			this.gameSceneAtlas1.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
			this.gameSceneAtlas2.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
			this.gameSceneAtlas3.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
			this.ballAtlas1.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
			this.ballAtlas2.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
			this.ballAtlas3.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
			
			// All six builds finish before any load, so a packing failure on a later atlas stops
			// the earlier ones from being uploaded as well.
			this.gameSceneAtlas1.load();
			this.gameSceneAtlas2.load();
			this.gameSceneAtlas3.load();
			this.ballAtlas1.load();
			this.ballAtlas2.load();
			this.ballAtlas3.load();
		} catch (final TextureAtlasBuilderException e){
			// The error is printed and not thrown again, so the caller goes on as if loading had
			// succeeded.
			e.printStackTrace();

		}
	}
	
	/**
	 * Creates both looping music tracks and the four sounds through the engine's music and sound
	 * managers. It reads engine, so prepareManager must run first, and the objects it makes are
	 * the ones that unloadGameSceneResources stops and frees.
	 */
	public void loadAudios(){
        //Set asset base path
        SoundFactory.setAssetBasePath("mfx/");
        MusicFactory.setAssetBasePath("mfx/");
                    
        try {                
                // If this or the next create call throws, the rest of this block is skipped. The
                // music fields that were not reached keep their old values, which is null on a
                // first load.
                this.galleryMusic = MusicFactory.createMusicFromAsset(this.engine.getMusicManager(), this.gameActivity, "background_music.ogg");
                this.menuMusic = MusicFactory.createMusicFromAsset(this.engine.getMusicManager(), this.gameActivity, "menu_music.ogg");
                
                // The gallery track plays at 0.8 of full volume and repeats until stopped.
                this.galleryMusic.setVolume(0.8f);
                this.galleryMusic.setLooping(true);
                
                // Menu music is created looping but at volume 0, so it plays silently unless its
                // volume is raised elsewhere.
                this.menuMusic.setVolume(0.0f);
                this.menuMusic.setLooping(true);
        } catch (IOException e) {
                e.printStackTrace();
        }
        
        // A separate try block, so a music failure above does not stop the sounds from loading.
        // Inside it, a failure on one sound skips the sounds after it.
        try {
                this.cueHitSound = SoundFactory.createSoundFromAsset(this.engine.getSoundManager(), this.gameActivity, "cue_hit.ogg");
                this.ballHitSound = SoundFactory.createSoundFromAsset(this.engine.getSoundManager(), this.gameActivity, "ball_hit.ogg");
                this.pocketHitSound = SoundFactory.createSoundFromAsset(this.engine.getSoundManager(), this.gameActivity, "pocket_hit.ogg");
                // Turns the pocket sound down to 0.12 of full volume; the other three sounds keep
                // the factory's default volume.
                this.pocketHitSound.setVolume(0.12f);   
                this.btnClickSound = SoundFactory.createSoundFromAsset(this.engine.getSoundManager(), this.gameActivity, "btn_click.ogg");

        } catch (IOException e) {
                e.printStackTrace();
        }
	}
	
	public void unloadSplashSceneResources() {
		// Fails with a null reference if loadSplashSceneResources was never called, since the
		// atlas field is only set there.
		splashSceneTextureAtlas.unload();
		splashRegion = null;
	}
	
	public void unloadMenuSceneResources() {
		// After this the menu regions must not be drawn until loadMenuSceneResources runs again,
		// because it makes a new atlas and new regions.
		menuSceneTextureAtlas.unload();
		backgroundMenuSceneRegion = null;
		playMenuRegion = null;
	}
	
	public void unloadScoreSceneResources() {
	
	}
	
	public void unloadSettingsSceneResources() {
		// Frees the settings atlas; musicIconRegion and soundIconRegion still point into it until
		// the next loadSettingsSceneResources.
		settingsSceneTextureAtlas.unload();
	}
	
	public void unloadModeSceneResources() {

	}

	/**
	 * Frees all six game atlases and every audio object. It dereferences each one, so
	 * loadGameSceneResources and loadAudios must both have completed first. Afterwards the audio
	 * fields are null, and loadAudios must run again before any sound or music is played.
	 */
	public void unloadGameSceneResources() {
		this.gameSceneAtlas1.unload();
		this.gameSceneAtlas2.unload();
		this.gameSceneAtlas3.unload();
		this.ballAtlas1.unload();
		this.ballAtlas2.unload();
		this.ballAtlas3.unload();
		// Playback is stopped before release, so nothing is still playing when the underlying
		// player is freed.
		this.galleryMusic.stop();
		this.menuMusic.stop();
		this.cueHitSound.stop();
		this.ballHitSound.stop();
		this.pocketHitSound.stop();
		this.btnClickSound.stop();
		this.galleryMusic.release();
		this.menuMusic.release();
		this.cueHitSound.release();
		this.ballHitSound.release();
		this.pocketHitSound.release();
		this.btnClickSound.release();
		// Removing the objects from the engine's managers means the managers no longer hold the
		// released objects.
		this.engine.getMusicManager().remove(this.galleryMusic);
		this.engine.getMusicManager().remove(this.menuMusic);
		this.engine.getSoundManager().remove(this.cueHitSound);
		this.engine.getSoundManager().remove(this.ballHitSound);
		this.engine.getSoundManager().remove(this.pocketHitSound);
		this.engine.getSoundManager().remove(this.btnClickSound);
		// Setting the fields to null lets callers test for unloaded audio instead of using
		// released objects.
		this.galleryMusic = null;
		this.menuMusic= null;
		this.cueHitSound = null;
		this.ballHitSound = null;
		this.pocketHitSound = null;
		this.btnClickSound = null;
	}
	
	public void unloadResultSceneResources() {
		// Frees only the result atlas, so its three regions must not be drawn until
		// loadResultSceneResources runs again.
		resultSceneTextureAtlas.unload();
	}
	
	public void unloadHelpSceneResources() {
		// Frees the help atlas; backgroundHelpSceneRegion stays set but is not shown until the
		// help scene is loaded again.
		helpSceneTextureAtlas.unload();
	}
	
	// Hands the engine objects to the singleton instance
	public static void prepareManager(Engine engine, GameActivity gameActivity, BoundCamera camera, VertexBufferObjectManager vertexBufferObjectManager) {
		// Writes straight into the shared instance, so a second call replaces the engine objects
		// for every later load and unload.
		getInstance().engine = engine;
		getInstance().camera = camera;
		getInstance().gameActivity = gameActivity;
		getInstance().vertexBufferObjectManager = vertexBufferObjectManager;
	}
	
	/**
	 * Always returns the same instance, created when the class is first used.
	 */
	public static ResourceManager getInstance() {
		return INSTANCE;
	}
}
