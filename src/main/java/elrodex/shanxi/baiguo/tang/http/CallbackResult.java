/*
 * Turns a reply whose data field is still JSON text into a typed BaseBean<T> and delivers it on
 * the main thread. HttpRequest calls result from OkHttp's thread. result copies code and message,
 * then parses data with Gson into the type that getType reads from the concrete subclass. It then
 * calls onSuccess through a main-looper Handler. onFailure only prints the code unless a subclass
 * overrides it.
 */
package elrodex.shanxi.baiguo.tang.http;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import elrodex.shanxi.baiguo.tang.base.BaseApplication;
import elrodex.shanxi.baiguo.tang.base.BaseBean;

/**
 * @描述: 接口请求封装
 */
public abstract class CallbackResult<T> {

    public abstract void onSuccess(BaseBean<T> resultBaseBean, String resultJson);


    public void result(BaseBean<String> bean, String json){

        BaseBean<T> resultBaseBean = new BaseBean<>();
        resultBaseBean.code = bean.code;
        resultBaseBean.message = bean.message;

        // A reply without data keeps data null and skips Gson, but onSuccess is still called with
        // the code and message.
        if (bean.data != null) {
            Gson gson = new Gson();
            //noinspection unchecked
            resultBaseBean.data = gson.fromJson(bean.data, getType(this.getClass()));
        }

        // Posting through a Handler on the main looper moves onSuccess off the network thread, so
        // subclasses can touch views.
        Handler handler = new Handler(BaseApplication.getInstance().getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                onSuccess(resultBaseBean, json);
            }
        };
        handler.sendEmptyMessage(0);

    }

    public void onFailure(int code) {
        System.out.println("请求失败，错误码 ： "+code);
    }

    /**
     * This reads T from the class's generic superclass. For example, new
     * CallbackResult<Foo>(){...} gives Foo. A class with no type argument on its superclass gets
     * null.
     */
    public static Type getType(Class<?> o) {
        Type genType = o.getGenericSuperclass();  //类参数化类型

        try {
            if (genType instanceof ParameterizedType) {
                ParameterizedType paramType = (ParameterizedType) genType;
                Type[] params = paramType.getActualTypeArguments();
                return params[0];
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }

}
