package com.norvino.game.PoolBall.base;

import com.norvino.game.PoolBall.GameActivity;
import com.norvino.game.PoolBall.manager.ResourceManager;
import com.norvino.game.PoolBall.manager.SceneManager;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Every scene of the game. The constructor only takes the engine objects from ResourceManager;
 * SceneManager calls createScene after new, because subclasses set their own fields in their
 * constructors.
 */
public abstract class BaseScene extends Scene {

    protected ResourceManager resourceManager;
    protected Engine engine;
    protected GameActivity gameActivity;
    protected BoundCamera camera;
    protected VertexBufferObjectManager vertexBufferObjectManager;

    public BaseScene() {
        this.resourceManager = ResourceManager.getInstance();
        this.engine = resourceManager.engine;
        this.gameActivity = resourceManager.gameActivity;
        this.camera = resourceManager.camera;
        this.vertexBufferObjectManager = resourceManager.vertexBufferObjectManager;
    }

    public abstract void createScene();

    public abstract void onBackKeyPressed();

    public abstract SceneManager.SceneType getSceneType();

    public abstract void disposeScene();
}
