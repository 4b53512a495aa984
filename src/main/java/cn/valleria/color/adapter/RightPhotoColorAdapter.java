/*
 * Shows saved photo works as color swatch rows, one per PhotoColorAdapterVo, and handles taps and
 * long presses on each row. A tap opens PhotoColorDetailFragment through whichever host fragments
 * were passed in. A long press asks for confirmation, deletes the work's database row and two
 * files, then posts a ColorPayload on EventBus so subscribers can react. Both actions are refused
 * while the work's view count is 1.
 */
package cn.valleria.color.adapter;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import cn.valleria.color.R;
import cn.valleria.color.components.photocolor.FilePhotoColorFragment;
import cn.valleria.color.components.photocolor.PalettePhotoColorFragment;
import cn.valleria.color.components.photocolor.PhotoColorDetailFragment;
import cn.valleria.color.event.ColorPayload;
import cn.valleria.color.model.db.ColorDatabaseHelper2;
import cn.valleria.color.model.db.SQLiteConstant;
import cn.valleria.color.utils.FileCleaner;
import cn.valleria.color.utils.ToastUtil;
import cn.valleria.color.vo.PhotoColorAdapterVo;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Raw adapter type, so onBindViewHolder receives the base ViewHolder and casts it to
 * ColorViewHolder, the only holder type onCreateViewHolder creates.
 */
public class RightPhotoColorAdapter extends RecyclerView.Adapter {
    private Context context;

    /**
     * Either host fragment may be null; the click handler navigates through each one that is not
     * null.
     */
    private PalettePhotoColorFragment palettePhotoFragment;
    private FilePhotoColorFragment filePhotoFragment;
    /**
     * Held by reference, not copied, so getItemCount reads the caller's current list size on each
     * call.
     */
    private List<PhotoColorAdapterVo> photos;
    private LayoutInflater inflater;

    public RightPhotoColorAdapter(Context context, List<PhotoColorAdapterVo> photos,PalettePhotoColorFragment palettePhotoFragment, FilePhotoColorFragment filePhotoFragment) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.photos = photos;
        this.palettePhotoFragment = palettePhotoFragment;
        this.filePhotoFragment = filePhotoFragment;
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Binds nothing when the list is empty.
        if (photos.size() > 0) {
            ColorViewHolder iViewHolder = (ColorViewHolder) holder;

            // Keeps this holder out of the recycle pool, so each bound row keeps its own views and
            // listeners instead of being reused for another position.
            iViewHolder.setIsRecyclable(false);
            // An empty color string leaves the swatch and label as inflated. A non-empty one must
            // be a format Color.parseColor accepts, such as #RRGGBB or #AARRGGBB, or it throws
            // IllegalArgumentException; "#ff8800" shows as "#FF8800".
            if(photos.get(position).getColorString().length()>0){
                iViewHolder.textViewColor.setBackgroundColor(Color.parseColor(photos.get(position).getColorString()));
                //转成大写
                iViewHolder.textViewText.setText(photos.get(position).getColorString().toUpperCase());
            }

            iViewHolder.linearLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    XPopup.Builder builder = new XPopup.Builder(context);
                    builder.dismissOnBackPressed(true);
                    builder.asConfirm("删除图片", "确定删除？", "取消", "确定", new OnConfirmListener() {
                        @Override
                        public void onConfirm() {

                            // A view count of 1 marks a work whose large image is still loading,
                            // so deletion is refused with a toast.
                            if(photos.get(position).getPhotoWorks().getViewCount()==1){ ToastUtil.showToast(context,"大图加载中,请稍后操作"); return;}
                            // A new helper is opened with the database name and version from
                            // SQLiteConstant on each delete, and its database is closed right
                            // after.
                            ColorDatabaseHelper2 colorDatabaseHelper = new ColorDatabaseHelper2(context, SQLiteConstant.PHOTO_AND_COLOR_WORKS.getMyDatabase(), null, SQLiteConstant.SQL_VERSION.getVersion());
                            SQLiteDatabase sqLiteDatabase = colorDatabaseHelper.getWritableDatabase();
                            Long photoId =photos.get(position).getPhotoWorks().getWorkId();
                            // Deletes every row whose photoId matches the work id; the id is bound
                            // as text, so a null id becomes the string "null".
                            int deletedRows = sqLiteDatabase.delete(SQLiteConstant.PHOTO_AND_COLOR_WORKS.getMyTable(),"photoId = ?",new String[]{String.valueOf(photoId)});
                            sqLiteDatabase.close();
                            FileCleaner fileCleaner = new FileCleaner(context);
                            // The description and the file path each name a file to remove. Both
                            // are deleted whether or not a row was found, so the toast below
                            // reports only the database result.
                            fileCleaner.deleteFile(photos.get(position).getPhotoWorks().getDescription());
                            FileCleaner fileCleaner2 = new FileCleaner(context);
                            fileCleaner2.deleteFile(photos.get(position).getPhotoWorks().getFilePath());
                            if (deletedRows > 0) {
                                ToastUtil.showToast(context,"删除成功");
                            }else ToastUtil.showToast(context,"删除失败");
                            //发送提示。
                            ColorPayload colorPayload=new ColorPayload();
                            // The title joins a fixed prefix with the creation time, e.g. a time
                            // of 123 gives "createPhotoWorksFile123", so only subscribers
                            // comparing against that exact string react.
                            colorPayload.setTitle("createPhotoWorksFile"+photos.get(position).getPhotoWorks().getCreateTime());
                            EventBus.getDefault().post(colorPayload);
                        }
                    },null, false).show();

                    // Returning true consumes the long press, so no click fires after it.
                    return true;
                }
            });

            // Passes the work id as a string, plus its description, thumbnail path and creation
            // time, to the detail screen.
            iViewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(palettePhotoFragment !=null){
                        if(photos.get(position).getPhotoWorks().getViewCount()==1){ ToastUtil.showToast(context,"大图加载中,请稍后重试"); } else {
                        palettePhotoFragment.getRootFragment().start(PhotoColorDetailFragment.newInstance(String.valueOf(photos.get(position).getPhotoWorks().getWorkId()),photos.get(position).getPhotoWorks().getDescription(), photos.get(position).getPhotoWorks().getThumbnailPath(),photos.get(position).getPhotoWorks().getCreateTime()));
                        }
                    }
                    // Checked independently of the palette host, so if both hosts were given the
                    // detail screen is started from each.
                    if(filePhotoFragment !=null){
                        if(photos.get(position).getPhotoWorks().getViewCount()==1){ ToastUtil.showToast(context,"大图加载中,请稍后重试"); } else {
                        filePhotoFragment.getRootFragment().start(PhotoColorDetailFragment.newInstance(String.valueOf(photos.get(position).getPhotoWorks().getWorkId()),photos.get(position).getPhotoWorks().getDescription(), photos.get(position).getPhotoWorks().getThumbnailPath(),photos.get(position).getPhotoWorks().getCreateTime()));
                        }
                    }
                }
            });


        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false, the parent only supplies layout params, and RecyclerView
        // attaches the view itself.
        View view = inflater.inflate(R.layout.item_right_photo_coloy, parent, false);
        return new ColorViewHolder(view);
    }


    /**
     * Holds the swatch, the hex label and the clickable row container from the item layout.
     */
    class ColorViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_color)
        TextView textViewColor;

        @BindView(R.id.tv_text)
        TextView textViewText;

        @BindView(R.id.ll_1)
        LinearLayout linearLayout;

        public ColorViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields once per holder; they stay null until this call.
            ButterKnife.bind(this, itemView);

        }
    }

}
