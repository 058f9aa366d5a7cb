/*
 * Starts and stops a virt and reports whether it is running.
 */
package com.welvitro.servicev.model;

import java.io.IOException;

/**
 * Runs a virt.
 */
public interface VirtController {
    void start() throws IOException;

    void stop();

    boolean isRunning();
}
