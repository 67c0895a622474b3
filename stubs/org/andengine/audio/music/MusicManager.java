// Stand-in for AndEngine's MusicManager: the list of music made by MusicFactory.
package org.andengine.audio.music;

import java.util.ArrayList;
import java.util.List;

public class MusicManager {

    private final List<Music> mMusics = new ArrayList<>();

    public void add(final Music pMusic) {
        mMusics.add(pMusic);
    }

    public boolean remove(final Music pMusic) {
        return mMusics.remove(pMusic);
    }
}
