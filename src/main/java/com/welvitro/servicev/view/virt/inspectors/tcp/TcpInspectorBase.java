/*
 * Base for inspector panels that show a TCP data holder in a hex editor; each subclass inherits
 * the data holder and the editable flag from this constructor, and the panel's displayed content
 * comes from getComponent.
 */
package com.welvitro.servicev.view.virt.inspectors.tcp;

import com.welvitro.ready.ui.inspector.InspectorPanel;
import com.welvitro.ready.ui.panel.ReadyApiModulePanel;
import com.welvitro.servicev.core.model.impl.tcp.TcpDataHolder;
import com.welvitro.servicev.core.ui.TcpVirtGuiUtils;

import java.awt.Component;

import javax.swing.JComponent;

public abstract class TcpInspectorBase extends ReadyApiModulePanel implements InspectorPanel {
    private TcpDataHolder dataHolder;
    private boolean editable;

    public TcpInspectorBase(TcpDataHolder dataHolder, boolean editable) {
        this.dataHolder = dataHolder;
        this.editable = editable;
    }

    @Override
    public JComponent getComponent() {
        // The utility is called again on every call rather than the result being kept, so each
        // call asks for a panel from the same holder and flag.
        return TcpVirtGuiUtils.buildHexEditorPanel(dataHolder, editable);
    }

    @Override
    public void release() {

    }

    @Override
    public Object getSource() {
        return null;
    }

    @Override
    protected Component build() {
        // Builds the panel from the same hex editor component that getComponent returns.
        return getComponent();
    }
}
