package com.welvitro.ready.ui.actions.toolbar;

import com.eviware.soapui.model.ModelItem;
import com.welvitro.ready.core.EventBus;
import com.welvitro.ready.core.event.ModelItemSelectionMessage;
import com.welvitro.ready.core.utils.TargetProviderUtil;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JDialog;

import net.engio.mbassy.listener.Handler;

/**
 * A main-toolbar action that opens a modal dialog on the item of type T that the navigator's
 * selection is or lies in; it is enabled as shouldBeEnabledFor says for that item.
 */
public abstract class AbstractModalDialogToolbarAction<T> extends AbstractAction {
    private final Class<T> targetType;
    private ModelItem selectedItem;

    protected AbstractModalDialogToolbarAction(String name, String description, Class<T> targetType) {
        super(name);
        putValue(SHORT_DESCRIPTION, description);
        this.targetType = targetType;
        setEnabled(false);
        EventBus.getEventBus().register(this);
    }

    public abstract boolean shouldBeEnabledFor(T target);

    /**
     * The dialog for the target, or null when none can be shown.
     */
    protected abstract JDialog createDialog(T target);

    @Handler
    public void handleModelItemSelection(ModelItemSelectionMessage message) {
        selectedItem = message.getItemSelected();
        setEnabled(shouldBeEnabledFor(getTargetModelItem()));
    }

    public T getTargetModelItem() {
        return TargetProviderUtil.getModelItemForType(selectedItem, targetType);
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        T target = getTargetModelItem();
        JDialog dialog = target == null ? null : createDialog(target);
        if (dialog != null) {
            dialog.setVisible(true);
        }
    }
}
