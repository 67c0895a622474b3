package com.norvino.game.PoolBall.extra;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * The animated sprite GameScene uses for the balls, which roll through their frames while they
 * move.
 */
public class CustomAnimatedSprite extends AnimatedSprite {

    public CustomAnimatedSprite(float pX, float pY, ITiledTextureRegion pTiledTextureRegion,
                                VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
    }
}
