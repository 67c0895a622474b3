// Stand-in for AndEngine's VertexBufferObjectManager (no GL buffers): passed around, holds nothing.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
