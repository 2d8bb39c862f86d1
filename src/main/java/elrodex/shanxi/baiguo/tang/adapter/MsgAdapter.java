/*
 * Binds system notice rows whose body is HTML: each bind builds a fresh WebView with JavaScript
 * and DOM storage enabled, loads the notice markup directly and adds the WebView to the row's
 * container.
 */
package elrodex.shanxi.baiguo.tang.adapter;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import elrodex.shanxi.baiguo.tang.R;
import elrodex.shanxi.baiguo.tang.bean.SysNoticeListBean;

public class MsgAdapter extends BaseQuickAdapter<SysNoticeListBean.Records, BaseViewHolder> implements LoadMoreModule {

    public MsgAdapter() {
        super(R.layout.item_msg);
    }


    @Override
    protected void convert(BaseViewHolder helper, SysNoticeListBean.Records item) {
        helper.setText(R.id.tvTitle, item.name);
        LinearLayout llContainer = helper.getView(R.id.llContainer);
        // A recycled row still holds the previous notice's WebView, so it is removed first.
        llContainer.removeAllViews();
        WebView webView = new WebView(getContext());
        WebSettings settings = webView.getSettings();
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        //设置加载进来的页面自适应手机屏幕
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        //支持js
        settings.setJavaScriptEnabled(true);
        settings.setAppCacheEnabled(true);
        //设置支持本地缓存
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        // The notice string is loaded as inline HTML with no base URL, so relative links and
        // resources in it have nothing to resolve against.
        webView.loadDataWithBaseURL(null, item.notice, "text/html", "utf-8", null);

        llContainer.addView(webView);
    }


}
