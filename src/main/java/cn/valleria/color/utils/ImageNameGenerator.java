/*
 * Makes unique image file names from random UUIDs, through a shared instance that is created
 * lazily.
 */
package cn.valleria.color.utils;

import java.util.UUID;

public class ImageNameGenerator {
    public static ImageNameGenerator instance;

    private ImageNameGenerator() {

    }

    public static ImageNameGenerator getInstance() {
        if (instance == null) {
            instance = new ImageNameGenerator();
        }
        return instance;
    }

    public String nextImageName() {
        // The UUID's 36 characters lose their four dashes, leaving 32 hex digits plus ".png".
        return UUID.randomUUID().toString().replace("-", "") + ".png";
    }


}
