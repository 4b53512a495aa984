/*
 * Lets the user crop a region of an image and save it as a new picture. newInstance carries the
 * parent file id and source path. onCreateView shows the decoded bitmap in a CropImageView and
 * sets up a handler on a background thread. Choosing save shows a loading popup and posts a job to
 * that thread. The job writes the cropped bitmap as a PNG under the cache directory's
 * tempScreenshot folder, dismisses the popup, and replaces this fragment with
 * SelectColorFromPhotoFragment for the new file.
 */
package cn.valleria.color.components.photocolor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import app.base.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.valleria.color.R;
import cn.valleria.color.utils.ImageNameGenerator;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.canhub.cropper.CropImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ScreenshotGetColorFragment extends BaseFragment implements Toolbar.OnMenuItemClickListener {
    @BindView(R.id.crop_image_view)
    CropImageView cropImageView;
    /**
     * A single background thread serializes the save jobs; it is started in onCreateView, which
     * must run only once per instance since a HandlerThread cannot be started twice. It is quit
     * in onDestroy.
     */
    private HandlerThread handlerThread = new HandlerThread("activity-thread");
    /**
     * Bound to the background thread's looper; it only runs posted jobs, since handleMessage adds
     * no handling of its own.
     */
    private Handler handler;
    /**
     * Passed through unchanged to SelectColorFromPhotoFragment after a save.
     */
    private String parentFileId;
    /**
     * Shown when save is chosen and dismissed by the save job once the file is written.
     */
    LoadingPopupView loadingPopup;

    public static ScreenshotGetColorFragment newInstance(String parentFileId, String filePath) {
        ScreenshotGetColorFragment fragment = new ScreenshotGetColorFragment();
        Bundle args = new Bundle();
        args.putString("parentFileId",parentFileId);
        args.putString("filePath", filePath);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_screenshot_get_color, container,false);
        ButterKnife.bind(this, rootView);
        initToolbar(rootView, R.id.toolbar);
        toolbar.setTitle("选择区域");
        toolbar.setOnMenuItemClickListener(this);
        toolbar.inflateMenu(R.menu.menu_screenshot);
        String filePath = getArguments().getString("filePath");
        parentFileId = getArguments().getString("parentFileId");
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        cropImageView.setImageBitmap(bitmap);
        // The thread must be started before getLooper is used, since an unstarted HandlerThread
        // has no looper to hand to the Handler.
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
            }
        };
        return rootView;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Only the save item starts a job; each tap on it posts another one, and the jobs run in
        // order on the single thread.
        if(item.getItemId() == R.id.save) {
            XPopup.Builder builder = new XPopup.Builder(getContext());
            builder.dismissOnTouchOutside(false);
            // dismissOnTouchOutside(false) keeps the user from closing the popup while the job
            // runs.
            loadingPopup = builder.asLoading("正在加载中");
            loadingPopup.show();
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    //取得图片读取路径读取
                    String path = getActivity().getCacheDir().getPath();
                    File tempFile = new File(path,"tempScreenshot");
                    if (!tempFile.exists()) {//判断文件夹是否存在
                        try {
                            // The folder must exist before a FileOutputStream can create a file
                            // inside it.
                            tempFile.mkdir();//如果不存在则创建文件夹
                            tempFile.createNewFile();//创建文件
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // Each save takes a new name from the shared generator, so earlier temporary
                    // files are not overwritten by name.
                    String fileName = ImageNameGenerator.getInstance().nextImageName();
                    File dirsFile = new File(path + "/tempScreenshot", fileName);
                    Bitmap bitmap = cropImageView.getCroppedImage();
                    // 保存新的图片
                    FileOutputStream outStream = null;
                    try {
                        outStream = new FileOutputStream(dirsFile);
                        // PNG is lossless, so Android ignores the quality value of 90 for this
                        // format.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 90, outStream);
                        // 把数据写入文件
                        outStream.flush();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            // If opening the stream failed, outStream is still null here.
                            if (outStream != null) {
                                outStream.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // The name is turned into a full path such as cacheDir + "/tempScreenshot/" +
                    // name, which the next fragment uses to read the image.
                    fileName = path + "/tempScreenshot/" + fileName;
                    loadingPopup.delayDismiss(0);
                    // startWithPop removes this crop screen from the stack, so going back skips
                    // it.
                    getRootFragment().startWithPop(SelectColorFromPhotoFragment.newInstance(fileName, parentFileId));
                }
            };
            handler.post(r);
        }
       // Returns false for every item, including save.
       return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A save job already posted still runs before the thread ends.
        handlerThread.quitSafely();
    }
}
