package app.ids;

/**
 * An attribute id array and positions within it.
 */
public final class AttrIds {

    public static final int[] attrIds = {2130903040, 2130903290, 2130903390, 2130903391, 2130903442, 2130903636, 2130903720, 2130903785, 2130903868};

    /**
     * These indexes must stay below the array length of nine.
     */
    public static final int indexFirst = 2;

    public static final int indexSecond = 6;

    public static final int indexThird = 7;
}
