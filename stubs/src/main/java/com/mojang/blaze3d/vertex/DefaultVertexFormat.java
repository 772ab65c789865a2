// Stand-in for Blaze3D's DefaultVertexFormat: the layout lines use.
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat {
    public static final VertexFormat f_166851_ = new VertexFormat();
}
