/*
 * Holds one global debug flag. When it is true, GlobalData loads the debug service URL and
 * MyApplication skips the crash handler.
 */
package com.zalrivo.dhscs;

public class AppConfig {
    public static boolean debug = false;
}
