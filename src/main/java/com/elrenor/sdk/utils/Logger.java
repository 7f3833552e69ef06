/*
 * Prints tagged lines to the console through static methods; errors go to standard error and debug
 * lines go to standard output.
 */
package com.elrenor.sdk.utils;

/**
 * Minimal console logger: each call prints the tag and the message on one line.
 */
public final class Logger {

    /**
     * The private constructor blocks instantiation, because every member is static.
     */
    private Logger() {
    }

    /**
     * Logs an error to standard error.
     *
     * @param tag
     * @param message
     */
    public static void e(final String tag, final String message) {
        // Logger.e("FilePipe", "x") prints "E/FilePipe: x".
        System.err.println("E/" + tag + ": " + message);
    }

    /**
     * Logs a debug message to standard output.
     *
     * @param tag
     * @param message
     */
    public static void d(final String tag, final String message) {
        System.out.println("D/" + tag + ": " + message);
    }
}
