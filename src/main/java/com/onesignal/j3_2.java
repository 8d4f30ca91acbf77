package com.onesignal;

/**
 * Number helper for the ad bid model.
 */
public final class j3_2 {
    private j3_2() {
    }

    /**
     * The whole number the text holds, or 0 when it is missing or not a number.
     */
    public static int x(String text) {
        if (text == null) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
