package ui.popup.dialog.listener;

/**
 * Called with the index and text of the item tapped in a list dialog.
 */
public interface ItemClickListener {
    /**
     * index is the item's position in the list; content is its shown text.
     */
    void onItemClick(int index, String content);
}
