// Stand-in for AndEngine's IGameInterface: the callbacks of the activity's start-up chain.
package org.andengine.ui;

import org.andengine.entity.scene.Scene;

public interface IGameInterface {

    interface OnCreateResourcesCallback {
        void onCreateResourcesFinished();
    }

    interface OnCreateSceneCallback {
        void onCreateSceneFinished(Scene pScene);
    }

    interface OnPopulateSceneCallback {
        void onPopulateSceneFinished();
    }
}
