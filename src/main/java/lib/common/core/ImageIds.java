package lib.common.core;

import cn.valleria.color.R;

/**
 * Image view ids of the shared screens.
 */
public final class ImageIds {
    /**
     * Resolves to the id generated for splash_image in the cn.valleria.color resources.
     */
    public static final int splashImage = R.id.splash_image;
}
