/*
 * Shows a titled web page whose title and address come from the launching intent. initView
 * configures the WebView, initTitle reads the title extra and initData loads the address.
 */
package elrodex.shanxi.baiguo.tang.business.view.activity;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import elrodex.shanxi.baiguo.tang.R;
import elrodex.shanxi.baiguo.tang.base.BaseActivity;
import elrodex.shanxi.baiguo.tang.business.view.widget.title.CustomTitleView;

public class WebViewActivity extends BaseActivity<CustomTitleView> {

    private WebView webView;
    private String httpUrl;

    /**
     * Both values travel as string extras under keys that initTitle and initData read back by the
     * same names.
     */
    public static void startThisActivity(Context context, String titleName, String httpUrl) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("titleName", titleName);
        intent.putExtra("httpUrl", httpUrl);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_web_view);
        webView = findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing the
        // URL to another app.
        webView.setWebViewClient(new WebViewClient());
        webSettings.setUseWideViewPort(true);//设置此属性，可任意比例缩放
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        // JavaScript and DOM storage are enabled so that pages relying on scripts and local
        // storage can run.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
    }

    @Override
    protected CustomTitleView initTitle() {
        String titleName = getIntent().getStringExtra("titleName");
        CustomTitleView customTitleView = new CustomTitleView(this, titleName);
        return customTitleView;
    }

    @Override
    protected void initData() {
        // The address is kept in a field and loaded once, when data is initialised.
        httpUrl = getIntent().getStringExtra("httpUrl");
        webView.loadUrl(httpUrl);
    }
}
