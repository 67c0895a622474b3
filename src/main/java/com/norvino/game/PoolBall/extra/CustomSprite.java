/*
 * A Sprite whose constructor passes its arguments straight through; it adds no behaviour, so it
 * draws and moves like any Sprite.
 */
package com.norvino.game.PoolBall.extra;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * The sprite GameScene uses for the ball shadows.
 */
public class CustomSprite extends Sprite {

    public CustomSprite(float pX, float pY, ITextureRegion pTextureRegion,
                        VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
    }
}
