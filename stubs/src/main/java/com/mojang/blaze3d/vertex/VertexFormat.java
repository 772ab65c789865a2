// Stand-in for Blaze3D's VertexFormat: a named layout and the primitive modes.
package com.mojang.blaze3d.vertex;

public class VertexFormat {
    public enum Mode {
        LINES
    }

    private final String name;

    VertexFormat(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
