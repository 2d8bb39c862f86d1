/*
 * Shows one system notice as HTML: the id from the intent goes to
 * AccountPresenter.sysNoticeDetails, and the returned notice string is loaded into a WebView. That
 * WebView has JavaScript, DOM storage, app cache and wide-viewport layout enabled, with UTF-8 as
 * its default text encoding.
 */
package elrodex.shanxi.baiguo.tang.business.view.activity;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import elrodex.shanxi.baiguo.tang.R;
import elrodex.shanxi.baiguo.tang.base.BaseActivity;
import elrodex.shanxi.baiguo.tang.bean.NoticeDetailsBean;
import elrodex.shanxi.baiguo.tang.business.contract.AccountContract;
import elrodex.shanxi.baiguo.tang.business.presenter.AccountPresenter;
import elrodex.shanxi.baiguo.tang.business.view.widget.title.CustomTitleView;

public class MsgDetailsActivity extends BaseActivity<CustomTitleView> implements AccountContract.MsgDetailsView {

    private AccountPresenter accountPresenter = new AccountPresenter(this);
    private WebView webView;

    public static void startThisActivity(Context context, int id) {
        Intent intent = new Intent(context, MsgDetailsActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_notice);

        webView = findViewById(R.id.webView);
        WebSettings webSetting = webView.getSettings();

        // With a plain WebViewClient set, links the user taps load inside this WebView instead of
        // being handed to another app.
        webView.setWebViewClient(new WebViewClient());
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setDefaultTextEncodingName("UTF-8");

    }

    @Override
    protected CustomTitleView initTitle() {
        return new CustomTitleView(this, "详情");
    }

    @Override
    protected void initData() {
        // A missing extra gives 0, which is still sent to the presenter.
        int id = getIntent().getIntExtra("id", 0);
        accountPresenter.sysNoticeDetails(id);
    }

    @Override
    public void noticeDetailsSuccess(NoticeDetailsBean noticeDetailsBean) {
        // With a null base URL the notice loads as data, so relative links in it have no base to
        // resolve against.
        webView.loadDataWithBaseURL(null, noticeDetailsBean.notice, "text/html", "utf-8", null);
    }
}
