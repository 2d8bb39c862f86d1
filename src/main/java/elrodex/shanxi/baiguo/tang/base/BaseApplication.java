/*
 * Keeps the application object in a static field set in the constructor, so getInstance already
 * works before onCreate. It then sets up the preference and file helpers once at process start.
 */
package elrodex.shanxi.baiguo.tang.base;

import android.app.Application;

import elrodex.shanxi.baiguo.tang.utils.FileUtils;
import elrodex.shanxi.baiguo.tang.utils.SharePreferenceUtils;

public class BaseApplication extends Application {

    private static BaseApplication instance;

    public BaseApplication() {
        // 构造时即赋值，Activity 的字段初始化中就能拿到
        instance = this;
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Both helpers are ready before any Activity is created, so screen code can use them
        // directly.
        SharePreferenceUtils.init(this);
        FileUtils.initFile(this);
    }
}
