/*
 * Sets up process-wide state at startup. onCreate records the instance as a static singleton,
 * creates a Handler, configures screen-size adaptation, registers the IM activity stack tracker
 * and initializes ApiClient. The rest of the SDK setup runs on a thread-pool thread, and
 * AppInitializer.initSdks runs only if the stored "Agreement" flag was true when onCreate read it.
 * Through IApp the class also supplies the picture selector engine and the app context. It passes
 * memory warnings to Glide and can start the IM service.
 */
package com.lanvilix.zhenlian.application;

import config.ConfigManager;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;

import com.iflytek.cloud.Setting;
import com.igexin.sdk.GActivity;
import com.luck.picture.lib.app.IApp;
import com.luck.picture.lib.app.PictureAppMaster;
import com.luck.picture.lib.engine.PictureSelectorEngine;
import com.zhangwuji.im.imcore.manager.IMStackManager;
import com.zhangwuji.im.imcore.service.IMService;
import com.zhangwuji.im.utils.Logger;
import com.zhy.autolayout.config.AutoLayoutConifg;

import com.bumptech.glide.Glide;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import module.ModuleInitializer;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.AutoSizeConfig;

import app.api.ApiClient;

import app.util3.AnalyticsHelper;
import app.util3.AppInitializer;
import app.util.PrefsHelper;

import executor.ThreadPool;

import androidx.multidex.MultiDex;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;

public class SampleApplication extends Application implements IApp {

    private static SampleApplication sIntance;
    public Handler handler;

    private Logger logger = Logger.getLogger(SampleApplication.class);

    static {
        // 刷新控件的默认头尾（新版不再自带）
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        // These creators are registered in the static initializer, so they are in place before any
        // refresh layout is built.
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
        // 不少实体只有 getter：解析时私有字段也要填
        JSON.DEFAULT_PARSER_FEATURE |= Feature.SupportNonPublicField.getMask();
    }
    /**
     * 初始化第三方SDK，同意协议后再初始化其余SDK
     */
    private void initSdk(boolean isAgree) {
        // This runs on a thread-pool thread after onCreate has set sIntance and initialized
        // ApiClient. The steps before the if run whether or not the user agreed.
        ConfigManager.getInstance().init(sIntance);
        Setting.setShowLog(false);
        PictureAppMaster.getInstance().setApp(sIntance);
        AnalyticsHelper.preInit(this);
        ModuleInitializer.init(this);
        BGASwipeBackHelper.init(sIntance, null);
        if(isAgree){
            AppInitializer.initSdks();
        }
    }

    /**
     * Returns null until onCreate has run.
     */
    public static SampleApplication getIntance() {
        return sIntance;
    }

    @Override
    public void attachBaseContext(Context base) {
        // MultiDex is installed before super, so classes in secondary dex files can be loaded
        // during the rest of startup.
        MultiDex.install(base);
        super.attachBaseContext(base);
    }

    public Handler getHandler() {
        return handler;
    }

    @Override
    public PictureSelectorEngine getPictureSelectorEngine() {
        return new PictureSelectorEngineImp();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is assigned first, because the static accessor and initSdk both read
        // sIntance.
        sIntance = this;
        // onCreate runs on the main thread, so this Handler posts to the main looper. getHandler
        // returns null before this line runs.
        handler = new Handler();
        AutoLayoutConifg.getInstance().useDeviceSize();
        AutoSizeConfig.getInstance().getExternalAdaptManager().addCancelAdaptOfActivity(GActivity.class);
        AutoSizeConfig.getInstance().setCustomFragment(true);
        AutoSize.initCompatMultiProcess(this);
        registerActivityLifecycleCallback(IMStackManager.getStackManager());
        //初始化ApiClient
        ApiClient.getInstance().init(sIntance);
        // The flag is read only once, here. If the user agrees later, this method does not run
        // AppInitializer.initSdks again.
        boolean isAgree = PrefsHelper.getInstance(SampleApplication.this).getBoolean("Agreement", false);
        ThreadPool.getInstance().execute(()->initSdk(isAgree));
        handler.postDelayed(() -> {
        }, 100);
    }

    @Override
    public void onLowMemory(){
        super.onLowMemory();
        // Glide is told of memory pressure so it can release its caches. onTrimMemory below does
        // the same for each trim level.
        Glide.get(this).onLowMemory();
    }

    @Override
    public void onTrimMemory(int level){
        super.onTrimMemory(level);
        Glide.get(this).onTrimMemory(level);
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void registerActivityLifecycleCallback(ActivityLifecycleCallbacks callbacks) {
        registerActivityLifecycleCallbacks(callbacks);
    }

    public void startIMService() {
        logger.i("start IMService");

        Intent intent = new Intent();
        intent.setClass(this, IMService.class);
        // From Android O, a plain startService from the background is restricted, so
        // startForegroundService is used there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
    }

    @Override
    public Context getAppContext() {
        return this;
    }
}
