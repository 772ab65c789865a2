// Stand-in for Blaze3D's VertexFormat: a vertex layout and the primitive modes.
package com.mojang.blaze3d.vertex;

public class VertexFormat {
    public enum Mode {
        LINES
    }
}
