/*
 * Derives a short list of dominant colors from a bitmap using the AndroidX Palette library. Both
 * routes build view objects from up to 32 swatches, sort them by pixel population with the largest
 * first, and keep at most the first 10 as "#rrggbb" strings. extractHexColors does this
 * synchronously and returns the list. generatePalette does it on Palette's background task and
 * posts the colors on the default EventBus. loadAndExtract has Glide decode an image path into a
 * bitmap and then takes the asynchronous route.
 */
package cn.valleria.color.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.palette.graphics.Palette;

import cn.valleria.color.event.ColorPayload;
import cn.valleria.color.vo.PaletteSwatchVo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PaletteExtractor {
    /**
     * Holds the result of the latest extraction of either kind.
     */
    private List<String> hexColors;

    public void loadAndExtract(String imagePath, Context context) {
        RequestBuilder<Bitmap> bitmapRequestBuilder = Glide
                .with(context)
                .asBitmap();
        bitmapRequestBuilder.load(imagePath);
        // The bitmap arrives in Glide's callback; only onResourceReady is overridden, so a failed
        // load delivers nothing.
        bitmapRequestBuilder.into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                generatePalette(resource);
            }
        });
    }

    /**
     * The first maxColors of extractHexColors, each as {red, green, blue}.
     */
    public static List<int[]> extractPalette(Bitmap bitmap, int maxColors) throws IOException {
        List<int[]> colors = new ArrayList<>();
        for (String hex : new PaletteExtractor().extractHexColors(bitmap)) {
            // Stops once maxColors entries have been taken, so maxColors 0 gives an empty list. At
            // most 10 come back, because extractHexColors caps its list at 10.
            if (colors.size() == maxColors) {
                break;
            }
            // E.g. "#29a9ff" parses to red 41, green 169 and blue 255.
            int color = Color.parseColor(hex);
            colors.add(new int[]{Color.red(color), Color.green(color), Color.blue(color)});
        }
        return colors;
    }

    public List<String> extractHexColors(Bitmap bitmap) {
        int maxColorCount = 32;
        // Palette.generate runs on the calling thread, so this method blocks while the bitmap is
        // analysed.
        Palette palette = Palette.generate(bitmap, maxColorCount);
        List<Palette.Swatch> swatches = palette.getSwatches();
        List<PaletteSwatchVo> paletteSwatchVos = new ArrayList<>();
        for (Palette.Swatch swatch : swatches) {
            PaletteSwatchVo paletteSwatchVo = new PaletteSwatchVo();
            paletteSwatchVo.setPopulation(swatch.getPopulation());
            paletteSwatchVo.setRgb(swatch.getRgb());
            paletteSwatchVo.setHsl(swatch.getHsl());
            paletteSwatchVo.setBodyTextColor(swatch.getBodyTextColor());
            paletteSwatchVo.setTitleTextColor(swatch.getTitleTextColor());
            paletteSwatchVos.add(paletteSwatchVo);
        }

        Collections.sort(paletteSwatchVos, new Comparator<PaletteSwatchVo>() {
            @Override
            public int compare(PaletteSwatchVo o1, PaletteSwatchVo o2) {
                // Sorts by population, highest first; e.g. populations 50, 300 and 120 come out as
                // 300, 120, 50.
                return o2.getPopulation() - o1.getPopulation();
            }
        });

        for (PaletteSwatchVo paletteSwatchVo : paletteSwatchVos) {
            String hex = "#" + Integer.toHexString(paletteSwatchVo.getRgb()).substring(2);
        }

        hexColors = new ArrayList<>();
        int size = 10;
        // Takes min(count, 10) entries: 10 when there are at least 10 swatches, otherwise all of
        // them.
        for (int i = 0; paletteSwatchVos.size() >= size ? i < size : i < paletteSwatchVos.size(); i++) {
            // For an opaque color, toHexString gives eight digits that start with ff, so dropping
            // the first two leaves rrggbb; e.g. 0xff29a9ff becomes "#29a9ff".
            String hex = "#" + Integer.toHexString(paletteSwatchVos.get(i).getRgb()).substring(2);
            hexColors.add(hex);
        }
        return hexColors;
    }


    public void generatePalette(@NonNull Bitmap bitmap) {
        int maxColorCount = 32;
        // With a listener, the bitmap is analysed off the calling thread and onGenerated runs
        // later, so this method returns before any colors exist.
        Palette.from(bitmap)
                .maximumColorCount(maxColorCount)
                .generate(new Palette.PaletteAsyncListener() {
                    @Override
                    public void onGenerated(@NonNull Palette palette) {
                        List<Palette.Swatch> swatches = palette.getSwatches();
                        List<PaletteSwatchVo> paletteSwatchVos = new ArrayList<>();
                        for (Palette.Swatch swatch : swatches) {
                            PaletteSwatchVo paletteSwatchVo = new PaletteSwatchVo();
                            paletteSwatchVo.setPopulation(swatch.getPopulation());
                            paletteSwatchVo.setRgb(swatch.getRgb());
                            paletteSwatchVo.setHsl(swatch.getHsl());
                            paletteSwatchVo.setBodyTextColor(swatch.getBodyTextColor());
                            paletteSwatchVo.setTitleTextColor(swatch.getTitleTextColor());
                            paletteSwatchVos.add(paletteSwatchVo);
                        }

                        Collections.sort(paletteSwatchVos, new Comparator<PaletteSwatchVo>() {
                            @Override
                            public int compare(PaletteSwatchVo o1, PaletteSwatchVo o2) {
                                return o2.getPopulation() - o1.getPopulation();
                            }
                        });

                        for (PaletteSwatchVo paletteSwatchVo : paletteSwatchVos) {
                            String hex = "#" + Integer.toHexString(paletteSwatchVo.getRgb()).substring(2);
                        }

                        hexColors = new ArrayList<>();
                        int size = 10;
                        for (int i = 0; paletteSwatchVos.size() >= size ? i < size : i < paletteSwatchVos.size(); i++) {
                            String hex = "#" + Integer.toHexString(paletteSwatchVos.get(i).getRgb()).substring(2);
                            hexColors.add(hex);
                        }
                        // Subscribers get the colors as a ColorPayload titled "getPhotoColor",
                        // posted on the default EventBus.
                        ColorPayload payload = new ColorPayload();
                        payload.setTitle("getPhotoColor");
                        payload.setColors(hexColors);
                        EventBus.getDefault().post(payload);
                    }
                });
    }

}
