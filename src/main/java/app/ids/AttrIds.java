package app.ids;

/**
 * The attributes of KKListViewCell, and the positions within them that it reads.
 */
public final class AttrIds {

    public static final int[] listViewCellAttrs = {2130903040, 2130903290, 2130903390, 2130903391, 2130903442, 2130903636, 2130903720, 2130903785, 2130903868};

    /**
     * These indexes must stay below the array length of nine.
     */
    public static final int indexIconColor = 2;

    public static final int indexSubtitleText = 6;

    public static final int indexTitleText = 7;
}
