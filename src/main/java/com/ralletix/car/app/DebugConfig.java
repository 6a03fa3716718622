package com.ralletix.car.app;

/**
 * Whether this is a debuggable build (the manifest's android:debuggable); App sets it at start.
 */
public class DebugConfig {

    public static boolean enabled = false;
}
