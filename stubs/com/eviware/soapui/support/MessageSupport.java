// Stand-in for the host program: the texts of a package, read from messages.properties in the package of a class.
package com.eviware.soapui.support;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.text.MessageFormat;
import java.util.Properties;

public class MessageSupport {
    private final Properties messages = new Properties();

    private MessageSupport(Class<?> type) {
        try (InputStream in = type.getResourceAsStream("messages.properties")) {
            if (in != null) {
                messages.load(in);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static MessageSupport getMessages(Class<?> type) {
        return new MessageSupport(type);
    }

    /**
     * A key without a text gives the key.
     */
    public String get(String key) {
        return messages.getProperty(key, key);
    }

    public String get(String key, Object... arguments) {
        return MessageFormat.format(get(key), arguments);
    }
}
