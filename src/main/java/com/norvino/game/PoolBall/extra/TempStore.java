package com.norvino.game.PoolBall.extra;

/**
 * Carries the result of the finished game over to the result scene.
 */
public class TempStore {

    private static final TempStore INSTANCE = new TempStore();
    private boolean gameWinStatus;

    public static TempStore getInstance() {
        return INSTANCE;
    }

    public boolean getGameWinStatus() {
        return gameWinStatus;
    }

    public void setGameWinStatus(boolean gameWinStatus) {
        this.gameWinStatus = gameWinStatus;
    }
}
