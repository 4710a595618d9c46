// Stand-in for the framework library: developer trace messages.
package com.ssomar.score;

public class SsomarDev {

    /**
     * Prints only when the caller's flag is on and the JVM runs with -Ddebug.
     */
    public static void testMsg(String message, boolean flag) {
        if (flag && System.getProperty("debug") != null) System.out.println("[debug] " + message);
    }
}
