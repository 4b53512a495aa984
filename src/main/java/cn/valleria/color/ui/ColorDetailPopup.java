/*
 * Shows a bubble popup describing one color: a swatch plus HEX, RGB and HSV text produced by
 * ColorFormats, and a share button. The color is fixed at construction. onCreateBubbleView
 * inflates the layout and keeps the four views in fields, then setUiBeforShow fills them from
 * colorValue. The share button sends the three displayed lines as plain text through a chooser.
 */
package cn.valleria.color.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.flyco.dialog.widget.popup.base.BaseBubblePopup;

import cn.valleria.color.R;
import cn.valleria.color.model.handler.ColorFormats;

public class ColorDetailPopup extends BaseBubblePopup<ColorDetailPopup> {
    private View colorPreview;
    private TextView hexText;
    private TextView rgbText;
    private TextView hsvText;
    /**
     * Packed ARGB int; ColorView passes 0 when its background is not a ColorDrawable.
     */
    private int colorValue;

    public ColorDetailPopup(Context context, int colorValue) {
        super(context);
        this.colorValue = colorValue;
    }

    @Override
    public void setUiBeforShow() {
        super.setUiBeforShow();

        // Views exist here only because onCreateBubbleView inflates them before this runs.
        colorPreview.setBackgroundColor(colorValue);

        hexText.setText("HEX: " + ColorFormats.toHexWithPrefix(colorValue));
        rgbText.setText("RGB: " + ColorFormats.toRgb(colorValue));
        hsvText.setText("HSV: " + ColorFormats.toHsv(colorValue));
    }

    @Override
    public View onCreateBubbleView() {
        View view = View.inflate(mContext, R.layout.view_color_popup, null);
        colorPreview = view.findViewById(R.id.colorPreviewLabel);
        hexText = view.findViewById(R.id.hexText);
        rgbText = view.findViewById(R.id.rgbText);
        hsvText = view.findViewById(R.id.hsvText);
        Button shareButton = view.findViewById(R.id.shareButton);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the body from the labels' current text, so it carries their HEX:, RGB:
                // and HSV: prefixes and a trailing newline after the last line.
                StringBuilder sb = new StringBuilder();
                sb.append(hexText.getText()).append("\n");
                sb.append(rgbText.getText()).append("\n");
                sb.append(hsvText.getText()).append("\n");

                String appName = mContext.getResources().getString(R.string.app_name);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(android.content.Intent.EXTRA_TEXT, sb.toString());
                // The chooser is started from the popup's own context, with the app name as its
                // title.
                mContext.startActivity(Intent.createChooser(intent, appName));
            }
        });

        return view;
    }


}
