// Stand-in for Minecraft's ChatFormatting: a few colours and RESET.
package net.minecraft;

public enum ChatFormatting {
    RED(0xFF5555), BLUE(0x5555FF), GREEN(0x55FF55), GOLD(0xFFAA00), RESET(null);

    private final Integer color;

    ChatFormatting(Integer color) {
        this.color = color;
    }

    public Integer m_126665_() {
        return color;
    }
}
