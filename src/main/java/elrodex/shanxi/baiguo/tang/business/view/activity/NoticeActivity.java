/*
 * Shows one notice as HTML in a WebView. The launcher passes the notice id, and initData requests
 * that notice from BannerPresenter. getNoticeSuccess then loads the returned markup after
 * stretching its images to the view width.
 */
package elrodex.shanxi.baiguo.tang.business.view.activity;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import elrodex.shanxi.baiguo.tang.R;
import elrodex.shanxi.baiguo.tang.base.BaseActivity;
import elrodex.shanxi.baiguo.tang.bean.NoticeBean;
import elrodex.shanxi.baiguo.tang.business.contract.BannerContract;
import elrodex.shanxi.baiguo.tang.business.presenter.BannerPresenter;
import elrodex.shanxi.baiguo.tang.business.view.widget.title.CustomTitleView;

/**
 * 公告
 */
public class NoticeActivity extends BaseActivity<CustomTitleView> implements BannerContract.NoticeView {
    private WebView webView;

    private BannerPresenter bannerPresenter = new BannerPresenter(this);

    public static void startThisActivity(Context context, String id) {
        Intent intent = new Intent(context, NoticeActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_notice);

        webView = findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        // A plain WebViewClient keeps link clicks inside this WebView instead of handing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        // Together with overview mode, the page is laid out at its own width and zoomed out to fit
        // the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        //设置支持js
        webSettings.setJavaScriptEnabled(true);
        //开启缓存
        webSettings.setAppCacheEnabled(true);
        //开启DomStorage
        webSettings.setDomStorageEnabled(true);
        //设置编码
        webSettings.setDefaultTextEncodingName("UTF-8");
    }

    @Override
    protected CustomTitleView initTitle() {
        return new CustomTitleView(this, "公告");
    }

    @Override
    protected void initData() {
        String id = getIntent().getStringExtra("id");

        bannerPresenter.getNotice(id);
    }

    @Override
    public void getNoticeSuccess(NoticeBean noticeBean) {
        // Inserts a style into every img tag so images scale to the view width and keep their
        // aspect ratio, e.g. <img src=a> gains the style before src. The replace is
        // case-sensitive, so <IMG tags are left unchanged.
        String data = noticeBean.notice.replace("<img", "<img style=\"width:100%;max-width:100%;height:auto\" ");
        // With a null base URL, relative links and image paths resolve against about:blank, so
        // only absolute URLs load.
        webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
    }
}
