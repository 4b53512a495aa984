/*
 * Lists saved color works, each row showing up to five swatches with their codes and a keyword
 * taken from a ColorWorks entry. A tap opens WorkColorsDetailFragment through the root fragment of
 * the given MyWorksFragment, passing a Palette built from the row. A long tap asks for
 * confirmation, then deletes the work's rows from the database by colorId, shows a toast and posts
 * a MessageWrap on the default EventBus. The adapter itself does not remove the item from works or
 * notify the RecyclerView.
 */
package cn.valleria.color.adapter;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import cn.valleria.color.R;
import cn.valleria.color.components.MyWorksFragment;
import cn.valleria.color.components.WorkColorsDetailFragment;
import cn.valleria.color.event.MessageWrap;
import cn.valleria.color.model.db.ColorDatabaseHelper2;
import cn.valleria.color.model.db.SQLiteConstant;
import cn.valleria.color.model.entity.ColorWorks;
import cn.valleria.color.model.entity.Palette;

import java.util.List;

public class MyWorksAdapter extends RecyclerView.Adapter {

    private MyWorksFragment fragment;

    private Context context;

    private List<ColorWorks> works;

    private LayoutInflater inflater;

    public MyWorksAdapter(Context context, List<ColorWorks> works, MyWorksFragment fragment) {
        this.fragment = fragment;
        this.context = context;
        this.works = works;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return works.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View viewWidget = inflater.inflate(R.layout.i_work, parent, false);
        MyWorkViewHolder holder = new MyWorkViewHolder(viewWidget);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MyWorkViewHolder myHolder = (MyWorkViewHolder) holder;
        // Holders are not recycled because the loop below sets only as many slots as the work has
        // colors; a reused holder would keep swatches and codes from an earlier row in the slots
        // left unset.
        myHolder.setIsRecyclable(false);

        // position is copied into a final local so the click listener can capture it as the
        // palette's group index.
        final int i = position;

        TextView[] colorText = {
                myHolder.colorText1, myHolder.colorText2, myHolder.colorText3, myHolder.colorText4, myHolder.colorText5
        };

        TextView[] color = {
                myHolder.color1, myHolder.color2, myHolder.color3, myHolder.color4, myHolder.color5
        };
        ColorWorks item = works.get(i);
        // colorsStr is a comma-separated list; for example "#112233,#445566" splits into two
        // entries that fill slots 1 and 2, leaving slots 3 to 5 as inflated. It must hold at most
        // five entries, matching the five slots, and Color.parseColor throws on any entry it does
        // not accept.
        String[] colors = item.getColorsStr().split(",");

        for (int j = 0; j < colors.length; j++) {
            colorText[j].setText(colors[j]);
            int parsedColor = Color.parseColor(colors[j]);
            color[j].setBackgroundColor(parsedColor);
            // The keyword does not depend on j, so each pass sets the same text.
            myHolder.keyword.setText(item.getKeyword());
        }

        // colorId and colorsStr are read once at bind time so both listeners act on this row's
        // work.
        final int colorId = item.getColorId();
        final String colorsStr = item.getColorsStr();

        myHolder.colorLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /* 用传参的方式进入下一级 */
                Palette palette = new Palette();
                palette.setPaletteId(colorId);
                palette.setColors(colorsStr);
                palette.setGroupIndex(i);
                Bundle bundle = new Bundle();
                // putSerializable requires Palette to be Serializable; the detail fragment is
                // handed the bundle under the key ARGUMENT_PALETTE.
                bundle.putSerializable("ARGUMENT_PALETTE", palette);

                // The detail screen is started from fragment's root fragment, not from fragment
                // itself.
                fragment.getRootFragment().start(WorkColorsDetailFragment.newInstance(bundle));
            }
        });

        myHolder.colorLinearLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                final XPopup.Builder dialogBuilder = new XPopup.Builder(context);
                // A back press closes the dialog without deleting anything.
                dialogBuilder.dismissOnBackPressed(true);
                dialogBuilder
                        .asConfirm("删除作品？", "确定删除？", "取消", "确定", new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // A fresh helper and writable database are opened for each
                                // confirmed delete and closed right after, so no connection is
                                // held between long taps.
                                ColorDatabaseHelper2 dbHelper = new ColorDatabaseHelper2(
                                        context, SQLiteConstant.COlOR_AND_COLOR_WORKS.getMyDatabase(), null, SQLiteConstant.SQL_VERSION.getVersion());
                                SQLiteDatabase myDatabase = dbHelper.getWritableDatabase();
                                SQLiteConstant databaseAndTable = SQLiteConstant.COlOR_AND_COLOR_WORKS;

                                // The where clause binds colorId as an argument; every row with
                                // that id is deleted and counted in deletedRows, so 0 means
                                // nothing matched.
                                int deletedRows = myDatabase.delete(databaseAndTable.getMyTable(), "colorId = ?", new String[]{String.valueOf(colorId)});
                                myDatabase.close();
                                if (deletedRows > 0){
                                    Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();

                                }else {
                                    Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
                                }

                                // The event is posted whether or not a row was deleted, with
                                // message fromAdd and empty content, to every subscriber on the
                                // default EventBus.
                                MessageWrap messageWrap = new MessageWrap();
                                messageWrap.setContent("");
                                messageWrap.setMessage("fromAdd");
                                org.greenrobot.eventbus.EventBus.getDefault().post(messageWrap);

                            }
                        }, null,false).show();


                // Returning true consumes the long tap, so the click listener does not also fire.
                return true;
            }
        });

    }

    class MyWorkViewHolder extends RecyclerView.ViewHolder {

        //色号
        @BindView(R.id.colorText1)
        TextView colorText1;
        @BindView(R.id.colorText2)
        TextView colorText2;
        @BindView(R.id.colorText3)
        TextView colorText3;
        @BindView(R.id.colorText4)
        TextView colorText4;
        @BindView(R.id.colorText5)
        TextView colorText5;

        //颜色框
        @BindView(R.id.color1)
        TextView color1;
        @BindView(R.id.color2)
        TextView color2;
        @BindView(R.id.color3)
        TextView color3;
        @BindView(R.id.color4)
        TextView color4;
        @BindView(R.id.color5)
        TextView color5;

        //颜色作品说明
        @BindView(R.id.keyword)
        TextView keyword;

        ///颜色整体layout
        @BindView(R.id.colorLinearLayout)
        LinearLayout colorLinearLayout;

        public MyWorkViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
