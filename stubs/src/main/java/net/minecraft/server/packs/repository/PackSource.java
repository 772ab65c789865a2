// Stand-in for Minecraft's PackSource: where a pack comes from.
package net.minecraft.server.packs.repository;

public class PackSource {
    public static final PackSource f_10528_ = new PackSource("built-in");

    private final String name;

    private PackSource(String name) {
        this.name = name;
    }
}
