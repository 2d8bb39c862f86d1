/*
 * Sends JSON HTTP requests to the server under HttpURL.host and hands the results to a
 * CallbackResult. Each public method builds an OkHttp Request with the headers from createHeader
 * and passes it to requestForResult, which enqueues the call. A 200 reply is split into code,
 * message and data strings and given to CallbackResult.result. Any other status, or a network
 * failure, ends in onFailure on the main looper.
 */
package elrodex.shanxi.baiguo.tang.http;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import elrodex.shanxi.baiguo.tang.base.BaseApplication;
import elrodex.shanxi.baiguo.tang.base.BaseBean;
import elrodex.shanxi.baiguo.tang.base.BaseView;
import elrodex.shanxi.baiguo.tang.event.LogoutEvent;
import elrodex.shanxi.baiguo.tang.utils.SharePreferenceUtils;

/**
 * @描述: 封装OkHttp
 */
public class HttpRequest implements BaseView {

    /**
     * get请求
     *
     * @param action         接口路径
     * @param map            参数
     * @param callbackResult 请求结果
     */
    public static void get(String action, Map<String, Object> map, CallbackResult callbackResult) {

        String host = HttpURL.host + action;

        // action is appended straight to host. For example, "bd/banner" with {page=1} becomes host
        // + "bd/banner?page=1".
        HttpUrl.Builder httpBuilder = HttpUrl.parse(host).newBuilder();
        if (map != null && map.size() > 0) {
            for (String key : map.keySet()) {
                // Values are turned into strings by concatenation, so a null value is sent as
                // "null". The query order follows the map's key order.
                httpBuilder.addQueryParameter(key, "" + map.get(key));
            }
        }
        String url = httpBuilder.build().toString();

        Request request = new Request.Builder()
                .get()
                .url(url)
                .headers(createHeader())
                .build();
        requestForResult(request, callbackResult);
    }

    /**
     * When a HashMap argument is passed, Java picks this more specific overload over post(String,
     * Object). Both serialize their argument with Gson into the same JSON body.
     */
    public static void post(String action, HashMap<String, Object> map, CallbackResult callbackResult) {

        String host = HttpURL.host + action;

        //请求体类型
        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        Gson gson = new Gson();
        RequestBody requestBody = RequestBody.create(mediaType, gson.toJson(map));

        Request request = new Request.Builder()
                .url(host)
                .headers(createHeader())
                .post(requestBody)
                .build();
        requestForResult(request, callbackResult);
    }

    public static void post(String action, Object object, CallbackResult callbackResult) {

        String host = HttpURL.host + action;

        //请求体类型
        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        Gson gson = new Gson();
        RequestBody requestBody = RequestBody.create(mediaType, gson.toJson(object));

        Request request = new Request.Builder()
                .url(host)
                .headers(createHeader())
                .post(requestBody)
                .build();
        requestForResult(request, callbackResult);
    }

    public static void put(String action, Map<String, Object> map, CallbackResult callbackResult) {

        String host = HttpURL.host + action;

        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        Gson gson = new Gson();
        RequestBody requestBody = RequestBody.create(mediaType, gson.toJson(map));
        Request request = new Request.Builder()
                .url(host)
                .headers(createHeader())
                .put(requestBody)
                .build();
        requestForResult(request, callbackResult);
    }

    /**
     * The parameters go in a JSON body, not in the query string as in get.
     */
    public static void delete(String action, HashMap<String, Object> map, CallbackResult callbackResult) {

        String host = HttpURL.host + action;

        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        Gson gson = new Gson();
        RequestBody requestBody = RequestBody.create(mediaType, gson.toJson(map));
        Request request = new Request.Builder()
                .url(host)
                .headers(createHeader())
                .delete(requestBody)
                .build();
        requestForResult(request, callbackResult);
    }


    /**
     * 返回请求结果
     *
     * @param request        请求
     * @param callbackResult 请求结果
     */
    private static void requestForResult(Request request, CallbackResult callbackResult) {

        // A new client is built for each request, with redirects followed.
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient().newBuilder();
        okHttpClientBuilder.followRedirects(true);
        OkHttpClient okHttpClient = okHttpClientBuilder.build();

        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //        onFailure方法不是运行在Android的主线程当中，所以如果需要进行Android的UI操作，需要切换到主线程
                if (callbackResult != null) {
                    // A network failure reaches the callback as code -1, while HTTP errors pass
                    // the real status code.
                    e.printStackTrace();

                    Handler handler = new Handler(BaseApplication.getInstance().getMainLooper()) {
                        @Override
                        public void handleMessage(Message msg) {
                            callbackResult.onFailure(-1);
                        }
                    };
                    handler.sendEmptyMessage(0);

                }
            }

            @Override
            public void onResponse(Call call, Response response) {

                //        onResponse方法不是运行在Android的主线程当中，所以如果需要进行Android的UI操作，需要切换到主线程

                if (callbackResult == null) {
                    return;
                }
                // Any status other than exactly 200 counts as a failure here, including other 2xx
                // codes.
                if (response.code() != 200) {
                    // The error body is read once here, on OkHttp's thread, as reading it is
                    // network work. A read error leaves it empty and skips only the check below.
                    String error = "";
                    try {
                        error = response.body().string();
                    } catch (IOException e) {
                    }
                    // A final copy is needed because the anonymous Handler reads it later.
                    String json = error;

                    Handler handler = new Handler(BaseApplication.getInstance().getMainLooper()) {
                        @Override
                        public void handleMessage(Message msg) {
                            // If the body contains "01E0001", LogoutEvent is posted before onFailure.
                            if (json.contains("01E0001")) {
                                EventBus.getDefault().post(new LogoutEvent());
                            }
                            callbackResult.onFailure(response.code());
                        }
                    };
                    handler.sendEmptyMessage(0);
                } else {
                    //下面是处理结果
                    String body = "";
                    // Fields set before a parse error stay in result. For example, a body with
                    // code and message but no "data" keeps both, and data stays null.
                    BaseBean<String> result = new BaseBean<>();
                    try {

                        body = response.body().string();
                        JSONObject jsonObject = new JSONObject(body);
                        result.code = jsonObject.getInt("code");
                        result.message = jsonObject.getString("message");
                        // When data is a JSON object or array, org.json returns its JSON text.
                        // CallbackResult then parses that text into the typed value.
                        result.data = jsonObject.getString("data");
                        callbackResult.result(result, body);

                    } catch (IOException | JSONException e) {

                        System.out.println("json跳过解析 : " + body);
                        // On a read or parse error the callback still gets result, with whatever
                        // body text was read, so onSuccess runs instead of onFailure.
                        callbackResult.result(result, body);
                    }
                }
            }
        });
    }

    /**
     * 构建Header
     *
     * @return header
     */
    public static Headers createHeader() {
        Headers.Builder builder = new Headers.Builder();
        // Every request carries this platform header. The token header is added only when a stored
        // user exists.
        builder.add("platform", "2");

        if (SharePreferenceUtils.getUserInfo() != null)
            builder.add("token", SharePreferenceUtils.getUserInfo().token);
        return builder.build();
    }


}
