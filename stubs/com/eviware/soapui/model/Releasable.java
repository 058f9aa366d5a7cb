// Stand-in for the host program: something that lets go of what it holds when it is no longer used.
package com.eviware.soapui.model;

public interface Releasable {
    void release();
}
