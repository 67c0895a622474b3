// Stand-in for AndEngine's Sound (no audio output): playback state only.
package org.andengine.audio.sound;

import org.andengine.audio.AudioEntity;

public class Sound extends AudioEntity {

    Sound() {
    }
}
