// Stand-in for AndEngine's TextureOptions (no GL filtering): names only.
package org.andengine.opengl.texture;

public enum TextureOptions {
    BILINEAR_PREMULTIPLYALPHA,
    REPEATING_BILINEAR_PREMULTIPLYALPHA
}
