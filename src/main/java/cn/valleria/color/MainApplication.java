package cn.valleria.color;

import android.app.Application;
import android.util.Log;

import cn.valleria.base.FileUtil;
import cn.valleria.color.model.handler.IdiomTableLoader;

import com.orm.SugarContext;

import java.io.IOException;

/**
 * Initialises the Sugar ORM for the whole process and lazily caches the detail template and the
 * table loader.
 */
public class MainApplication extends Application {
    private String templateHTML;
    private IdiomTableLoader idiomTableLoader;

    @Override
    public void onCreate() {
        super.onCreate();

        // 初始化 ORM
        SugarContext.init(this);
    }

    @Override
    public void onTerminate() {
        // onTerminate is only called on emulators, so terminate is not guaranteed to run on
        // devices.
        super.onTerminate();

        // 关闭 ORM
        SugarContext.terminate();
    }

    public String getTemplateHTML() {
        // The template is read once. If reading fails it is cached as an empty string, so the read
        // is not retried and the pages come out blank.
        if (this.templateHTML == null) {
            try {
                this.templateHTML = FileUtil.loadAssetFileAsString(this.getAssets(), "data/detail.htm");
            } catch (IOException e) {
                Log.e("IdiomWebViewActivity", "open html failed.");
                this.templateHTML = "";
            }
        }
        return this.templateHTML;
    }

    public IdiomTableLoader getIdiomTableLoader() {
        // The loader is created lazily on first use with no locking, which assumes callers are on
        // the main thread.
        if (this.idiomTableLoader == null) {
            this.idiomTableLoader = new IdiomTableLoader();
        }
        return this.idiomTableLoader;
    }

}
