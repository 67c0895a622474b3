// Stand-in for AndEngine's BaseGameActivity (no GL surface): a plain touch view and the start-up chain.
package org.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import java.io.IOException;
import java.io.UncheckedIOException;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.IGameInterface;

/**
 * onCreate builds the engine, shows a plain View whose touches go to the engine in camera
 * coordinates, then runs onCreateResources, onCreateScene (sets the engine's scene) and
 * onPopulateScene (starts the engine), each from the previous one's callback.
 */
public abstract class BaseGameActivity extends Activity implements IGameInterface {

    protected Engine mEngine;

    public abstract EngineOptions onCreateEngineOptions();

    public abstract void onCreateResources(OnCreateResourcesCallback pCallback) throws IOException;

    public abstract void onCreateScene(OnCreateSceneCallback pCallback) throws IOException;

    public abstract void onPopulateScene(Scene pScene, OnPopulateSceneCallback pCallback) throws IOException;

    public Engine onCreateEngine(final EngineOptions pEngineOptions) {
        return new Engine(pEngineOptions);
    }

    @Override
    protected void onCreate(final Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        mEngine = onCreateEngine(onCreateEngineOptions());

        final View view = new View(this);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View pView, final MotionEvent pEvent) {
                return onViewTouched(pView, pEvent);
            }
        });
        setContentView(view);

        // Runs the whole chain synchronously in onCreate; AndEngine runs it on the GL thread once
        // the surface exists.
        runStep(() -> onCreateResources(() ->
                runStep(() -> onCreateScene(scene -> {
                    mEngine.setScene(scene);
                    // Started here and never stopped on pause; AndEngine starts it in onResumeGame
                    // and stops it in onPauseGame.
                    runStep(() -> onPopulateScene(scene, () -> mEngine.start()));
                }))));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mEngine != null) {
            mEngine.stop();
        }
    }

    private boolean onViewTouched(final View pView, final MotionEvent pEvent) {
        final int action = pEvent.getActionMasked();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_UP
                && action != MotionEvent.ACTION_MOVE) {
            return false;
        }
        final Camera camera = mEngine.getCamera();
        final float scaleX = pView.getWidth() == 0 ? 1 : camera.getWidth() / pView.getWidth();
        final float scaleY = pView.getHeight() == 0 ? 1 : camera.getHeight() / pView.getHeight();
        // MotionEvent's DOWN, UP and MOVE have the same values as TouchEvent's.
        mEngine.onTouch(new TouchEvent(pEvent.getX() * scaleX, pEvent.getY() * scaleY, action));
        return true;
    }

    public Engine getEngine() {
        return mEngine;
    }

    public TextureManager getTextureManager() {
        return mEngine.getTextureManager();
    }

    public FontManager getFontManager() {
        return mEngine.getFontManager();
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return mEngine.getVertexBufferObjectManager();
    }

    public void runOnUpdateThread(final Runnable pRunnable) {
        mEngine.runOnUpdateThread(pRunnable);
    }

    private interface IOStep {
        void run() throws IOException;
    }

    /**
     * Rethrows as UncheckedIOException; AndEngine catches and logs a failing step with Debug.e.
     */
    private static void runStep(final IOStep pStep) {
        try {
            pStep.run();
        } catch (final IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
