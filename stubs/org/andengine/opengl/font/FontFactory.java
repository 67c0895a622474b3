// Stand-in for AndEngine's FontFactory: opens the font asset at its size (no glyph texture, so the colour is not kept).
package org.andengine.opengl.font;

import android.content.res.AssetManager;

import java.awt.FontFormatException;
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

    /** A missing or unreadable asset fails at once with an IllegalArgumentException naming its path. */
    public static Font createFromAsset(final FontManager pFontManager, final ITexture pTexture,
                                       final AssetManager pAssetManager, final String pAssetPath, final float pSize,
                                       final boolean pAntiAlias, final int pColor) {
        final String path = sAssetBasePath + pAssetPath;
        try (InputStream in = pAssetManager.open(path)) {
            return new Font(java.awt.Font.createFont(java.awt.Font.TRUETYPE_FONT, in).deriveFont(pSize), pAntiAlias);
        } catch (final IOException | FontFormatException e) {
            throw new IllegalArgumentException("Cannot read font asset " + path, e);
        }
    }
}
