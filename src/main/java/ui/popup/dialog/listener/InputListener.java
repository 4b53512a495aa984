package ui.popup.dialog.listener;

/**
 * Called with the text typed into an input dialog when it is confirmed.
 */
public interface InputListener {
    /**
     * Given the field's text as it stood when the dialog was confirmed.
     */
    void onInput(String text);
}
