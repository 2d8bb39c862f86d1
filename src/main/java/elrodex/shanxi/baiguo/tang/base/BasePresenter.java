/*
 * Base presenter that calls back into its view by name and repeats work with growing delays.
 * callViewNotification finds by reflection the interface methods, across the view's class and
 * superclasses, whose ViewContract value matches the name, and invokes each with the given
 * arguments. restartRequestNetwork schedules a runnable whose delay grows by 100 ms per run.
 */
package elrodex.shanxi.baiguo.tang.base;

import android.os.Handler;
import android.os.Message;

import java.lang.reflect.Method;

public abstract class BasePresenter {

    private BaseView baseView;

    /**
     * Class being scanned; carried across the recursive calls and cleared at the end.
     */
    private Class viewClass;

    public BasePresenter(BaseView baseView) {
        this.baseView = baseView;
    }


    protected void callViewNotification(String notification, Object... params) {
        if (viewClass == null)
            viewClass = baseView.getClass();

        // Only interfaces each class declares itself are scanned, and every matching method is
        // called; an invoke failure, such as a wrong argument count, is printed and the scan goes
        // on.
        Class[] interfaces = viewClass.getInterfaces();
        if (interfaces == null) return;
        for (Class in : interfaces) {
            Method[] methods = in.getDeclaredMethods();
            if(methods==null)
                continue;
            for (Method method : methods) {
                ViewContract viewContract = method.getAnnotation(ViewContract.class);
                if (viewContract != null && notification != null && notification.equals(viewContract.value()))
                    try {
                        method.invoke(baseView, params);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            }
        }
        viewClass = viewClass.getSuperclass();
        if (viewClass != null && viewClass != Object.class) {
            callViewNotification(notification, params);
        }
        viewClass = null;
    }

    private int requestTimeDelay = 100;

    public void resetRequestTimeDelay() {
        requestTimeDelay = 100;
    }

    public void addRequestTimeDelay() {
        requestTimeDelay += 100;
    }

    public void restartRequestNetwork(final Runnable runnable) {
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The delay is read when sending and checked when handling: from 100, calls wait
                // 100, 200, 300 and 400 ms and run; the fifth waits 500, runs nothing and resets
                // to 100.
                if (requestTimeDelay >= 500) {
                    resetRequestTimeDelay();
                    return;
                }
                runnable.run();
                addRequestTimeDelay();
            }
        }.sendEmptyMessageDelayed(0, requestTimeDelay);
    }
}
