package com.norvino.game.PoolBall.extra;

import android.content.Context;
import android.content.SharedPreferences;

import com.norvino.game.PoolBall.manager.ResourceManager;

/**
 * The sound and music settings, kept in the activity's SharedPreferences and read there each
 * time. Both are on until the player turns them off.
 */
public class GameOptions {

    private static final GameOptions INSTANCE = new GameOptions();
    private static final String PREFS_NAME = "game_options", SOUND_KEY = "sound", MUSIC_KEY = "music";

    public static GameOptions getInstance() {
        return INSTANCE;
    }

    private SharedPreferences getPrefs() {
        return ResourceManager.getInstance().gameActivity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean getSoundPrefs() {
        return getPrefs().getBoolean(SOUND_KEY, true);
    }

    public void setSoundPrefs(boolean isOn) {
        getPrefs().edit().putBoolean(SOUND_KEY, isOn).apply();
    }

    public boolean getMusicPrefs() {
        return getPrefs().getBoolean(MUSIC_KEY, true);
    }

    public void setMusicPrefs(boolean isOn) {
        getPrefs().edit().putBoolean(MUSIC_KEY, isOn).apply();
    }
}
