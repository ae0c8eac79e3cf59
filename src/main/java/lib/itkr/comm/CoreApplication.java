/*
 * Application subclass that initialises the AppManager singleton after base setup in onCreate, and
 * clears it on demand through clearCache.
 */
package lib.itkr.comm;

import manager.AppManager;

import lib.itkr.comm.base.BaseApplication;

/**
 * Application基类
 *
 */
public class CoreApplication extends BaseApplication {

    public void clearCache() {
        AppManager.getInstance().clear();
    }

    @Override
    public void onCreate(){
        super.onCreate();
        AppManager.getInstance().init(this);
    }
}
