package ui.popup.dialog.listener;

/**
 * Called when the cancel button of a dialog is tapped.
 */
public interface CancelListener {
    /**
     * The input dialog from DialogHelper never calls this.
     */
    void onCancel();
}
