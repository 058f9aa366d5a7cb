/*
 * Helpers that drive Swing dialogs from a test thread. start queues a call on the event thread and
 * returns a future at once, so a modal dialog opened by the call doesn't block the test. waitFor
 * polls for the dialog by title, and find, labels, message, type and press then read and act on
 * its components. press queues the click with invokeLater, because a click may open another modal
 * dialog, while type sets text with invokeAndWait so the text is in place before the next step.
 */
package com.welvitro.ready.testsupport;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Drives the modal dialogs that the code under test opens on the event thread.
 */
public final class Dialogs {
    private Dialogs() {
    }

    /**
     * Runs the call on the event thread without waiting, so that its modal dialogs can be driven.
     */
    public static <T> Future<T> start(Supplier<T> call) {
        // Any throwable, including an AssertionError, completes the future exceptionally, so get
        // rethrows it wrapped in an ExecutionException.
        CompletableFuture<T> result = new CompletableFuture<>();
        SwingUtilities.invokeLater(() -> {
            try {
                result.complete(call.get());
            } catch (Throwable e) {
                result.completeExceptionally(e);
            }
        });
        return result;
    }

    /**
     * The first showing dialog with one of the titles.
     */
    public static Dialog waitFor(String... titles) throws InterruptedException {
        // 200 rounds of 25 ms give about five seconds before the wait fails.
        for (int i = 0; i < 200; i++) {
            for (Window window : Window.getWindows()) {
                // Only showing dialogs match, so closed dialogs that are still in the window list
                // are ignored.
                if (window instanceof Dialog && window.isShowing() && Arrays.asList(titles).contains(((Dialog) window).getTitle())) {
                    return (Dialog) window;
                }
            }
            Thread.sleep(25);
        }
        throw new AssertionError("No dialog " + Arrays.asList(titles));
    }

    /**
     * The message of an option pane dialog.
     */
    public static String message(Dialog dialog) {
        // Reads the first option pane in depth-first order; String.valueOf turns a null or
        // non-string message into text.
        return String.valueOf(find(dialog, JOptionPane.class).get(0).getMessage());
    }

    public static List<String> labels(Container container) {
        List<String> texts = new ArrayList<>();
        find(container, JLabel.class).forEach(label -> texts.add(label.getText()));
        return texts;
    }

    /**
     * Clicks the button without waiting, as the click may open a modal dialog.
     */
    public static void press(Container container, String text) {
        // The first button in depth-first order whose text matches exactly is the one clicked.
        for (AbstractButton button : find(container, AbstractButton.class)) {
            if (text.equals(button.getText())) {
                SwingUtilities.invokeLater(button::doClick);
                return;
            }
        }
        throw new AssertionError("No button " + text);
    }

    /**
     * Types into the text field that follows the label.
     */
    public static void type(Container container, String label, String text) throws Exception {
        // The field is found by position: it is the component right after the label in the label's
        // parent, or, if that component is no text component, the first text component inside it.
        // For example, a label at index 2 leads to the field at index 3.
        for (JLabel candidate : find(container, JLabel.class)) {
            if (label.equals(candidate.getText())) {
                Container parent = candidate.getParent();
                Component next = parent.getComponent(indexOf(parent, candidate) + 1);
                JTextComponent field = next instanceof JTextComponent ? (JTextComponent) next : find((Container) next, JTextComponent.class).get(0);
                SwingUtilities.invokeAndWait(() -> field.setText(text));
                return;
            }
        }
        throw new AssertionError("No field " + label);
    }

    private static int indexOf(Container parent, Component child) {
        for (int i = 0; i < parent.getComponentCount(); i++) {
            if (parent.getComponent(i) == child) {
                return i;
            }
        }
        // Returns -1 when the component is not a direct child of the parent.
        return -1;
    }

    /**
     * Pre-order depth-first search: each match is listed before its descendants, children keep
     * container order, and the list is empty when nothing matches.
     */
    public static <T> List<T> find(Container container, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component component : container.getComponents()) {
            if (type.isInstance(component)) {
                found.add(type.cast(component));
            }
            if (component instanceof Container) {
                found.addAll(find((Container) component, type));
            }
        }
        return found;
    }
}
