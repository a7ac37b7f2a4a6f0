/*
 * Static check where null, or text that trim() reduces to nothing, counts as empty.
 */
package com.prisario.music.util;

/**
 * Checks user input.
 */
public final class TextValidator {
    private TextValidator() {
    }

    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }
}
