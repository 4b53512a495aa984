package ui.popup.dialog.listener;

/**
 * Called when the confirm button of a dialog is tapped.
 */
public interface ConfirmListener {
    /**
     * Takes no arguments: the tap itself is all the caller learns.
     */
    void onConfirm();
}
