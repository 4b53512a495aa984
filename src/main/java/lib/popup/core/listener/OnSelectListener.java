package lib.popup.core.listener;

/**
 * Called with the index and text of the item picked in a list popup.
 */
public interface OnSelectListener {
    /**
     * position starts at 0; text is the item at that index.
     */
    void onSelect(int position, String text);
}
