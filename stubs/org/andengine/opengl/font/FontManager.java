// Stand-in for AndEngine's FontManager (no GL glyph textures): passed around, holds nothing.
package org.andengine.opengl.font;

public class FontManager {
}
