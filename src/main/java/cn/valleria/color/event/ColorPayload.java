/*
 * Carries a list of color strings, a title and a Bundle of extras between components; the setters
 * store the references they are given and the getters return them unchanged, null until set.
 */
package cn.valleria.color.event;

import android.os.Bundle;

import java.util.List;

public class ColorPayload {


    private Bundle extras;

    private List<String> colors;

    private String title;

    public Bundle getExtras() {
        return extras;
    }

    public List<String> getColors() {
        return colors;
    }

    public String getTitle() {
        return title;
    }

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    public void setColors(List<String> colors) {
        this.colors = colors;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
