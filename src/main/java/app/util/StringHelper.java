package app.util;

/**
 * Small string helper used by the rating dialog and its listeners for log lines.
 */
public final class StringHelper {

    /**
     * Returns a new StringBuilder that already holds text, so a caller can append to it.
     */
    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }
}
