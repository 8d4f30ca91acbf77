package ad.controller;

/**
 * Number helper for the ad bid model.
 */
public final class Numbers {
    private Numbers() {
    }

    /**
     * The whole number the text holds, or 0 when it is missing or not a number.
     */
    public static int toIntOrZero(String text) {
        if (text == null) {
            return 0;
        }
        try {
            // Trims first, so " 42 " gives 42; text past the int range also gives 0.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
