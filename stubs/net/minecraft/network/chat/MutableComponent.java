// Stand-in for Minecraft's MutableComponent: its text and ChatFormatting.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    public final String text;
    public ChatFormatting style;

    MutableComponent(String text) {
        this.text = text;
    }

    public MutableComponent m_130940_(ChatFormatting style) {
        // Replaces the style; Minecraft's merges the formatting into it.
        this.style = style;
        return this;
    }

    @Override
    public String toString() {
        return text + " (" + style + ")";
    }
}
