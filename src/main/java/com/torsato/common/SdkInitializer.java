/*
 * One static entry point that creates the SDK facade eagerly.
 */
package com.torsato.common;

import com.torsato.TorsaTo;

public class SdkInitializer {
    /**
     * Creates the SDK singleton and its channel before anything else in the app touches them.
     */
    public static void init() {
        // The returned instance is discarded; the call matters only because it loads the class and
        // creates the singleton.
        TorsaTo.getInstance();
    }
}
