// Stand-in for the host program: Swing helpers, and the end of the program.
package com.eviware.soapui.support.swing;

public class SwingUtils {
    public static void exit(int status) {
        System.exit(status);
    }
}
