// Stand-in for Minecraft's KeyMapping: a named key, held down or not.
package net.minecraft.client;

public class KeyMapping {
    private final String name;
    private final int key;
    private final String category;
    private boolean down;

    public KeyMapping(String name, int key, String category) {
        this.name = name;
        this.key = key;
        this.category = category;
    }

    public String getName() {
        return name;
    }

    /**
     * The scancode is ignored; Minecraft matches on it when the keysym is unknown.
     */
    public boolean m_90832_(int keysym, int scancode) {
        return keysym == key;
    }

    public boolean m_90857_() {
        return down;
    }

    public void setDown(boolean down) {
        this.down = down;
    }
}
