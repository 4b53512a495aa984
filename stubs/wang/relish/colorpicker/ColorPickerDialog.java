/* Stand-in for relish ColorPicker (wang.relish.colorpicker, not served): an RGB colour dialog with a hex field, written from the app's calls. */
package wang.relish.colorpicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * A preview swatch, one SeekBar each for red, green and blue, an optional hex field and OK/cancel.
 * OK hands the chosen opaque colour to the listener.
 */
public class ColorPickerDialog extends Dialog {

    /**
     * Receives the colour chosen with OK.
     */
    public interface OnColorChangedListener {
        void onColorChanged(int color);
    }

    private final boolean hexValueEnabled;
    private final OnColorChangedListener listener;
    private final SeekBar[] channels = new SeekBar[3];
    private View preview;
    private EditText hexEdit;
    private int color;
    private boolean updating;

    private ColorPickerDialog(Builder builder) {
        super(builder.context);
        this.color = builder.initColor | 0xFF000000;
        this.hexValueEnabled = builder.hexValueEnabled;
        this.listener = builder.listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding / 2);

        preview = new View(context);
        root.addView(preview, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (56 * density)));

        // The stub picks a colour with three RGB SeekBars, while the library's dialog picks it on
        // a saturation and value panel with a hue bar.
        String[] names = {"R", "G", "B"};
        for (int i = 0; i < 3; i++) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            TextView name = new TextView(context);
            name.setText(names[i]);
            row.addView(name, new LinearLayout.LayoutParams((int) (24 * density), ViewGroup.LayoutParams.WRAP_CONTENT));
            SeekBar seekBar = new SeekBar(context);
            seekBar.setMax(255);
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                    if (!updating) {
                        setColor(Color.rgb(channels[0].getProgress(), channels[1].getProgress(),
                                channels[2].getProgress()), false);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar bar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar bar) {
                }
            });
            channels[i] = seekBar;
            row.addView(seekBar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            rowParams.topMargin = (int) (8 * density);
            root.addView(row, rowParams);
        }

        hexEdit = new EditText(context);
        hexEdit.setSingleLine(true);
        hexEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
        hexEdit.setVisibility(hexValueEnabled ? View.VISIBLE : View.GONE);
        hexEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (updating) {
                    return;
                }
                String text = s.toString().trim();
                if (text.startsWith("#")) {
                    text = text.substring(1);
                }
                if (text.matches("[0-9a-fA-F]{6}")) {
                    setColor(0xFF000000 | Integer.parseInt(text, 16), true);
                }
            }
        });
        root.addView(hexEdit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        Button cancel = new Button(context, null, android.R.attr.buttonBarButtonStyle);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Button ok = new Button(context, null, android.R.attr.buttonBarButtonStyle);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onColorChanged(color);
                }
                dismiss();
            }
        });
        buttons.addView(cancel);
        buttons.addView(ok);
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        if (getWindow() != null) {
            getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        setColor(color, false);
    }

    /**
     * Shows the colour in the preview and syncs the SeekBars and hex field (except the one typed in).
     */
    private void setColor(int newColor, boolean fromHex) {
        color = newColor;
        updating = true;
        preview.setBackgroundColor(color);
        channels[0].setProgress(Color.red(color));
        channels[1].setProgress(Color.green(color));
        channels[2].setProgress(Color.blue(color));
        if (!fromHex) {
            hexEdit.setText(String.format(Locale.US, "#%06X", color & 0xFFFFFF));
        }
        updating = false;
    }

    public static class Builder {
        private final Context context;
        private final int initColor;
        private boolean hexValueEnabled;
        private OnColorChangedListener listener;

        public Builder(Context context, int initColor) {
            this.context = context;
            this.initColor = initColor;
        }

        public Builder setHexValueEnabled(boolean hexValueEnabled) {
            this.hexValueEnabled = hexValueEnabled;
            return this;
        }

        public Builder setOnColorChangedListener(OnColorChangedListener listener) {
            this.listener = listener;
            return this;
        }

        public ColorPickerDialog build() {
            return new ColorPickerDialog(this);
        }
    }
}
