// Stand-in for AndEngine's TiledTextureRegion: the whole image size and its tile grid.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public class TiledTextureRegion extends TextureRegion implements ITiledTextureRegion {

    private final int mTileColumns;
    private final int mTileRows;

    /** pWidth and pHeight are the whole image's; each tile is width/columns by height/rows. */
    public TiledTextureRegion(final ITexture pTexture, final float pWidth, final float pHeight,
                              final int pTileColumns, final int pTileRows) {
        super(pTexture, pWidth, pHeight);
        mTileColumns = pTileColumns;
        mTileRows = pTileRows;
    }

    @Override
    public int getTileCount() {
        return mTileColumns * mTileRows;
    }

    @Override
    public float getTileWidth() {
        return getWidth() / mTileColumns;
    }

    @Override
    public float getTileHeight() {
        return getHeight() / mTileRows;
    }

    @Override
    public TiledTextureRegion deepCopy() {
        return new TiledTextureRegion(getTexture(), getWidth(), getHeight(), mTileColumns, mTileRows);
    }
}
