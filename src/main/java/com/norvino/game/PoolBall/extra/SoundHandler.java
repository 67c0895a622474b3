package com.norvino.game.PoolBall.extra;

import com.norvino.game.PoolBall.manager.ResourceManager;

/**
 * Plays, stops and pauses the sounds and music that ResourceManager loaded, and remembers the
 * gallery music's state: 2 playing, 0 paused, 1 stopped (a newly loaded track). Callers check the
 * sound and music prefs before they call it.
 */
public class SoundHandler {

    private static final SoundHandler INSTANCE = new SoundHandler();
    private int galleryMusicState = 1;

    public static SoundHandler getInstance() {
        return INSTANCE;
    }

    public void playBtnClickSound() {
        ResourceManager.getInstance().btnClickSound.play();
    }

    public void stopAllSound() {
        final ResourceManager resourceManager = ResourceManager.getInstance();
        resourceManager.cueHitSound.stop();
        resourceManager.ballHitSound.stop();
        resourceManager.pocketHitSound.stop();
        resourceManager.btnClickSound.stop();
    }

    public void pauseAllSound() {
        final ResourceManager resourceManager = ResourceManager.getInstance();
        resourceManager.cueHitSound.pause();
        resourceManager.ballHitSound.pause();
        resourceManager.pocketHitSound.pause();
        resourceManager.btnClickSound.pause();
    }

    public void pauseAllMusic() {
        final ResourceManager resourceManager = ResourceManager.getInstance();
        if (resourceManager.galleryMusic.isPlaying()) {
            resourceManager.galleryMusic.pause();
            galleryMusicState = 0;
        }
        if (resourceManager.menuMusic.isPlaying())
            resourceManager.menuMusic.pause();
    }

    public int getGalleryMusicState() {
        return galleryMusicState;
    }

    public void setGalleryMusicState(int galleryMusicState) {
        this.galleryMusicState = galleryMusicState;
    }
}
