// Stand-in for Minecraft's ShaderInstance: a shader program.
package net.minecraft.client.renderer;

public class ShaderInstance {
}
