// Stand-in for AndEngine's CameraScene (no drawing): a Scene made for a camera.
package org.andengine.entity.scene;

import org.andengine.engine.camera.Camera;

public class CameraScene extends Scene {

    public CameraScene(final Camera pCamera) {
    }
}
