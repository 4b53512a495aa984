package cn.valleria.color;

import android.util.Log;

import app.asset.AssetLoader;
import app.base.BaseApplication;
import cn.valleria.color.model.handler.IdiomTableLoader;

import java.io.IOException;

/**
 * Lazily caches the detail template and the table loader. The running application,
 * app.MainApplication, extends it and starts the Sugar ORM for the whole process.
 */
public abstract class MainApplication extends BaseApplication {
    private String templateHTML;
    private IdiomTableLoader idiomTableLoader;

    public String getTemplateHTML() {
        // The template is read once. If reading fails it is cached as an empty string, so the read
        // is not retried and the pages come out blank.
        if (this.templateHTML == null) {
            try {
                this.templateHTML = AssetLoader.readAsset(this.getAssets(), "data/detail.htm");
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
