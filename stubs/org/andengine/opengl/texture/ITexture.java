// Stand-in for AndEngine's ITexture (no GL upload): only whether it is loaded.
package org.andengine.opengl.texture;

public interface ITexture {

    void load();

    void unload();

    boolean isLoadedToHardware();
}
