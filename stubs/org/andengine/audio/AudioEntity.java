// Stand-in for the common part of AndEngine's Music and Sound (no audio output): playback state only.
package org.andengine.audio;

/**
 * play/resume make it playing, pause makes a playing one paused, stop makes it stopped; after
 * release every call does nothing.
 */
public abstract class AudioEntity {

    private enum State { STOPPED, PLAYING, PAUSED, RELEASED }

    private State mState = State.STOPPED;
    private float mVolume = 1;
    private boolean mLooping;
    private int mPositionMs;
    private int mPlayCount;

    public void play() {
        if (mState != State.RELEASED) {
            mState = State.PLAYING;
            mPlayCount++;
        }
    }

    public void pause() {
        if (mState == State.PLAYING) {
            mState = State.PAUSED;
        }
    }

    public void resume() {
        if (mState != State.RELEASED) {
            mState = State.PLAYING;
        }
    }

    public void stop() {
        if (mState != State.RELEASED) {
            mState = State.STOPPED;
        }
    }

    public void release() {
        mState = State.RELEASED;
    }

    /** Keeps the position only. */
    public void seekTo(final int pMilliseconds) {
        if (mState != State.RELEASED) {
            mPositionMs = pMilliseconds;
        }
    }

    public void setVolume(final float pVolume) {
        if (mState != State.RELEASED) {
            mVolume = pVolume;
        }
    }

    public float getVolume() {
        return mVolume;
    }

    public void setLooping(final boolean pLooping) {
        if (mState != State.RELEASED) {
            mLooping = pLooping;
        }
    }

    public boolean isPlaying() {
        return mState == State.PLAYING;
    }

    /** The number of play() calls that counted, for tests. */
    public int getPlayCount() {
        return mPlayCount;
    }
}
