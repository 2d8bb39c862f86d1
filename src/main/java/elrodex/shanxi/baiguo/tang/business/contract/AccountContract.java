/*
 * Declares the callback surface for account screens. Each nested screen interface lists the
 * methods that hand one result to a screen, and each method carries a @ViewContract tag whose
 * value is a string key from the shared View interface at the bottom. Every screen interface
 * extends that View, so the keys are inherited constants and can be named without qualification in
 * the annotations. Several screens reuse one key: sendVerifyCodeSuccess, for example, is declared
 * by registration, login, phone login and password reset alike. Some payloads arrive wrapped in
 * BaseBean and others as the bare bean or a String.
 */
package elrodex.shanxi.baiguo.tang.business.contract;

import elrodex.shanxi.baiguo.tang.base.BaseBean;
import elrodex.shanxi.baiguo.tang.base.BaseView;
import elrodex.shanxi.baiguo.tang.base.ViewContract;
import elrodex.shanxi.baiguo.tang.bean.AccountInfoBean;
import elrodex.shanxi.baiguo.tang.bean.LoginResultBean;
import elrodex.shanxi.baiguo.tang.bean.MessageBean;
import elrodex.shanxi.baiguo.tang.bean.MessageDetailsBean;
import elrodex.shanxi.baiguo.tang.bean.NoticeDetailsBean;
import elrodex.shanxi.baiguo.tang.bean.SendVerifyCodeBean;
import elrodex.shanxi.baiguo.tang.bean.SysNoticeListBean;
import elrodex.shanxi.baiguo.tang.bean.UserInfoResultBean;

public interface AccountContract {

    //注册
    interface RegisterView extends View {

        @ViewContract(sendVerifyCodeSuccess)
        void sendVerifyCodeSuccess(BaseBean<SendVerifyCodeBean> verifyCode);

        @ViewContract(registerSuccess)
        void registerSuccess(BaseBean<AccountInfoBean> registerResult);
    }

    //登录界面 / 登录 / 检查手机号
    interface LoginView extends View {

        /**
         * The phone check result comes back as a BaseBean carrying an Integer rather than a
         * dedicated bean.
         */
        @ViewContract(isCheckPhone)
        void isCheckPhone(BaseBean<Integer> checkPhoneResult);

        /**
         * Writing the key as View.loginResult resolves to the same constant as the unqualified
         * form. CheckPhoneView declares the identical key, so both login screens answer to one
         * string.
         */
        @ViewContract(View.loginResult)
        void loginResult(BaseBean<LoginResultBean> loginResult);

        @ViewContract(sendVerifyCodeSuccess)
        void sendVerifyCodeSuccess(BaseBean<SendVerifyCodeBean> verifyCode);
    }

    //短信/语音登录
    interface CheckPhoneView extends View {

        @ViewContract(sendVerifyCodeSuccess)
        void sendVerifyCodeSuccess(BaseBean<SendVerifyCodeBean> verifyCode);

        @ViewContract(View.loginResult)
        void loginResult(BaseBean<LoginResultBean> loginResult);
    }


    //我的
    interface MineView extends View {

        /**
         * WalletHeadView declares the same key with the same unwrapped UserInfoResultBean payload.
         */
        @ViewContract(getUserInfoSuccess)
        void getUserInfoSuccess(UserInfoResultBean userInfo);
    }

    //钱包顶部视图
    interface WalletHeadView extends View {

        @ViewContract(getUserInfoSuccess)
        void getUserInfoSuccess(UserInfoResultBean userInfo);
    }

    //提现中心
    interface WithdrawalView extends View {

        @ViewContract(getAccountInfoSuccess)
        void getAccountInfoSuccess(AccountInfoBean accountInfo);

    }


    //修改头像
    interface SettingView extends View {

        //上传返回的Url
        @ViewContract(uploadFileSuccess)
        void uploadFileSuccess(String fileUrl);

        //上传最终完成
        @ViewContract(uploadSuccess)
        void uploadSuccess();

    }


    //校验验证码
    interface ResetPasswordView extends View {

        /**
         * Unlike the login results, the code check result arrives as a plain String. This screen
         * also declares the shared sendVerifyCodeSuccess key.
         */
        @ViewContract(resetCheckCodeSuccess)
        void resetCheckCodeSuccess(String checkCode);

        @ViewContract(sendVerifyCodeSuccess)
        void sendVerifyCodeSuccess(BaseBean<SendVerifyCodeBean> verifyCode);
    }


    //设置新密码
    interface ResetPassword2View extends View {

        @ViewContract(resetPasswordSuccess)
        void resetPasswordSuccess();
    }


    //信息
    interface MsgView extends View {

        @ViewContract(sysNoticeListSuccess)
        void sysNoticeListSuccess(SysNoticeListBean sysNoticeList);
    }


    //信息详情
    interface MsgDetailsView extends View {

        @ViewContract(noticeDetailsSuccess)
        void noticeDetailsSuccess(NoticeDetailsBean noticeDetails);
    }


    //消息
    interface Msg2View extends View {

        @ViewContract(messageListSuccess)
        void messageListSuccess(MessageBean messageList);
    }

    //消息详情
    interface Msg2DetailsView extends View {

        @ViewContract(messageDetailsSuccess)
        void messageDetailsSuccess(MessageDetailsBean messageDetails);
    }

    interface View extends BaseView {

        String loginResult = "loginResult";
        String isCheckPhone = "isCheckPhone";
        String registerSuccess = "registerSuccess";
        /**
         * Four screen interfaces declare this key, so changing its text changes the key for all of
         * them at once.
         */
        String sendVerifyCodeSuccess = "sendVerifyCodeSuccess";
        String getUserInfoSuccess = "getUserInfoSuccess";
        String getAccountInfoSuccess = "getAccountInfoSuccess";
        String resetCheckCodeSuccess = "resetCheckCodeSuccess";
        String resetPasswordSuccess = "resetPasswordSuccess";
        String uploadFileSuccess = "uploadFileSuccess";
        String uploadSuccess = "uploadSuccess";
        String sysNoticeListSuccess = "sysNoticeListSuccess";
        String noticeDetailsSuccess = "noticeDetailsSuccess";
        String messageListSuccess = "messageListSuccess";
        String messageDetailsSuccess = "messageDetailsSuccess";

    }

}
