/*
 * Holds a byte array under the holder's lock and copies it on the way in and out, so callers never
 * share the stored array; after each replacement it runs the change listeners.
 */
package com.welvitro.servicev.core.model.impl.tcp;

import java.util.ArrayList;
import java.util.List;

/**
 * Bytes of TCP data; its listeners are told of each change.
 */
public class TcpDataHolder {
    private byte[] data;
    private final List<Runnable> changeListeners = new ArrayList<>();

    public TcpDataHolder(byte[] data) {
        this.data = data.clone();
    }

    public synchronized byte[] getData() {
        return data.clone();
    }

    public void setData(byte[] data) {
        synchronized (this) {
            this.data = data.clone();
        }
        // Listeners run outside the lock, on the caller's thread, after the new bytes are stored,
        // so a listener that calls getData sees them.
        changeListeners.forEach(Runnable::run);
    }

    public void addChangeListener(Runnable listener) {
        changeListeners.add(listener);
    }
}
