/**
 * Fits a text into a width: the part of it that fits, cut with ".." where it is longer.
 */
public final class TextWrapper {

    static String wrap(String s, int width, TextFont font, int maxChars) {
        if (maxChars >= 0 && s.length() > maxChars) {
            s = s.substring(0, maxChars);
        }
        if (font.withPadding(TextFont.stringWidth(s)) <= width) {
            return s;
        }
        int end = s.length();
        while (end > 0 && font.withPadding(TextFont.stringWidth(s.substring(0, end) + "..")) > width) {
            end--;
        }
        return s.substring(0, end) + "..";
    }
}
