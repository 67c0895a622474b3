// Stand-in for AndEngine's ITiledTextureRegion: an image cut into equal tiles.
package org.andengine.opengl.texture.region;

public interface ITiledTextureRegion extends ITextureRegion {

    int getTileCount();

    float getTileWidth();

    float getTileHeight();

    @Override
    ITiledTextureRegion deepCopy();
}
