// Stand-in for the CrankedUtils plug-in: the arrow glyph used in messages.
package net.selvalor.crankedutils.utils;

public class Arrow {
    public static String arrow() {
        return "»";
    }
}
