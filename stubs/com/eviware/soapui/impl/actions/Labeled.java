// Stand-in for the host program: something with a label.
package com.eviware.soapui.impl.actions;

public interface Labeled {
    String getLabel();
}
