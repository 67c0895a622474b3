// Stand-in for AndEngine's Music (no audio output): playback state only.
package org.andengine.audio.music;

import org.andengine.audio.AudioEntity;

public class Music extends AudioEntity {

    Music() {
    }
}
