// Stand-in for the host program: the host's core, with the registry of its factories; here none is registered.
package com.eviware.soapui;

import java.util.ArrayList;
import java.util.List;

public class SoapUIProCore {
    private final FactoryRegistry factoryRegistry = new FactoryRegistry();

    public FactoryRegistry getFactoryRegistry() {
        return factoryRegistry;
    }

    public static class FactoryRegistry {
        private final List<Object> factories = new ArrayList<>();

        public <T> List<T> getFactories(Class<T> type) {
            List<T> result = new ArrayList<>();
            for (Object factory : factories) {
                if (type.isInstance(factory)) {
                    result.add(type.cast(factory));
                }
            }
            return result;
        }
    }
}
