/*
 * A table cell view: it inflates its own child layout into itself, looks the children up, and then
 * reads custom XML attributes to fill in the icon, title, subtitle, detail text, clickability,
 * right-side accessory and top separator. The accessory is nothing, a disclosure arrow or a
 * switch, chosen through setAccessoryStyle, which resizes the accessory container and hides the
 * unused view. Getters hand out the child views so callers can change text or listen to the switch
 * after inflation.
 */
package cn.valleria.kkcore.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ids.AttrIds;
import app.ids.DrawableIds;
import app.ids.LayoutIds;
import app.ViewIds;

import com.mikepenz.iconics.IconicsDrawable;

import com.nostra13.universalimageloader.core.ImageLoader;

import com.blankj.utilcode.util.SizeUtils;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * 表格的每一个单元格
 *
 */
public class KKListViewCell extends RelativeLayout {

    private TextView textView; // 标题
    private LinearLayout accessoryContainer; // 辅助视图容器
    private ImageView disclosureIndicatorView; //  向右的箭头
    private ImageView imageView; // 图标
    private TextView detailTextView;//右侧数据
    private TextView subtitleTextView;//副标题
    private SwitchButton switchButton; // 开关
    private LayoutInflater inflater;

    /**
     * 辅助视图的样式
     */
    public enum CellAccessoryStyle {
        CellAccessoryStyleNone,
        CellAccessoryStyleDisclosureIndicator,
        CellAccessoryStyleSwitchButton
    }

    public KKListViewCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The inflater must exist before loadAttributes, which inflates the child layout with it.
        inflater = LayoutInflater.from(context);
        loadAttributes(attrs, isInEditMode());
    }

    /**
     * @param attrs Attrs
     */
    private void loadAttributes(AttributeSet attrs, boolean isInEditMode) {

        String packageNameString = this.getContext().getPackageName();
        Resources resources = this.getResources();

        // Inflating with attachToRoot true adds the layout's views into this cell and returns the
        // cell itself, so the lookups below search its children; most ids are resolved by name at
        // runtime in the app's own package.
        View view = inflater.inflate(LayoutIds.layoutListViewCell, this, true);
        this.setClickable(true);
        this.setBackgroundResource(DrawableIds.cellBackground);
        RelativeLayout containerView = view.findViewById(resources.getIdentifier("cell_container_view", "id", packageNameString));
        textView = view.findViewById(resources.getIdentifier("cell_textView", "id", packageNameString));
        subtitleTextView = view.findViewById(resources.getIdentifier("cell_subtitle_textView", "id", packageNameString));
        detailTextView = view.findViewById(resources.getIdentifier("cell_detail_textView", "id", packageNameString));
        disclosureIndicatorView = view.findViewById(resources.getIdentifier("cell_disclosure_indicator", "id", packageNameString));
        accessoryContainer = view.findViewById(ViewIds.accessoryContainer);
        switchButton = view.findViewById(ViewIds.switchButton);
        imageView = view.findViewById(resources.getIdentifier("cell_imageView", "id", packageNameString));
        textView.setTextColor(Color.BLACK);

        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, AttrIds.listViewCellAttrs);

            // Image loading and icon drawing are skipped in the layout editor preview.
            if (!isInEditMode) {
                String imageViewURI = attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", "imageViewURI");
                // A URI takes precedence over an icon name; when both are absent, setIconImage
                // gets null and collapses the image view.
                if (imageViewURI != null) {
                    ImageLoader.getInstance().displayImage(imageViewURI, imageView);
                } else {
                    String iconName = attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", "fontAwesomeIconName");
                    int iconColor = a.getColor(AttrIds.indexIconColor, Color.DKGRAY);
                    setIconImage(iconName, iconColor);
                }
            }

            String textViewText = attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", "textViewText");
            if (textViewText != null) {
                // getAttributeValue returns the raw text, so a resource reference such as
                // @string/title comes back literally; the TypedArray resolves it to the actual
                // string, and the raw text is kept if that returns null.
                if (a != null && textViewText.startsWith("@")) {
                    String sResource = a.getString(AttrIds.indexTitleText);
                    if (sResource != null) {
                        textViewText = sResource;
                    }
                }
                textView.setText(textViewText);
            }

            String subtitleTextViewText = attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", "subtitleTextViewText");
            if (subtitleTextViewText != null) {
                if (a != null && subtitleTextViewText.startsWith("@")) {
                    String sResource = a.getString(AttrIds.indexSubtitleText);
                    if (sResource != null) {
                        subtitleTextViewText = sResource;
                    }
                }
                // The subtitle is made visible only when the attribute is present.
                subtitleTextView.setVisibility(VISIBLE);
                subtitleTextView.setText(subtitleTextViewText);
            }

            String detailTextViewText = attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", "detailTextViewText");
            if (detailTextViewText != null) {
                // Unlike title and subtitle, detail text is used as written, without resolving @
                // references.
                detailTextView.setText(detailTextViewText);
            }

            // 0 makes the cell not clickable; any other value, including the default 1, keeps it
            // clickable.
            boolean selectionStyle = (attrs.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "selectionStyle", 1) == 0 ? false : true);
            this.setClickable(selectionStyle);

            int accessoryStyle = attrs.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "accessoryStyle", 1);
            // The integer indexes values() directly, so it must be 0, 1 or 2; the default 1 gives
            // the disclosure indicator.
            CellAccessoryStyle accessory = CellAccessoryStyle.values()[accessoryStyle];
            setAccessoryStyle(accessory);

            boolean showTopSeparatorView = attrs.getAttributeBooleanValue("http://schemas.android.com/apk/res-auto", "useTopSeparatorView", true);
            View topSeparatorView = findViewById(resources.getIdentifier("cell_top_separator_view", "id", packageNameString));
            // INVISIBLE rather than GONE keeps the separator's space in the layout.
            topSeparatorView.setVisibility(showTopSeparatorView ? VISIBLE : INVISIBLE);
            // The TypedArray is recycled only here, inside the attrs check, since it is only
            // obtained when attrs is present.
            a.recycle();
        }
    }

    /**
     * 设置Icon
     *
     * @param iconName      icon name
     * @param iconColor     icon color
     */
    public void setIconImage(String iconName, int iconColor) {
        // The name goes to IconicsDrawable as an icon key, drawn at 18dp in the given color.
        if (iconName != null) {
            IconicsDrawable iconDrawable = new IconicsDrawable(getContext(), iconName);
            iconDrawable.color(iconColor);
            iconDrawable.sizeDp(18);
            imageView.setImageDrawable(iconDrawable);
        } else {
            // 不需要图标的情况下，手动把ImageView的宽度和边距设为0
            LayoutParams imageViewLP = (LayoutParams) imageView.getLayoutParams();
            imageViewLP.width = 0;
            imageViewLP.setMargins(0, 0, 0, 0);
            imageView.setLayoutParams(imageViewLP);
        }
    }

    public TextView getDetailTextView() {
        return detailTextView;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public TextView getSubtitleTextView() {
        return subtitleTextView;
    }

    public SwitchButton getSwitchButton() {
        return switchButton;
    }

    public TextView getTextView() {
        return textView;
    }

    /**
     * @param accessoryStyle 设置右边辅助视图的样式
     */
    public void setAccessoryStyle(CellAccessoryStyle accessoryStyle) {
        // Any style other than None shows the container at its content width with a 4dp left gap,
        // converted to pixels for the screen; None collapses it to width 0 with no margins.
        boolean accessoryVisible = accessoryStyle != CellAccessoryStyle.CellAccessoryStyleNone;
        int marginLeft = SizeUtils.dp2px(4.0F);

        LayoutParams params = (LayoutParams) accessoryContainer.getLayoutParams();
        params.width = accessoryVisible ? LayoutParams.WRAP_CONTENT : 0;
        params.setMargins(accessoryVisible ? marginLeft : 0, 0, 0, 0);
        accessoryContainer.setLayoutParams(params);

        // Only the unused accessory is hidden here; neither view is made visible again, so the
        // other keeps whatever visibility it already has.
        if (accessoryStyle == CellAccessoryStyle.CellAccessoryStyleDisclosureIndicator) {
            switchButton.setVisibility(View.GONE);
        } else if (accessoryStyle == CellAccessoryStyle.CellAccessoryStyleSwitchButton) {
            disclosureIndicatorView.setVisibility(View.GONE);
            params = (LayoutParams) accessoryContainer.getLayoutParams();
            // The negative right margin pulls the container outward by the same amount as the left
            // gap; at density 2 the 4dp gap is 8px, giving margins 8 and -8.
            params.setMargins(params.leftMargin, params.topMargin, -marginLeft, params.bottomMargin);
            accessoryContainer.setLayoutParams(params);
        }
    }
}
