/*
 * Converts one color between HEX, RGB, HSV, CMYK and Lab text fields and can share the results as
 * plain text. Typing in the hex or RGB field calls setColorFromHex or setColorFromRgb. Each of
 * these paints the swatch and rewrites the other fields; CMYK and Lab come from the local toCmyk
 * and toLab math. Each text watcher reacts only while its own field has focus, so a field written
 * by the other handler does not convert again. onCreateView must bind the views before any of
 * these methods run, and it fills in a starting color before the watchers are attached.
 */
package cn.valleria.color.components;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.base.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.valleria.color.R;
import cn.valleria.color.model.handler.ColorFormats;
import cn.valleria.kkcore.view.KKListViewCell;

import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.typeface.IIcon;

/**
 * 色值转换
 */
public class ColorConverterFragment extends BaseFragment implements Toolbar.OnMenuItemClickListener {
    /**
     * Swatch whose background is repainted with the current color by both conversion methods.
     */
    @BindView(R.id.color_view)
    View colorView;
    
    /**
     * Output only: its detail text view holds the HSV string, is made selectable in onCreateView
     * and is read back by buildShareText.
     */
    @BindView(R.id.hsv_cell)
    KKListViewCell hsvCell;
    
    /**
     * One of the two input fields; setColorFromRgb also writes it, and its watcher ignores that
     * write because focus is then on the RGB field.
     */
    @BindView(R.id.hex_edit_text)
    EditText hexEditText;
    
    /**
     * The second input field; setColorFromHex also writes it, and its watcher likewise ignores
     * that write.
     */
    @BindView(R.id.rgb_edit_text)
    EditText rgbEditText;
    
    @BindView(R.id.cmyk_edit_text)
    EditText cmykEditText;
    
    /**
     * Reads whatever the fields show right now, so the shared text reflects the last conversion
     * that succeeded; all bound views must be present.
     */
    private String buildShareText() {
        return "HEX: " + hexEditText.getText().toString() + "\n" +
                "RGB: " + rgbEditText.getText() + "\n" +
                "HSV: " + hsvCell.getDetailTextView().getText() + "\n" +
                "CMYK:" + cmykEditText.getText() + "\n" +
                "Lab: " + labEditText.getText();
    }
    
    private void shareColor() {
        String appName = com.blankj.utilcode.util.AppUtils.getAppName();
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT,appName);
        shareIntent.putExtra(Intent.EXTRA_TEXT,buildShareText());
        // The chooser wraps the send intent and uses the app name as its title, the same value
        // that is put in the subject.
        shareIntent = Intent.createChooser(shareIntent,appName);
        startActivity(shareIntent);
    }
    
    /**
     * rgb转为cmyk
     *
     * @param red   red
     * @param green green
     * @param blue  blue
     * @return cymk 值
     */
    private String toCmyk(int red, int green, int blue) {
        StringBuilder cmykString = new StringBuilder();
        double k = 0, c, m, y;
        
        // Inverts each channel to an ink amount in 0..1; for example red 248 gives 7/255 ≈ 0.0275.
        double dRed = (double) (255 - red) / 255;
        double dGreen = (double) (255 - green) / 255;
        double dBlue = (double) (255 - blue) / 255;
        
        // k is the smallest ink amount. It reaches 1 only when all three channels are 0, and the
        // branch then avoids dividing by 1 - k = 0.
        k = Math.min(dRed, Math.min(dGreen, dBlue));
        if (k == 1) {
            c = m = y = 0;
        } else {
            // Worked example for f84545 (248, 69, 69): k ≈ 0.0275, c = 0, m = y ≈ (0.7294 -
            // 0.0275) / 0.9725 ≈ 0.7218, giving "0.0000,0.7218,0.7218,0.0275".
            c = (dRed - k) / (1 - k);
            m = (dGreen - k) / (1 - k);
            y = (dBlue - k) / (1 - k);
        }
        // String.format uses the default locale, so the decimal mark inside each value follows the
        // device locale, while the values themselves are always joined by commas.
        cmykString.append(String.format("%.4f", c))
                .append(",")
                .append(String.format("%.4f", m))
                .append(",")
                .append(String.format("%.4f", y))
                .append(",")
                .append(String.format("%.4f", k));
        return cmykString.toString();
    }
    
    /**
     * rgb 转Lab
     *
     * @param red   red
     * @param green green
     * @param blue  blue
     * @return Lab 值
     */
    private String toLab(int red, int green, int blue) {
        StringBuilder labString = new StringBuilder();
        double xVal, yVal, zVal, tempR,tempG,tempB;
        double[] lab;
        // Scales each channel to 0..1 before the sRGB gamma step below.
        tempR = red / 255.0;
        tempG = green / 255.0;
        tempB = blue / 255.0;
        // 反伽马校正，并放大到 0~100
        double varRed = (tempR > 0.04045 ? Math.pow((tempR + 0.055) / 1.055, 2.4) : tempR / 12.92) * 100;
        double varGreen = (tempG > 0.04045 ? Math.pow((tempG + 0.055) / 1.055, 2.4) : tempG / 12.92) * 100;
        double varBlue = (tempB > 0.04045 ? Math.pow((tempB + 0.055) / 1.055, 2.4) : tempB / 12.92) * 100;
        // xyz转换
        xVal = (0.4124 * varRed + 0.3576 * varGreen + 0.1805 * varBlue) / 95.047;
        yVal = (0.2126 * varRed + 0.7152 * varGreen + 0.0722 * varBlue) / 100.000;
        zVal = (0.0193 * varRed + 0.1192 * varGreen + 0.9505 * varBlue) / 108.883;
        
        // All three values go through the CIE pivot before they are combined, because L, a and b
        // are defined on the pivoted values.
        xVal = pivotXyz(xVal);
        yVal = pivotXyz(yVal);
        zVal = pivotXyz(zVal);
        
        lab = new double[3];
        // L depends only on Y: white gives 116·1 - 16 = 100, and black gives Y = 0, which pivots
        // to 16/116, so L = 0.
        lab[0] = 116 * yVal - 16;
        lab[1] = 500 * (xVal - yVal);
        lab[2] = 200 * (yVal - zVal);
        
        labString.append(String.format("%.6f",lab[0]))
                .append(",")
                .append(String.format("%.6f",lab[1]))
                .append(",")
                .append(String.format("%.6f",lab[2]));
        return labString.toString();
    }
    
    
    /**
     * Uses the cube root above 0.008856 and the linear 7.787·n + 16/116 below it. The result is
     * returned as a float, so Lab is printed with six decimals from float precision.
     */
    private float pivotXyz(double num){
        float outVal;
        if (num > 0.008856) {
            outVal = (float) Math.pow(num, 1 / (double) 3);
        }else {
            outVal = (float) ((7.787 * num) + (16.0 / 116.0));
        }
        return outVal;
    }
    
    
    /**
     * Normalises to exactly six digits: shorter input is left-padded with zeros ("abc" becomes
     * "000abc") and longer input keeps its first six characters, before "#" is prefixed for
     * parseColor.
     */
    private void setColorFromHex(String hex) {
        if (hex.length() > 6) {
            hex = hex.substring(0, 6);
        } else if (hex.length() < 6) {
            int zeroCount = 6 - hex.length();
            StringBuilder zero = new StringBuilder();
            for (int i = 0; i < zeroCount; i++) {
                zero.append("0");
            }
            hex = zero + hex;
        }
        // Text with a non-hex character leaves the other fields as they were.
        int color;
        try {
            color = Color.parseColor("#" + hex);
        } catch (IllegalArgumentException e) {
            return;
        }
        colorView.setBackgroundColor(color);
        // This write fires the RGB field's watcher, but that watcher converts only when the RGB
        // field has focus, so editing hex does not bounce back.
        rgbEditText.setText(ColorFormats.toRgb(color));
        hsvCell.getDetailTextView().setText(ColorFormats.toHsv(color));
        
        // CMYK and Lab need integer channels, so the RGB text just produced is parsed back with
        // the same separator search that setColorFromRgb uses. If no separator is found, r, g and
        // b stay 0.
        String rgbValue = ColorFormats.toRgb(color);
        if (rgbValue == null) {
            return;
        }
        // 分割出子颜色
        String[] separatorValues = {",", "，", " "};
        String separatorSplitValue = null;
        // The separators are tried in the order comma, full-width comma, space, and the first one
        // present is used for the split.
        for (String separatorValue : separatorValues) {
            if (rgbValue.indexOf(separatorValue) != -1) {
                // 存在分割符
                separatorSplitValue = separatorValue;
                break;
            }
        }
        
        int r = 0;
        int g = 0;
        int b = 0;
        if (separatorSplitValue != null) {
            String[] rgb = rgbValue.split(separatorSplitValue);
            try {
                // Parts that are absent default to 0. A part that fails to parse stops the chain,
                // so later channels stay 0: "12,x,5" yields r = 12, g = 0, b = 0.
                r = (rgb.length > 0) ? Integer.parseInt(rgb[0].trim()) : 0;
                g = (rgb.length > 1) ? Integer.parseInt(rgb[1].trim()) : 0;
                b = (rgb.length > 2) ? Integer.parseInt(rgb[2].trim()) : 0;
            } catch (NumberFormatException e) {
            }
        }
        
        String cmykValue = toCmyk(r, g, b);
        cmykEditText.setText(cmykValue);
        String labValue = toLab(r, g, b);
        labEditText.setText(labValue);
    }
    
    /**
     * Parses the user's RGB text. "255, 0, 0" splits on the comma and is trimmed to 255, 0, 0.
     * "255 0" splits on the space and gives 255, 0, 0. Text with no separator, such as "128",
     * leaves every channel 0 and shows black.
     */
    private void setColorFromRgb(String rgb) {
        if (rgb == null) {
            return;
        }
        // 分割出子颜色
        String[] separatorValues = {",", "，", " "};
        String separatorSplitValue = null;
        for (String separatorValue : separatorValues) {
            if (rgb.indexOf(separatorValue) != -1) {
                // 存在分割符
                separatorSplitValue = separatorValue;
                break;
            }
        }
        
        int r = 0;
        int g = 0;
        int b = 0;
        if (separatorSplitValue != null) {
            String[] splitRgb = rgb.split(separatorSplitValue);
            try {
                r = (splitRgb.length > 0) ? Integer.parseInt(splitRgb[0].trim()) : 0;
                g = (splitRgb.length > 1) ? Integer.parseInt(splitRgb[1].trim()) : 0;
                b = (splitRgb.length > 2) ? Integer.parseInt(splitRgb[2].trim()) : 0;
            } catch (NumberFormatException e) {
            }
        }
        
        // Channels outside 0..255 are clamped, so no bits spill into the next channel of Color.rgb
        // and the CMYK/Lab math stays in range.
        r = Math.max(0, Math.min(255, r));
        g = Math.max(0, Math.min(255, g));
        b = Math.max(0, Math.min(255, b));
        int color = Color.rgb(r, g, b);
        colorView.setBackgroundColor(color);
        // Writing the hex field triggers its watcher, which skips the conversion because focus is
        // on the RGB field.
        hexEditText.setText(ColorFormats.toHex(color, false));
        hsvCell.getDetailTextView().setText(ColorFormats.toHsv(color));
        String cmykValue = toCmyk(r, g, b);
        cmykEditText.setText(cmykValue);
        String labValue = toLab(r, g, b);
        labEditText.setText(labValue);
    }
    
    /**
     * menuIconsId and menuIcons are parallel arrays matched by index, so a new entry needs both an
     * id and an icon, and its menu item must exist in the inflated menu.
     */
    protected void tintMenuIcons(Menu menu) {
        int[] menuIconsId={R.id.item_share};
        IIcon[] menuIcons = new IIcon[]{
                GoogleMaterial.Icon.gmd_share
        };
        for (int i = 0; i < menuIconsId.length; i++) {
            MenuItem menuItem = menu.findItem(menuIconsId[i]);
            com.mikepenz.iconics.IconicsDrawable drawable = new com.mikepenz.iconics.IconicsDrawable(activity, menuIcons[i]);
            drawable.actionBar();
            drawable.color(ContextCompat.getColor(activity, R.color.white));
            menuItem.setIcon(drawable);
        }
    }
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        
        // Binding must come before any field use, and the menu must be inflated before
        // tintMenuIcons looks up its items.
        View rootView = inflater.inflate(R.layout.activity_color_converter, container, false);
        
        ButterKnife.bind(this, rootView);
        initToolbar(rootView, R.id.toolbar);
        toolbar.setTitle("颜色值转换");
        toolbar.inflateMenu(R.menu.menu_color_converter);
        tintMenuIcons(toolbar.getMenu());
        toolbar.setOnMenuItemClickListener(this);
        
        hsvCell.getDetailTextView().setTextColor(Color.BLACK);
        hsvCell.getDetailTextView().setTextIsSelectable(true);
        
        // The starting color is applied before either watcher is attached, so this initial fill
        // runs once with no watcher callbacks.
        hexEditText.setText("f84545");
        setColorFromHex("f84545");
        hexEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            
            
            @Override
            public void afterTextChanged(Editable s) {
                // The focus check limits conversion to user edits of this field and keeps
                // setColorFromRgb's write into the hex field from starting a second conversion.
                View view = activity.getCurrentFocus();
                if (view == hexEditText) {
                    setColorFromHex(hexEditText.getText().toString());
                }
            }
        });
        
        
        rgbEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            
            
            @Override
            public void afterTextChanged(Editable s) {
                View view = activity.getCurrentFocus();
                if (view == rgbEditText) {
                    setColorFromRgb(rgbEditText.getText().toString());
                }
            }
        });
        // The view returned is the one that attachToSwipeBack gives back, not the inflated root
        // itself.
        return attachToSwipeBack(rootView);
    }
    
    
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.item_share) {
            shareColor();
        }
        
        // Returns false even after the share item has been handled.
        return false;
    }
    
    /**
     * Output field for the Lab string; like the others it is assigned by the generated binding and
     * cleared on unbind.
     */
    @BindView(R.id.lab_edit_text)
    EditText labEditText;
}
