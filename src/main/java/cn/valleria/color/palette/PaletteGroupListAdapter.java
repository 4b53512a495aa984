/*
 * Regroups a flat list of color groups into ListView rows and renders them. setGroups packs
 * consecutive ordinary groups two per row and gives every GroupSeparator a row of its own, storing
 * the rows in groups. getView checks whether a row's first element is a separator and builds
 * either a separator line or a two-cell row with names and sample-color swatches. Taps reach
 * OnGroupClickListener only if the listener was set before the rows were bound.
 */
package cn.valleria.color.palette;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.valleria.color.R;
import cn.valleria.color.model.base.ColorGroup;

import java.util.ArrayList;
import java.util.List;

public class PaletteGroupListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Each entry is one row: either a single GroupSeparator or one to two ordinary groups in input
     * order.
     */
    private List<List<? extends ColorGroup>> groups;
    /**
     * Row indexes at which setGroups placed separators.
     */
    private List<Integer> separatorPositions;
    /**
     * Left padding in pixels applied to every visible cell, converted from dp by setIndentDp.
     */
    private int itemPadding;
    private OnGroupClickListener listener;

    public PaletteGroupListAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.groups = new ArrayList<>();
        this.separatorPositions = new ArrayList<>(2);
        // Must run after context is assigned, since the dp conversion reads its display metrics.
        this.setIndentDp(20);
    }

    /**
     * 按每行两个分组重新排列, 分隔符单独占一行
     *
     * @param groups 颜色分组列表
     */
    public void setGroups(List<? extends ColorGroup> groups) {
        this.groups.clear();
        // 两个元素的 list, 方便有分隔符时候布局
        List<ColorGroup> rowGroups = null;
        // Counts ordinary groups since the last separator, and an even count opens a new row. For
        // A, B, C, separator, D the rows become [A, B], [C], [separator], [D]: the separator
        // resets the count to 0, so D starts a fresh row.
        int currentPosition = 0;
        for (int i = 0; i < groups.size(); i++) {
            ColorGroup group = groups.get(i);
            if (group instanceof GroupSeparator) {
                // 分隔符
                rowGroups = new ArrayList<>(2);
                rowGroups.add(group);
                this.groups.add(rowGroups);
                this.separatorPositions.add(this.groups.size() - 1);
                currentPosition = 0;
            } else {
                // 普通的 group, 从次数判断新建还是使用旧的
                if (currentPosition % 2 == 0) {
                    rowGroups = new ArrayList<>(2);
                    this.groups.add(rowGroups);
                }
                rowGroups.add(group);
                currentPosition++;
            }
        }
        notifyDataSetChanged();
    }

    public void setOnGroupClickListener(OnGroupClickListener l) {
        this.listener = l;
    }

    public void setIndentDp(int dp) {
        // Rounds rather than truncates: 20 dp at density 1.33 gives 26.6 + 0.5 = 27.1, stored as
        // 27 px.
        this.itemPadding = (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int i) {
        return groups.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the hash of the name of the row's first group, so every separator row gets the
        // same id.
        return groups.get(i).get(0).getName().hashCode();
    }

    @Override
    public View getView(int index, View view, ViewGroup viewGroup) {
        final List<? extends ColorGroup> group = groups.get(index);
        if (group.get(0) instanceof GroupSeparator) {
            // 分隔符
            if (view == null || !"separator".equals(view.getTag())) {
                view = inflater.inflate(R.layout.glgroup_item_separator, null);
            }
            view.setTag("separator");
            TextView textView = view.findViewById(R.id.txt_separator_id);
            // Clears the separator label, so a separator row shows no text.
            textView.setText(null);
        } else {
            // 普通列表 view
            if (view == null || !"item".equals(view.getTag())) {
                view = inflater.inflate(R.layout.glgroup_item, null);
            }
            view.setTag("item");

            List<ViewGroup> groupCells = new ArrayList<>(2);
            groupCells.add(view.findViewById(R.id.glg1_id));
            groupCells.add(view.findViewById(R.id.glg2_id));
            List<TextView> nameTexts = new ArrayList<>(2);
            nameTexts.add(view.findViewById(R.id.group_name1_id));
            nameTexts.add(view.findViewById(R.id.group_name2_id));
            List<View> images = new ArrayList<>(2);
            images.add(view.findViewById(R.id.image1_id));
            images.add(view.findViewById(R.id.image2_id));
            // Both cells are always visited. A row holding one group hides the second cell with
            // INVISIBLE, which keeps its layout space instead of collapsing it.
            for (int j = 0; j < 2; j++) {
                ViewGroup groupCell = groupCells.get(j);
                if (j < group.size()) {
                    groupCell.setVisibility(View.VISIBLE);
                    groupCell.setPadding(itemPadding, 0, 0, 0);
                    TextView nameText = nameTexts.get(j);
                    final ColorGroup colorGroup = group.get(j);
                    nameText.setText(colorGroup.getName());
                    // 修改颜色
                    Drawable drawable = images.get(j).getBackground();
                    // Tinting an existing GradientDrawable keeps its shape, while any other
                    // background is replaced by a plain color. Color.parseColor throws
                    // IllegalArgumentException if the sample color is not a valid color string.
                    if (drawable instanceof GradientDrawable) {
                        ((GradientDrawable) drawable).setColor(Color.parseColor(colorGroup.getSampleColor()));
                    } else {
                        images.get(j).setBackgroundColor(Color.parseColor(colorGroup.getSampleColor()));
                    }
                    // A click listener is attached only when a listener is set at bind time.
                    // colorGroup is captured per cell, so each cell reports its own group.
                    if (this.listener != null) {
                        groupCell.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                listener.onGroupClick(colorGroup);
                            }
                        });
                    }
                } else {
                    groupCell.setVisibility(View.INVISIBLE);
                }
            }
        }
        return view;
    }

    /**
     * Callback that receives the ColorGroup of the tapped cell.
     */
    public interface OnGroupClickListener {
        void onGroupClick(ColorGroup group);
    }

    /**
     * 列表中用作分隔行的占位分组
     */
    public static class GroupSeparator implements ColorGroup {

        /**
         * Both getters return fixed values. Rows are told apart only by the instanceof check, and
         * getView never parses a separator's color.
         */
        @Override
        public String getName() {
            return "Separator";
        }

        @Override
        public String getSampleColor() {
            return "#ff0000";
        }
    }
}
