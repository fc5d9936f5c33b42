/*
 * Each constant holds a background colour and a text colour, both ARGB ints fixed by the
 * constructor and read back through the two getters. Nothing changes them later.
 */
package unnamed;

/**
 * The reader's themes, in the order of the theme list: page background and text colour.
 */
public enum ThemeMode {
    PARCHMENT(0xFFCEC29C, 0xFF3A3226),
    WHITE(0xFFF5F5F0, 0xFF222222),
    GREEN(0xFFC7EDCC, 0xFF1E3320),
    BLUE(0xFFCFE1F0, 0xFF1C2A38),
    NIGHT(0xFF1E1E1E, 0xFF9A9A9A);

    private final int bgColor;
    private final int textColor;

    ThemeMode(int bgColor, int textColor) {
        this.bgColor = bgColor;
        this.textColor = textColor;
    }

    public int getBgColor() {
        return bgColor;
    }

    public int getTextColor() {
        return textColor;
    }
}
