// Stand-in for the CrankedUtils plug-in: text helpers.
package net.selvalor.crankedutils.utils;

public class StringUtils {
    private static final int CENTER_PX = 154;

    /** Each space-separated word with its first letter upper case and the rest lower case. */
    public static String getProperCase(String text) {
        StringBuilder out = new StringBuilder();
        boolean start = true;
        for (char c : text.toCharArray()) {
            out.append(start ? Character.toUpperCase(c) : Character.toLowerCase(c));
            start = c == ' ';
        }
        return out.toString();
    }

    /** Leading spaces that centre the text in the default chat width; '&'/'§' codes are not measured, bold counts wider. */
    public static String getCenteredMessage(String message) {
        int width = 0;
        boolean code = false, bold = false;
        for (char c : message.toCharArray()) {
            if (c == '&' || c == '§') {
                code = true;
            } else if (code) {
                code = false;
                char k = Character.toLowerCase(c);
                if (k == 'l') bold = true;
                else if (k == 'r' || "0123456789abcdef".indexOf(k) >= 0) bold = false;
            } else {
                width += charWidth(c) + 1 + (bold && c != ' ' ? 1 : 0);
            }
        }
        int toCompensate = CENTER_PX - width / 2;
        StringBuilder padding = new StringBuilder();
        for (int px = 0; px < toCompensate; px += charWidth(' ') + 1) padding.append(' ');
        return padding + message;
    }

    private static int charWidth(char c) {
        switch (c) {
            case '!': case '\'': case ',': case '.': case ':': case ';': case 'i': case '|':
                return 1;
            case 'l': case '`':
                return 2;
            case '"': case '(': case ')': case '*': case 'I': case '[': case ']': case '{': case '}': case ' ':
                return 3;
            case '<': case '>': case 'f': case 'k': case 't':
                return 4;
            case '@': case '~':
                return 6;
            default:
                return 5;
        }
    }
}
