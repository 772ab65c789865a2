// Stand-in for Minecraft's WorldData: the level's name.
package net.minecraft.world.level.storage;

public class WorldData {
    private final String levelName;

    public WorldData(String levelName) {
        this.levelName = levelName;
    }

    public String m_5462_() {
        return levelName;
    }
}
