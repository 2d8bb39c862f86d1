/*
 * Shows the account screen: avatar, nickname, a four-step membership ladder, four money totals, a
 * coupon level, and shortcut buttons that each open another screen. initView binds the views and
 * initListener wires the clicks. initData asks AccountPresenter for user info, but only when a
 * login is stored. The presenter answers through getUserInfoSuccess, which fills the text and
 * image views and repaints the ladder through initVip. reload and a LoginEvent re-run initData,
 * while a LogoutEvent opens the login screen; both event methods run on the main thread, so they
 * may touch views.
 */
package elrodex.shanxi.baiguo.tang.business.view.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.m7.imkfsdk.KfStartHelper;
import com.moor.imkf.requesturl.RequestUrl;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import elrodex.shanxi.baiguo.tang.R;
import elrodex.shanxi.baiguo.tang.base.BaseFragment;
import elrodex.shanxi.baiguo.tang.bean.LoginResultBean;
import elrodex.shanxi.baiguo.tang.bean.UserInfoResultBean;
import elrodex.shanxi.baiguo.tang.business.contract.AccountContract;
import elrodex.shanxi.baiguo.tang.business.presenter.AccountPresenter;
import elrodex.shanxi.baiguo.tang.business.view.activity.CapitalDetailsActivity;
import elrodex.shanxi.baiguo.tang.business.view.activity.CouponActivity;
import elrodex.shanxi.baiguo.tang.business.view.activity.GoodsListActivity;
import elrodex.shanxi.baiguo.tang.business.view.activity.LoginActivity;
import elrodex.shanxi.baiguo.tang.business.view.activity.MsgActivity;
import elrodex.shanxi.baiguo.tang.business.view.activity.MyOrderActivity;
import elrodex.shanxi.baiguo.tang.business.view.activity.MyVipActivity;
import elrodex.shanxi.baiguo.tang.business.view.activity.ProfitActivity;
import elrodex.shanxi.baiguo.tang.business.view.activity.ReceiveAddressListActivity;
import elrodex.shanxi.baiguo.tang.business.view.activity.SettingActivity;
import elrodex.shanxi.baiguo.tang.business.view.activity.ShareActivity;
import elrodex.shanxi.baiguo.tang.business.view.activity.TaskActivity;
import elrodex.shanxi.baiguo.tang.business.view.activity.WalletActivity;
import elrodex.shanxi.baiguo.tang.business.view.activity.WithdrawalActivity;
import elrodex.shanxi.baiguo.tang.business.view.widget.title.MineTitleView;
import elrodex.shanxi.baiguo.tang.event.LoginEvent;
import elrodex.shanxi.baiguo.tang.event.LogoutEvent;
import elrodex.shanxi.baiguo.tang.plugin.glide.ImageLoader;
import elrodex.shanxi.baiguo.tang.utils.PriceHelper;
import elrodex.shanxi.baiguo.tang.utils.SharePreferenceUtils;

/**
 * Implementing AccountContract.MineView lets the presenter made in the field below hand its
 * results back to this fragment. The title bar is a MineTitleView.
 */
public class MineFragment extends BaseFragment<MineTitleView> implements AccountContract.MineView {
    private ImageView ivShare, ivSetting, ivAvatar, ivCapitalDetails, ivCoupon, ivTask, ivReceiveAddress,ivService;
    private LinearLayout llWallet, llWallet2, llVip, llXing, llDfk, llDfh, llDsh, llYwc, llQbdd;
    private TextView tvNotice, tvCoupon, tvNickName, tvVip, tvK1, tvK2, tvK3, tvWithdrawalMoney, tvTodayMoney, tvMonthMoney, tvSumMoney;
    private View llProfit, viewCircleVip, viewCircleK1, viewCircleK2, viewCircleK3, viewLineK1, viewLineK12, viewLineK23;
    /**
     * Built with this fragment as its view, so a successful user-info request lands in
     * getUserInfoSuccess.
     */
    private AccountPresenter accountPresenter = new AccountPresenter(this);

    @Override
    protected void initView(View view) {
        // Every lookup assumes fragment_mine holds the id. A missing id leaves the field null, and
        // the later setOnClickListener or setText on it throws.
        llWallet = view.findViewById(R.id.llWallet);
        llWallet2 = view.findViewById(R.id.llWallet2);
        ivShare = view.findViewById(R.id.ivShare);
        ivSetting = view.findViewById(R.id.ivSetting);
        llVip = view.findViewById(R.id.llVip);
        llXing = view.findViewById(R.id.llXing);
        llProfit = view.findViewById(R.id.llProfit);
        ivTask = view.findViewById(R.id.ivTask);
        ivReceiveAddress = view.findViewById(R.id.ivReceiveAddress);

        llDfk = view.findViewById(R.id.llDfk);
        llDfh = view.findViewById(R.id.llDfh);
        llDsh = view.findViewById(R.id.llDsh);
        llYwc = view.findViewById(R.id.llYwc);
        llQbdd = view.findViewById(R.id.llQbdd);
        ivCapitalDetails = view.findViewById(R.id.ivCapitalDetails);
        tvNotice = view.findViewById(R.id.tvNotice);
        ivCoupon = view.findViewById(R.id.ivCoupon);
        tvCoupon = view.findViewById(R.id.tvCoupon);

        ivAvatar = view.findViewById(R.id.ivAvatar);
        tvNickName = view.findViewById(R.id.tvNickName);
        viewCircleVip = view.findViewById(R.id.viewCircleVip);
        viewCircleK1 = view.findViewById(R.id.viewCircleK1);
        viewCircleK2 = view.findViewById(R.id.viewCircleK2);
        viewCircleK3 = view.findViewById(R.id.viewCircleK3);
        viewLineK1 = view.findViewById(R.id.viewLineK1);
        viewLineK12 = view.findViewById(R.id.viewLineK12);
        viewLineK23 = view.findViewById(R.id.viewLineK23);
        tvVip = view.findViewById(R.id.tvVip);
        tvK1 = view.findViewById(R.id.tvK1);
        tvK2 = view.findViewById(R.id.tvK2);
        tvK3 = view.findViewById(R.id.tvK3);

        tvWithdrawalMoney = view.findViewById(R.id.tvWithdrawalMoney);
        tvTodayMoney = view.findViewById(R.id.tvTodayMoney);
        tvMonthMoney = view.findViewById(R.id.tvMonthMoney);
        tvSumMoney = view.findViewById(R.id.tvSumMoney);

        ivService = view.findViewById(R.id.ivService);
    }

    @Override
    protected MineTitleView initTitleView() {
        // Built from getContext, so it needs the fragment to be attached when called.
        return new MineTitleView(getContext());
    }

    @Override
    protected void initData() {
        // Without a stored login no request is sent, and the views keep whatever they show now. A
        // later LoginEvent or reload runs this check again.
        if (SharePreferenceUtils.getUserInfo() != null) {
            accountPresenter.getUserInfo();
        }
    }

    /**
     * Repaints the ladder in two passes. First every circle, line and label goes back to the
     * unreached style; then each step up to levelId gets the highlight. The reset matters on
     * repeat calls, because a lower level would otherwise keep the old highlights. Example:
     * levelId 2 highlights Vip, K1, the K1 line, K2 and the K12 line, and leaves K3 and the K23
     * line unreached. A negative levelId leaves all unreached, and any value of 3 or more
     * highlights all four.
     */
    private void initVip(int levelId) {
        viewCircleVip.setBackgroundResource(R.drawable.shape_border_circle_black);
        viewCircleK1.setBackgroundResource(R.drawable.shape_border_circle_black);
        viewCircleK2.setBackgroundResource(R.drawable.shape_border_circle_black);
        viewCircleK3.setBackgroundResource(R.drawable.shape_border_circle_black);
        viewLineK1.setBackgroundColor(Color.parseColor("#444444"));
        viewLineK12.setBackgroundColor(Color.parseColor("#444444"));
        viewLineK23.setBackgroundColor(Color.parseColor("#444444"));
        tvVip.setTextColor(Color.parseColor("#838192"));
        tvK1.setTextColor(Color.parseColor("#838192"));
        tvK2.setTextColor(Color.parseColor("#838192"));
        tvK3.setTextColor(Color.parseColor("#838192"));

        // The checks are cumulative, not exclusive, so a higher level passes every lower test too.
        if (levelId >= 0) {
            viewCircleVip.setBackgroundResource(R.drawable.shape_circle_orange);
            tvVip.setTextColor(Color.parseColor("#D5A37E"));
        }
        if (levelId >= 1) {
            viewLineK1.setBackgroundColor(Color.parseColor("#D5A37E"));
            viewCircleK1.setBackgroundResource(R.drawable.shape_circle_orange);
            tvK1.setTextColor(Color.parseColor("#D5A37E"));
        }
        if (levelId >= 2) {
            viewLineK12.setBackgroundColor(Color.parseColor("#D5A37E"));
            viewCircleK2.setBackgroundResource(R.drawable.shape_circle_orange);
            tvK2.setTextColor(Color.parseColor("#D5A37E"));
        }
        if (levelId >= 3) {
            viewLineK23.setBackgroundColor(Color.parseColor("#D5A37E"));
            viewCircleK3.setBackgroundResource(R.drawable.shape_circle_orange);
            tvK3.setTextColor(Color.parseColor("#D5A37E"));
        }
    }

    @Override
    protected void reload() {
        // Follows the same path as the first load, so user info is fetched again only if a login
        // is stored.
        initData();
    }

    @Override
    protected void initListener() {
        // Each click opens a screen with getContext, and any int or boolean argument is passed
        // through unchanged.
        llWallet.setOnClickListener(v -> WithdrawalActivity.startThisActivity(getContext(),true));
        llWallet2.setOnClickListener(v -> WalletActivity.startThisActivity(getContext()));
        ivCapitalDetails.setOnClickListener(v -> CapitalDetailsActivity.startThisActivity(getContext()));
        ivCoupon.setOnClickListener(v -> CouponActivity.startThisActivity(getContext(),0.0));
        tvNotice.setOnClickListener(v -> MsgActivity.startThisActivity(getContext()));
        ivShare.setOnClickListener(v -> ShareActivity.startThisActivity(getContext()));
        ivSetting.setOnClickListener(v -> SettingActivity.startThisActivity(getContext()));
        llVip.setOnClickListener(v -> MyVipActivity.startThisActivity(getContext()));
        llXing.setOnClickListener(v -> GoodsListActivity.startThisActivity(getContext(), 5));
        llProfit.setOnClickListener(v -> ProfitActivity.startThisActivity(getContext()));
        ivTask.setOnClickListener(v -> TaskActivity.startThisActivity(getContext()));
        ivReceiveAddress.setOnClickListener(v -> ReceiveAddressListActivity.startThisActivity(getContext(), false));

        // The five order entries open the same screen and differ only by the number they pass: 1
        // to 4 here, and 0 for llQbdd.
        llDfk.setOnClickListener(v -> MyOrderActivity.startThisActivity(getContext(), 1));
        llDfh.setOnClickListener(v -> MyOrderActivity.startThisActivity(getContext(), 2));
        llDsh.setOnClickListener(v -> MyOrderActivity.startThisActivity(getContext(), 3));
        llYwc.setOnClickListener(v -> MyOrderActivity.startThisActivity(getContext(), 4));
        llQbdd.setOnClickListener(v -> MyOrderActivity.startThisActivity(getContext(), 0));
        ivService.setOnClickListener(v -> {

            // Customer service chat. The SDK request base is set before the chat starts. The
            // visitor is identified by the stored login's phone number and its user id, converted
            // to a string. Without a stored login, the login screen opens instead.
            KfStartHelper kfStartHelper = new KfStartHelper(MineFragment.this.getActivity());
            RequestUrl.setRequestBasic(RequestUrl.Tencent_REQUEST);
            LoginResultBean bean = SharePreferenceUtils.getUserInfo();
            if (bean == null) {
                LoginActivity.startThisActivity(getContext());
                return;
            }
            kfStartHelper.initSdkChat("YOUR_KF_ACCESS_ID",bean.telephone,""+bean.userId);
        });
    }

    @Override
    public void getUserInfoSuccess(UserInfoResultBean bean) {
        // Fields of the bean are read with no null check, so the presenter must pass a non-null
        // bean.
        ImageLoader.displayImage(ivAvatar, bean.headImg);
        tvNickName.setText(bean.nickName);

        // Called on every success, so the ladder follows the latest levelId even after it drops.
        initVip(bean.levelId);

        // Each amount is formatted by PriceHelper.getPriceTo2f and prefixed with the currency
        // sign.
        tvWithdrawalMoney.setText("￥" + PriceHelper.getPriceTo2f(bean.settledAmount));
        tvTodayMoney.setText("￥" + PriceHelper.getPriceTo2f(bean.dayAmount));
        tvMonthMoney.setText("￥" + PriceHelper.getPriceTo2f(bean.monthAmount));
        tvSumMoney.setText("￥" + PriceHelper.getPriceTo2f(bean.sumAmount));

        // The coupon level is appended to a fixed label.
        tvCoupon.setText("星豆档位：" + bean.adCouponLevel);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logoutEvent(LogoutEvent event) {
        // Only opens the login screen. Nothing here clears the previous user's data, which stays
        // shown until a new login refreshes it.
        LoginActivity.startThisActivity(getContext());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(LoginEvent event) {
        // Re-runs initData, which requests user info if a login is stored at that point.
        initData();
    }

    @Override
    protected int getContentViewID() {
        return R.layout.fragment_mine;
    }
}
