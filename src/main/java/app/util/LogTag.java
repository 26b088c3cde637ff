/*
 * Starts a StringBuilder holding the given text, which callers extend into log messages; builder
 * does exactly what start does.
 */
package app.util;

/**
 * 拼日志文本
 */
public final class LogTag {

    public static StringBuilder start(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder builder(String text) {
        return start(text);
    }
}
