// Stand-in for AndEngine's TextureManager (no GL textures): passed around, holds nothing.
package org.andengine.opengl.texture;

public class TextureManager {
}
