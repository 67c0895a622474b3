// Stand-in for AndEngine's SoundManager: the list of sounds made by SoundFactory.
package org.andengine.audio.sound;

import java.util.ArrayList;
import java.util.List;

public class SoundManager {

    private final List<Sound> mSounds = new ArrayList<>();

    public void add(final Sound pSound) {
        mSounds.add(pSound);
    }

    public boolean remove(final Sound pSound) {
        return mSounds.remove(pSound);
    }
}
