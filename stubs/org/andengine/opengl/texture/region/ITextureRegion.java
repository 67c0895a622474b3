// Stand-in for AndEngine's ITextureRegion: the size of an image and the texture it is on.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public interface ITextureRegion {

    float getWidth();

    float getHeight();

    ITexture getTexture();

    ITextureRegion deepCopy();
}
