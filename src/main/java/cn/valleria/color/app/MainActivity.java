/*
 * Hosts the app's fragment stack, starting from MainFragment, and ties startup work to the privacy
 * policy. Permission requests and service setup run only once the policy is accepted, either
 * during onCreate or later through onPolicyAccepted. It also copies a chosen picture into internal
 * storage on a background HandlerThread. A ColorPayload titled fromSelectColorNeedUpdatePath posts
 * the copy job to that thread. The job then sends a message back to the same handler, which stores
 * the new path in the database and posts a follow-up ColorPayload.
 */
package cn.valleria.color.app;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import app.base.BaseApplication;
import app.base.privacy.PrivacyManager;

import cn.valleria.color.R;
import cn.valleria.color.components.ColorPrivacyManager;
import cn.valleria.color.event.ColorPayload;
import cn.valleria.color.model.db.ColorDatabaseHelper2;
import cn.valleria.color.model.db.SQLiteConstant;
import cn.valleria.color.data.history.PaletteHistory;
import cn.valleria.color.utils.ImageNameGenerator;

import com.blankj.utilcode.util.AppUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.onlineconfig.OnlineConfigAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;

import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends SupportActivity implements PrivacyManager.PrivacyListener {

    /**
     * 1 << 10 is 1024; onRequestPermissionsResult only acts on results carrying this code.
     */
    public static final int REQUEST_PERMISSION_ON_START = 1
            << 10;

    private ColorPrivacyManager policyManager;
    private PaletteHistory paletteHistory;
    private MainFragment mainFragment;

    /**
     * Bound to workerThread's looper in onCreate, so the copy job and the database update that
     * follows it run one after another on that thread.
     */
    private Handler messageHandler;

    /**
     * Time of the last back press that showed the exit hint. Starting at 0 means the first press
     * always shows it.
     */
    private long lastBackPressTime = 0L;

    /**
     *  创建一个子线程HandlerThread，在工作线程修改数据库里的图片路径
     */
    private HandlerThread workerThread = new HandlerThread("activity-thread");
    /**
     * Prefix of the title posted after a path update, with the parent file id appended, e.g.
     * parent id 7 gives "fromSelectColorFromPhotoFragment7".
     */
    private String sourceTag = "fromSelectColorFromPhotoFragment";
    /**
     * requestPermissions needs API 23. Only permissions the privacy manager reports as not granted
     * are asked for, and nothing is requested when that list is empty.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void requestAppPermissions() {
        List<String> list = policyManager.getUngrantedPermissions();
        if (list.size() > 0) {
            String[] permissions = new String[list.size()];
            list.toArray(permissions);
            requestPermissions(permissions, REQUEST_PERMISSION_ON_START);
        }
    }


    /**
     * When the application reports an invalid signature, waits 3 seconds on the main thread and
     * then shows a dialog that cannot be cancelled. Its only button ends the process. The message
     * carries the hash code of the first signature's character string as a decimal number.
     */
    private void checkSignature() {
        MainApplication application = (MainApplication) getApplicationContext();
        if (!application.isSignatureValid()) {
            String hash = AppUtils.getAppSignatures()[0].toCharsString();
            final String message = String.format("安装包签名错误，即将退出。%d", hash.hashCode());
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                    builder.setTitle("签名错误");
                    builder.setCancelable(false);
                    builder.setMessage(message);
                    builder.setPositiveButton("退出", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            System.exit(0);
                        }
                    });
                    builder.show();
                }
            }, 3000L);
        }
    }

    /**
     * Returns true for an empty array; any single denied result makes it false.
     */
    private boolean allPermissionsGranted(int[] grantResults) {
        boolean granted = true;
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) granted = false;
        }
        return granted;
    }

    /**
     * Runs only after the policy is accepted, from onCreate or onPolicyAccepted. It creates the
     * palette history, refreshes online config, releases the application's ad manager and then
     * checks the signature.
     */
    private void initServices() {
        paletteHistory = new PaletteHistory(this);
        OnlineConfigAgent.getInstance().updateOnlineConfig(this);
        BaseApplication application = (BaseApplication) getApplication();
        application.releaseAdManager();
        checkSignature();
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only a back key-down while MainFragment is visible is intercepted; other screens get
        // normal back handling.
        if (mainFragment != null && mainFragment.isVisible() &&
                event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            long pressTime = System.currentTimeMillis();
            // A press more than 2500 ms after the last hinted press shows the hint and is
            // consumed. A press within that window falls through to super for the normal back
            // action, e.g. presses at 10000 and 11000 ms: the first is consumed, the second
            // passes.
            if (pressTime - lastBackPressTime > 2500L) {
                Toast.makeText(this, "再按一次返回键，退出应用。", Toast.LENGTH_SHORT).show();
                lastBackPressTime = pressTime;
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onAllPermissionsGranted() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_host);

        // After recreation the fragment manager restores MainFragment, so it is looked up first
        // and only created and loaded when absent.
        mainFragment = findFragment(MainFragment.class);
        if (mainFragment == null) {
            mainFragment = MainFragment.newInstance();
            loadRootFragment(R.id.fragment_container, mainFragment);
        }

        policyManager = ColorPrivacyManager.getInstance();
        // Lets onPolicyAccepted fire if the user accepts later; the listener is removed again in
        // onDestroy.
        policyManager.addListener(this);
        if (policyManager.hasAcceptedPolicy()) {
            requestAppPermissions();

            initServices();
        }

        // Delivers ColorPayload events to onGetMessage on the main thread until onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);

        // getLooper returns null for a thread that has not started, so start must come before the
        // handler is built.
        workerThread.start();

        messageHandler = new Handler(workerThread.getLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Message kind 1 is the only one, sent by the copy job at the end of its run.
                if(msg.what==1){
                    Bundle bundle=msg.getData();
                    String pathName=bundle.getString("pathName");
                    String finalPhotoId=bundle.getString("finalPhotoId");
                    String parentFileId=bundle.getString("parentFileId");
                    Log.d("start:接到message","activity:handleMessage:---------------------------- "+ finalPhotoId);

                    ContentValues contentValues=new ContentValues();
                    // No copy (null): the row keeps its path.
                    if (pathName != null) contentValues.put("path", pathName);
                    // pathStatus becomes 2 even when the copy failed and no path is written.
                    contentValues.put("pathStatus", 2);
                    ColorDatabaseHelper2 colorDatabaseHelper = new ColorDatabaseHelper2(MainActivity.this, SQLiteConstant.PHOTO_AND_COLOR_WORKS.getMyDatabase(), null, SQLiteConstant.SQL_VERSION.getVersion());
                    SQLiteDatabase sqLiteDatabase = colorDatabaseHelper.getWritableDatabase();
                    // Updates the rows whose photoId equals the id carried in the payload.
                    sqLiteDatabase.update(SQLiteConstant.PHOTO_AND_COLOR_WORKS.getMyTable(),contentValues,"photoId = ?",new String[]{String.valueOf(finalPhotoId)});
                    sqLiteDatabase.close();
                    ColorPayload colorPayload=new ColorPayload();
                    colorPayload.setTitle(sourceTag+parentFileId);
                    EventBus.getDefault().post(colorPayload);
                }
            }
        };

    }

    @Override
    protected void onDestroy() {
        // A copy already posted still finishes before the worker thread ends.
        EventBus.getDefault().unregister(this);
        policyManager.removeListener(this);
        workerThread.quitSafely();
        // paletteHistory exists only if initServices ran, which requires the policy to have been
        // accepted.
        if (paletteHistory != null)
            paletteHistory.unregister();
        super.onDestroy();
    }

    /**
     * 实际进行复制提取的方法--在工作线程的run方法里面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(ColorPayload payload) {
        // Only payloads with this exact title start a copy; other titles, including the one this
        // class posts, are ignored here.
        if("fromSelectColorNeedUpdatePath".equals(payload.getTitle()))
        {
            Log.d("thread", "onGetMessage: 这是在activity的线程");
            // The extras carry photoId, filePath for the source picture, and parentFileId, all
            // read as strings.
            Bundle bundle=payload.getExtras();
            final String finalPhotoId = bundle.getString("photoId");
            final String path = bundle.getString("filePath");
            final String parentFileId = bundle.getString("parentFileId");
            // The decode and write run on workerThread through messageHandler, off the main
            // thread.
            Runnable runnable=new Runnable() {
                @Override
                public void run() {

                    Log.d("startRun", "run: "+Thread.currentThread().getId());
                    String pathName=getFilesDir().getPath();
                    File folder=new File(pathName,"bitmapPathImages");
                    // Creates the bitmapPathImages folder under the app's internal files
                    // directory. createNewFile on the folder that now exists returns false and
                    // changes nothing.
                    if (!folder.exists())//判断文件夹是否存在 
                    { 
                        try{
                            folder.mkdir();//如果不存在则创建文件夹 
                            folder.createNewFile();
                        }catch (IOException e){
                            e.printStackTrace();
                        }
                    } 
                    // Each copy gets a fresh name from ImageNameGenerator, so the stored path
                    // points to a new file.
                    String saveName = ImageNameGenerator.getInstance().nextImageName();
                    pathName=pathName+"/"+"bitmapPathImages";
                    File filePath = new File(pathName, saveName);
                    FileOutputStream fos = null;
                    String pictureFinalPath=pathName+"/"+saveName;
                    //根据给定路径，得到Bitmap对象
                    Bitmap bitmap= BitmapFactory.decodeFile(path);
                    try {
                        fos= new FileOutputStream(filePath);
                        // PNG is lossless, so the quality value 90 does not change the output.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
                        fos.flush();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // e.g. no bitmap could be decoded from the source: nothing was copied
                        pictureFinalPath = null;
                    } finally {
                        try {
                            if (fos != null) {
                                fos.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // The result returns as a kind-1 message to the same handler, so the database
                    // update runs on this thread after the copy; pathName is null when the copy
                    // failed.
                    Message message=new Message();
                    Bundle messageData=new Bundle();
                    messageData.putString("finalPhotoId",finalPhotoId);
                    messageData.putString("pathName",pictureFinalPath);
                    messageData.putString("parentFileId",parentFileId);
                    message.setData(messageData);
                    message.what=1;
                    messageHandler.sendMessage(message);
                    Log.d("start_线程跑完", "run: ");
                }
            };
            messageHandler.post(runnable);
        }

    }


    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        if (featureId == Window.FEATURE_ACTION_BAR && menu != null) {
            // Targets only the framework's MenuBuilder by simple name and calls its hidden
            // setOptionalIconsVisible by reflection so overflow items show icons; any failure is
            // ignored.
            if (menu.getClass().getSimpleName().equals("MenuBuilder")) {
                try {
                    Method m = menu.getClass().getDeclaredMethod("setOptionalIconsVisible", boolean.class);
                    m.setAccessible(true);
                    m.invoke(menu, true);
                } catch (Exception e) {
                }
            }
        }
        return super.onMenuOpened(featureId, menu);
    }


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a full grant of the startup request is reported to the privacy manager through
        // onAllAccepted; a partial denial reports nothing.
        if (requestCode == REQUEST_PERMISSION_ON_START) {
            if (allPermissionsGranted(grantResults)) {
                policyManager.onAllAccepted();
            }
        }
    }

    @Override
    protected void onResume() {
        // The banner container is looked up before super.onResume and passed to the application,
        // which shows an ad in it on each resume.
        ViewGroup banner = findViewById(R.id.ll_editpic_ad);
        ((BaseApplication)getApplication()).showAd(this,banner);

        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPolicyAccepted(int source) {
        requestAppPermissions();
        initServices();
    }
}
