// Stand-in for AndEngine's Font (no glyph texture): size, colour and text measuring.
package org.andengine.opengl.font;

import java.awt.font.FontRenderContext;

/**
 * Measures with the real font file through java.awt when that could read it, else estimates
 * 0.6 * size per character and a line height of the size.
 */
public class Font {

    private final float mSize;
    private final int mColor;
    private final java.awt.Font mAwtFont;
    private final FontRenderContext mFontRenderContext;

    Font(final float pSize, final int pColor, final boolean pAntiAlias, final java.awt.Font pAwtFont) {
        mSize = pSize;
        mColor = pColor;
        mAwtFont = pAwtFont;
        mFontRenderContext = new FontRenderContext(null, pAntiAlias, true);
    }

    /** Nothing to upload. */
    public void load() {
    }

    public float getSize() {
        return mSize;
    }

    public int getColor() {
        return mColor;
    }

    public float getLineHeight() {
        if (mAwtFont == null) {
            return mSize;
        }
        return mAwtFont.getLineMetrics("X", mFontRenderContext).getHeight();
    }

    public float getStringWidth(final CharSequence pText) {
        if (mAwtFont == null) {
            return pText.length() * mSize * 0.6f;
        }
        return (float) mAwtFont.getStringBounds(pText.toString(), mFontRenderContext).getWidth();
    }
}
