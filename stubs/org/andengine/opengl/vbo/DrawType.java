// Stand-in for AndEngine's DrawType (no GL buffers).
package org.andengine.opengl.vbo;

public enum DrawType {
    STATIC,
    DYNAMIC,
    STREAM
}
