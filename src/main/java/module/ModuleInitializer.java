/*
 * Initializes the universal ImageLoader singleton once, with a default configuration built from
 * the Application.
 */
package module;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 启动时初始化需要 Application 的模块：聊天和图片预览用的 ImageLoader
 */
public class ModuleInitializer {

    public static void init(Application application) {
        // Checking isInited first lets init be called again without re-initializing the singleton.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(application));
        }
    }
}
