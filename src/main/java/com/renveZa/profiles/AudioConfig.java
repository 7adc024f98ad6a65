/*
 * Global static settings read across the engine, such as the verbose and analysisEnabled switches.
 * modeTable is filled with the analysis mode names when the class loads.
 */
package com.renveZa.profiles;

import java.util.HashMap;

public final class AudioConfig {

    public static StringBuilder logBuilder;

    public static String version = "V0.0.62";

    public static String outputPath = null;
    /**
     * 0x13880 is 80000.
     */
    public static int bufferSize = 0x13880;
    private static boolean initialized = true;
    public static boolean enabled = true;
    public static boolean verbose = false;
    public static boolean analysisEnabled = true;
    public static boolean playbackEnabled = true;
    public static boolean isRecording = true;
    private static AudioConfig instance = null;
    public static HashMap modeTable;

    static {
        modeTable = new AnalysisModes();
    }
}
