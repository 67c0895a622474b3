// Stand-in for AndEngine's Font (no glyph texture): measures text with the real font file through java.awt.
package org.andengine.opengl.font;

import java.awt.font.FontRenderContext;

public class Font {

    private final java.awt.Font mAwtFont;
    private final FontRenderContext mFontRenderContext;

    Font(final java.awt.Font pAwtFont, final boolean pAntiAlias) {
        mAwtFont = pAwtFont;
        mFontRenderContext = new FontRenderContext(null, pAntiAlias, true);
    }

    /** Nothing to upload. */
    public void load() {
    }

    public float getLineHeight() {
        return mAwtFont.getLineMetrics("X", mFontRenderContext).getHeight();
    }

    public float getStringWidth(final CharSequence pText) {
        return (float) mAwtFont.getStringBounds(pText.toString(), mFontRenderContext).getWidth();
    }
}
