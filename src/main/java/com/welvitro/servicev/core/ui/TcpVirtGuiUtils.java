package com.welvitro.servicev.core.ui;

import com.welvitro.servicev.core.model.impl.tcp.TcpDataHolder;

import java.awt.Font;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public final class TcpVirtGuiUtils {
    private TcpVirtGuiUtils() {
    }

    /**
     * The holder's bytes as hex pairs; when editable, each edit that reads as hex pairs is
     * written back into the holder.
     */
    public static JComponent buildHexEditorPanel(TcpDataHolder holder, boolean editable) {
        JTextArea hex = new JTextArea(toHex(holder.getData()));
        hex.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 13));
        hex.setLineWrap(true);
        hex.setEditable(editable);
        if (editable) {
            hex.getDocument().addDocumentListener(new DocumentListener() {
                public void insertUpdate(DocumentEvent event) {
                    SwingUtilities.invokeLater(this::writeBack);
                }

                public void removeUpdate(DocumentEvent event) {
                    SwingUtilities.invokeLater(this::writeBack);
                }

                public void changedUpdate(DocumentEvent event) {
                    SwingUtilities.invokeLater(this::writeBack);
                }

                /**
                 * Run after the edit, so that text replaced in one step (removed, then inserted) is
                 * judged as a whole.
                 */
                private void writeBack() {
                    byte[] data = fromHex(hex.getText());
                    if (data != null) {
                        holder.setData(data);
                    }
                }
            });
        }
        return new JScrollPane(hex);
    }

    public static String toHex(byte[] data) {
        StringBuilder hex = new StringBuilder();
        for (byte b : data) {
            hex.append(hex.length() == 0 ? "" : " ").append(String.format("%02X", b));
        }
        return hex.toString();
    }

    /**
     * The bytes of whitespace-separated hex pairs, or null when the text is not that.
     */
    public static byte[] fromHex(String text) {
        String digits = text.replaceAll("\\s", "");
        if (digits.length() % 2 != 0 || !digits.matches("[0-9a-fA-F]*")) {
            return null;
        }
        byte[] data = new byte[digits.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(digits.substring(2 * i, 2 * i + 2), 16);
        }
        return data;
    }
}
