package util;

public class StringUtil {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /**
     * Spreads the characters over the width of `width` characters ("邮    箱"), so that labels of
     * different lengths line up; en spaces are half a character wide.
     */
    public static String justify(String text, int width) {
        int gaps = text.length() - 1;
        // A single character, or text already as wide as width, comes back unchanged.
        if (gaps <= 0 || text.length() >= width) {
            return text;
        }
        // En spaces per gap: "邮箱" at width 4 gives (4 - 2) * 2 / 1 = 4, two characters' width; the
        // integer division drops any remainder.
        int spaces = (width - text.length()) * 2 / gaps;
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            for (int j = 0; i > 0 && j < spaces; j++) {
                builder.append('\u2002');
            }
            builder.append(text.charAt(i));
        }
        return builder.toString();
    }
}
