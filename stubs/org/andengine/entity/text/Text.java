// Stand-in for AndEngine's Text (no drawing): its size is measured with the font.
package org.andengine.entity.text;

import org.andengine.entity.shape.Shape;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Text extends Shape {

    private final Font mFont;
    private CharSequence mText;

    /**
     * Ignores pMaxLength; AndEngine's Text throws OutOfCharactersException when text exceeds it.
     */
    public Text(final float pX, final float pY, final Font pFont, final CharSequence pText, final int pMaxLength,
                final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, 0, pFont.getLineHeight());
        mFont = pFont;
        setText(pText);
    }

    public void setText(final CharSequence pText) {
        mText = pText;
        mWidth = mFont.getStringWidth(pText);
    }

    public CharSequence getText() {
        return mText;
    }
}
