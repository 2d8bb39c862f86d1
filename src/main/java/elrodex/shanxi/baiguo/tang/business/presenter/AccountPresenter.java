/*
 * Drives the account screens: each public method builds a parameter map, sends it through
 * HttpRequest to one server path, and on success hands either the whole BaseBean or just its data
 * to callViewNotification under a fixed tag that the view matches on. Passwords are RSA-encoded
 * before they are put in the map. The stored user info in SharePreferenceUtils is written by the
 * phone check and by the profile update. The avatar upload is the one request built directly with
 * OkHttp; once it returns it switches to the main thread and chains into updateUserInfo, so one
 * upload ends with both an upload notification and a profile update notification.
 */
package elrodex.shanxi.baiguo.tang.business.presenter;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import elrodex.shanxi.baiguo.tang.base.BaseApplication;
import elrodex.shanxi.baiguo.tang.base.BaseBean;
import elrodex.shanxi.baiguo.tang.base.BasePresenter;
import elrodex.shanxi.baiguo.tang.base.BaseView;
import elrodex.shanxi.baiguo.tang.bean.AccountInfoBean;
import elrodex.shanxi.baiguo.tang.bean.LoginResultBean;
import elrodex.shanxi.baiguo.tang.bean.MessageBean;
import elrodex.shanxi.baiguo.tang.bean.MessageDetailsBean;
import elrodex.shanxi.baiguo.tang.bean.NoticeDetailsBean;
import elrodex.shanxi.baiguo.tang.bean.SendVerifyCodeBean;
import elrodex.shanxi.baiguo.tang.bean.SysNoticeListBean;
import elrodex.shanxi.baiguo.tang.bean.UploadBean;
import elrodex.shanxi.baiguo.tang.bean.UserInfoResultBean;
import elrodex.shanxi.baiguo.tang.http.CallbackResult;
import elrodex.shanxi.baiguo.tang.http.HttpRequest;
import elrodex.shanxi.baiguo.tang.http.HttpURL;
import elrodex.shanxi.baiguo.tang.utils.RSAUtils;
import elrodex.shanxi.baiguo.tang.utils.SharePreferenceUtils;
import elrodex.shanxi.baiguo.tang.utils.StringUtils;

/**
 * @desc :  登录、注册、忘记密码、用户信息相关
 */
public class AccountPresenter extends BasePresenter {

    public AccountPresenter(BaseView view) {
        super(view);
    }

    /**
     * 登录
     *
     * @param account 账号
     * @param pwd     密码
     */
    public void login(final String account, final String pwd) {
        // Password login sends loginType 20 with the password RSA-encoded by RSAUtils. verifyLogin
        // sends loginType 10 with a verification code instead.
        HashMap<String, Object> map = new HashMap<>();
        map.put("mobile", account);
        map.put("password", RSAUtils.rsaEncode(pwd));
        map.put("loginType", 20);
        // Unlike the other requests in this file, login handles failure itself: a success resets
        // the request delay, and a failure hands restartRequestNetwork a lambda that repeats login
        // with the same account and password.
        HttpRequest.post("user/login", map, new CallbackResult<LoginResultBean>() {
            @Override
            public void onSuccess(BaseBean<LoginResultBean> bean, String msg) {
                resetRequestTimeDelay();
                // The whole BaseBean goes to the view, not just its data, so the view also sees
                // the server code and message; verifyLogin reports under the same loginResult tag.
                callViewNotification("loginResult", bean);
            }

            @Override
            public void onFailure(int code) {
                restartRequestNetwork(() -> login(account, pwd));
            }
        });
    }

    /**
     * 发送验证码
     */
    public void sendVerifyCode(String telephone) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("telephone", telephone);
        // The three code-sending methods differ only in their path, and all report under
        // sendVerifyCodeSuccess, so a view that sends more than one kind of code cannot tell the
        // answers apart by tag.
        HttpRequest.post("user/login/vcode", map, new CallbackResult<SendVerifyCodeBean>() {
            @Override
            public void onSuccess(BaseBean<SendVerifyCodeBean> bean, String msg) {
                callViewNotification("sendVerifyCodeSuccess", bean);
            }
        });
    }

    /**
     * 发送注册验证码
     */
    public void sendRegisterVerifyCode(String telephone) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("telephone", telephone);
        HttpRequest.post("user/reg/vcode", map, new CallbackResult<SendVerifyCodeBean>() {
            @Override
            public void onSuccess(BaseBean<SendVerifyCodeBean> bean, String msg) {
                callViewNotification("sendVerifyCodeSuccess", bean);
            }
        });
    }

    /**
     * 发送重置密码验证码
     */
    public void sendResetVerifyCode(String telephone) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("telephone", telephone);
        HttpRequest.post("user/find-pwd/vcode", map, new CallbackResult<SendVerifyCodeBean>() {
            @Override
            public void onSuccess(BaseBean<SendVerifyCodeBean> bean, String msg) {
                callViewNotification("sendVerifyCodeSuccess", bean);
            }
        });
    }

    /**
     * 验证重置密码验证码
     */
    public void resetCheckCode(String telephone, String code) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("telephone", telephone);
        map.put("code", code);
        HttpRequest.post("user/find-pwd/check-vcode", map, new CallbackResult<String>() {
            @Override
            public void onSuccess(BaseBean<String> bean, String msg) {
                // Only code 200 forwards the returned string to the view; any other code shows the
                // server message as a short toast and the view gets nothing, so a wrong code
                // leaves the screen where it was.
                if (bean.code == 200) {
                    callViewNotification("resetCheckCodeSuccess", bean.data);
                } else {
                    Toast.makeText(BaseApplication.getInstance(),bean.message,Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 重置密码
     */
    public void resetPassword(String telephone, String password, String findPwdToken) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("telephone", telephone);
        // The new password is RSA-encoded as in login and register, while findPwdToken is sent
        // exactly as passed.
        map.put("password", RSAUtils.rsaEncode(password));
        map.put("findPwdToken", findPwdToken);
        HttpRequest.post("user/find-pwd/set-pwd", map, new CallbackResult<String>() {
            @Override
            public void onSuccess(BaseBean<String> bean, String msg) {
                // The response body is ignored; the view gets a bare tag with no payload.
                callViewNotification("resetPasswordSuccess");
            }
        });
    }

    /**
     * 验证码登录
     */
    public void verifyLogin(String mobile, String validateCode) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("validateCode", validateCode);
        map.put("loginType", 10);
        HttpRequest.post("user/login", map, new CallbackResult<LoginResultBean>() {
            @Override
            public void onSuccess(BaseBean<LoginResultBean> bean, String msg) {
                // There is no onFailure here, so unlike password login a failed code login is not
                // repeated.
                callViewNotification("loginResult", bean);
            }
        });
    }

    /**
     * 注册
     */
    public void register(String mobile, String validateCode, String password, String inviterCode) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("validateCode", validateCode);
        // inviterCode is put in the map as passed; nothing here checks it for null or emptiness.
        map.put("password", RSAUtils.rsaEncode(password));
        map.put("inviterCode", inviterCode);
        HttpRequest.post("user/registe", map, new CallbackResult<AccountInfoBean>() {
            @Override
            public void onSuccess(BaseBean<AccountInfoBean> bean, String msg) {
                callViewNotification("registerSuccess", bean);
            }
        });
    }

    /**
     * 判断手机是否已经验证
     */
    public void isCheckPhone(LoginResultBean bean) {
        // The login result is saved before the request and cleared again in both callbacks, so it
        // stays stored only while this check is in flight; inside the callbacks, bean is the
        // server response and shadows this parameter.
        SharePreferenceUtils.saveUserInfo(bean);
        HttpRequest.get("user/check/mobile", null, new CallbackResult<Integer>() {
            @Override
            public void onSuccess(BaseBean<Integer> bean, String msg) {
                // Cleared before notifying, so the view finds no stored user when it handles
                // isCheckPhone.
                SharePreferenceUtils.saveUserInfo(null);
                callViewNotification("isCheckPhone", bean);
            }

            @Override
            public void onFailure(int code) {
                SharePreferenceUtils.saveUserInfo(null);
            }
        });
    }

    /**
     * 获取用户基本资料
     */
    public void getUserInfo() {
        HttpRequest.get("sys/user", null, new CallbackResult<UserInfoResultBean>() {
            @Override
            public void onSuccess(BaseBean<UserInfoResultBean> bean, String msg) {
                // getUserInfo and getAccountInfo pass only bean.data, so the view sees neither the
                // server code nor the message.
                callViewNotification("getUserInfoSuccess", bean.data);
            }
        });
    }

    /**
     * 查询用户拓展字段
     */
    public void getAccountInfo() {
        HttpRequest.get("sys/user/accountInfo", null, new CallbackResult<AccountInfoBean>() {
            @Override
            public void onSuccess(BaseBean<AccountInfoBean> bean, String msg) {
                callViewNotification("getAccountInfoSuccess", bean.data);
            }
        });
    }

    /**
     * 更新用户信息（头像、用户名、昵称）
     */
    public void updateUserInfo(String headImg, String userName, String nickName) {
        HashMap<String, Object> map = new HashMap<>();
        // Only fields that pass StringUtils.isLegal are put in the map; for example
        // updateUserInfo(url, null, null) from the upload flow sends headImg alone.
        if (StringUtils.isLegal(headImg)) {
            map.put("headImg", headImg);
        }

        if (StringUtils.isLegal(nickName)) {
            map.put("nickName", nickName);
        }
        if (StringUtils.isLegal(userName)) {
            map.put("userName", userName);
        }

        HttpRequest.put("sys/user", map, new CallbackResult<AccountInfoBean>() {
            @Override
            public void onSuccess(BaseBean<AccountInfoBean> bean, String msg) {
                // On success the same filter is applied to the stored LoginResultBean, so local
                // user info takes exactly the fields that were sent; it is then saved back and the
                // view is told uploadSuccess.
                LoginResultBean userInfo = SharePreferenceUtils.getUserInfo();
                if (StringUtils.isLegal(headImg)) {
                    userInfo.headImg = headImg;
                }
                if (StringUtils.isLegal(nickName)) {
                    userInfo.nickName = nickName;
                }
                if (StringUtils.isLegal(userName)) {
                    userInfo.userName = userName;
                }

                SharePreferenceUtils.saveUserInfo(userInfo);
                callViewNotification("uploadSuccess");
            }
        });
    }

    /**
     * 系统公告列表
     */
    public void sysNoticeList(int page) {
        HashMap<String, Object> map = new HashMap<>();
        // Notices come eight per page, and page is passed through as given.
        map.put("limit", 8);
        map.put("page", page);
        HttpRequest.post("bd/notice/sysNoticeList", map, new CallbackResult<SysNoticeListBean>() {
            @Override
            public void onSuccess(BaseBean<SysNoticeListBean> bean, String msg) {
                callViewNotification("sysNoticeListSuccess", bean.data);
            }
        });
    }

    /**
     * 公告详情
     */
    public void sysNoticeDetails(int noticeId) {
        HttpRequest.get("bd/notice/" + noticeId, null, new CallbackResult<NoticeDetailsBean>() {
            @Override
            public void onSuccess(BaseBean<NoticeDetailsBean> bean, String msg) {
                callViewNotification("noticeDetailsSuccess", bean.data);
            }
        });
    }

    /**
     * 用户消息列表
     */
    public void messageList() {
        HashMap<String, Object> map = new HashMap<>();
        // A single page of up to 10000 messages is requested, which is why this method takes no
        // paging argument.
        map.put("limit", 10000);
        map.put("page", 1);
        HttpRequest.post("user/user-message/list", map, new CallbackResult<MessageBean>() {
            @Override
            public void onSuccess(BaseBean<MessageBean> bean, String msg) {
                callViewNotification("messageListSuccess", bean.data);
            }
        });
    }

    /**
     * 消息对应的佣金订单详情
     */
    public void messageDetails(String commission,String orderId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("commission", commission);
        map.put("orderId", orderId);
        // commission and orderId both arrive as strings and go into the body unchanged.
        HttpRequest.post("order/order-header/commissionDelivery", map, new CallbackResult<MessageDetailsBean>() {
            @Override
            public void onSuccess(BaseBean<MessageDetailsBean> bean, String msg) {
                callViewNotification("messageDetailsSuccess", bean.data);
            }
        });
    }

    /**
     * 上传图片，成功后更新头像
     */
    public void uploadFileToServer(String filePath) {
        // The file is sent as image/jpeg whatever its real type, under the form part name files
        // with a random UUID plus .jpg as its file name, so each upload gets a fresh name.
        RequestBody fileRequestBody = RequestBody.create(MediaType.parse("image/jpeg"), new File(filePath));
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("files", UUID.randomUUID().toString() + ".jpg", fileRequestBody)
                .build();
        // This request skips HttpRequest but reuses its headers, and it targets a different base
        // path: the host string with each /h5/ segment swapped for /shop-h5/, followed by
        // sys/file/upload.
        Request request = new Request.Builder()
                .headers(HttpRequest.createHeader())
                .url(HttpURL.host.replace("/h5/", "/shop-h5/") + "sys/file/upload")
                .post(requestBody)
                .build();
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure only prints the stack trace, and the view gets no
                // notification.
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // OkHttp runs onResponse on a background thread, so the body is read and
                    // parsed with Gson here, off the main thread.
                    final String respBody = response.body().string();
                    final UploadBean uploadBean = new Gson().fromJson(respBody, UploadBean.class);
                    // 切回主线程通知界面
                    Handler mainHandler = new Handler(BaseApplication.getInstance().getMainLooper()){
                        @Override
                        public void handleMessage(Message msg) {
                            callViewNotification("uploadFileSuccess",uploadBean.data.get(0).ossUrl);
                            // The first uploaded file's ossUrl becomes the new avatar through
                            // updateUserInfo, which in turn ends with an uploadSuccess
                            // notification.
                            updateUserInfo(uploadBean.data.get(0).ossUrl,null,null);
                        }
                    };
                    mainHandler.sendEmptyMessage(0);
                }
            }
        });
    }
}
