// Stand-in for the GSY video player (com.shuyu.gsyvideoplayer), which cannot play here: debug logging switch.
package com.shuyu.gsyvideoplayer.utils;

public class Debuger {

    /**
     * Empty here; the library turns its debug logging off.
     */
    public static void disable() {
    }
}
