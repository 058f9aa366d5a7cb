// Stand-in for the host program: an action on a model item, listed in its context menu.
package com.eviware.soapui.support.action.support;

public abstract class AbstractSoapUIAction<T> {
    private final String name;
    private final String description;

    protected AbstractSoapUIAction(String name, String description) {
        this.name = name;
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public abstract void perform(T target, Object param);
}
