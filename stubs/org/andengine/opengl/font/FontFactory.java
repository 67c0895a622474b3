// Stand-in for AndEngine's FontFactory: opens the font asset and keeps its size and colour.
package org.andengine.opengl.font;

import android.content.res.AssetManager;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.ITexture;

public final class FontFactory {

    private static String sAssetBasePath = "";

    private FontFactory() {
    }

    public static void setAssetBasePath(final String pAssetBasePath) {
        sAssetBasePath = pAssetBasePath;
    }

    /** A missing asset fails at once with an IllegalArgumentException naming its path. */
    public static Font createFromAsset(final FontManager pFontManager, final ITexture pTexture,
                                       final AssetManager pAssetManager, final String pAssetPath, final float pSize,
                                       final boolean pAntiAlias, final int pColor) {
        final String path = sAssetBasePath + pAssetPath;
        final byte[] bytes;
        try (InputStream in = pAssetManager.open(path)) {
            bytes = in.readAllBytes();
        } catch (final IOException e) {
            throw new IllegalArgumentException("Cannot read font asset " + path, e);
        }
        return new Font(pSize, pColor, pAntiAlias, readAwtFont(bytes, pSize));
    }

    /** Null when java.awt cannot read the font here; Font then estimates sizes. */
    private static java.awt.Font readAwtFont(final byte[] pBytes, final float pSize) {
        try {
            return java.awt.Font.createFont(java.awt.Font.TRUETYPE_FONT, new ByteArrayInputStream(pBytes))
                    .deriveFont(pSize);
        } catch (final Exception | LinkageError e) {
            return null;
        }
    }
}
