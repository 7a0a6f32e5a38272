/*
 * Shows a web page under a green title bar. onCreate sets the layout and status bar colour, turns
 * on JavaScript, installs a WebViewClient whose only job is to hide the progress bar when a page
 * finishes, and then starts the load. initTitleBar sets up the top bar separately.
 */
package com.evvivo.ebandservic.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.base.BaseActivity;
import com.evvivo.ebandservic.ui.widget.CommonTopBar;
import com.evvivo.ebandservic.util.StatusBarUtils;

public class ProtocolActivity extends BaseActivity {

    @BindView(R.id.common_top_bar)
    CommonTopBar mCommonTopBar;

    @BindView(R.id.wv)
    WebView webView;
    @BindView(R.id.pb)
    ProgressBar pb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol);
        StatusBarUtils.setStatusBarColor(ProtocolActivity.this, getResources().getColor(R.color.dark_green), 112);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);

        // The client is set before loadUrl so the first page's finish callback reaches it and
        // hides pb. It also keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Hiding is one-way, since nothing here makes pb visible again, so later
                // navigations show no progress bar.
                pb.setVisibility(View.GONE);
            }
        });

        webView.loadUrl("http://baidu.com");
    }


    @Override
    public void initTitleBar() {
        mCommonTopBar.setUpNavigateMode();
        mCommonTopBar.setTitle(R.string.activity_about_protocol);
        mCommonTopBar.setBackground(getResources().getColor(R.color.dark_green));
    }

}
