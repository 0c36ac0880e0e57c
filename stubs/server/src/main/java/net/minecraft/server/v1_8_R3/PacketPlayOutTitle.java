// Stand-in for the Minecraft server (NMS 1.8.8 internals): a title packet. Unlike the real ones (one per
// action, with chat components) it carries title, subtitle and times as plain values.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutTitle implements Packet {
    public final String title;
    public final String subtitle;
    public final int fadeIn;
    public final int stay;
    public final int fadeOut;

    public PacketPlayOutTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        this.title = title;
        this.subtitle = subtitle;
        this.fadeIn = fadeIn;
        this.stay = stay;
        this.fadeOut = fadeOut;
    }

    @Override
    public String toString() {
        return "PacketPlayOutTitle{" + title + " / " + subtitle + ", " + fadeIn + "/" + stay + "/" + fadeOut + "}";
    }
}
