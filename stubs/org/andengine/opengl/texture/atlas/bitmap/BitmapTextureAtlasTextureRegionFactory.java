// Stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory: regions sized from the PNG assets.
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Each region gets the real size of its PNG asset (read from the IHDR header). A missing asset
 * fails at once with an IllegalArgumentException naming its path.
 */
public final class BitmapTextureAtlasTextureRegionFactory {

    private static String sAssetBasePath = "";

    private BitmapTextureAtlasTextureRegionFactory() {
    }

    public static void setAssetBasePath(final String pAssetBasePath) {
        sAssetBasePath = pAssetBasePath;
    }

    public static TextureRegion createFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas, final Context pContext,
                                                final String pAssetPath, final int pTextureX, final int pTextureY) {
        final int[] size = readPngSize(pContext, pAssetPath);
        return new TextureRegion(pBitmapTextureAtlas, size[0], size[1]);
    }

    public static TextureRegion createFromAsset(final BuildableBitmapTextureAtlas pBitmapTextureAtlas,
                                                final Context pContext, final String pAssetPath) {
        final int[] size = readPngSize(pContext, pAssetPath);
        return new TextureRegion(pBitmapTextureAtlas, size[0], size[1]);
    }

    public static TiledTextureRegion createTiledFromAsset(final BuildableBitmapTextureAtlas pBitmapTextureAtlas,
                                                          final Context pContext, final String pAssetPath,
                                                          final int pTileColumns, final int pTileRows) {
        final int[] size = readPngSize(pContext, pAssetPath);
        return new TiledTextureRegion(pBitmapTextureAtlas, size[0], size[1], pTileColumns, pTileRows);
    }

    /** Width and height from the IHDR chunk, which follows the 8-byte signature and 8-byte chunk head. */
    private static int[] readPngSize(final Context pContext, final String pAssetPath) {
        final String path = sAssetBasePath + pAssetPath;
        try (InputStream in = pContext.getAssets().open(path)) {
            final DataInputStream data = new DataInputStream(in);
            data.readFully(new byte[16]);
            return new int[]{data.readInt(), data.readInt()};
        } catch (final IOException e) {
            throw new IllegalArgumentException("Cannot read texture asset " + path, e);
        }
    }
}
