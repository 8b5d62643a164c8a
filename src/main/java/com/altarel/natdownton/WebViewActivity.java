/*
 * Shows one web page inside this activity, with the page address and screen title taken from the
 * launching intent's extras. onCreate sets up the WebView, shows a progress dialog and then starts
 * the load. The WebViewClient dismisses the dialog when the page finishes, and onDestroy dismisses
 * it again. The shared pd field means createProgressBar must run before destroyProgressBar.
 */
package com.altarel.natdownton;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewActivity extends AppCompatActivity {
    ProgressDialog pd;
    String loadUrl;
    WebView wvGeneral;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        setTitle(getIntent().getStringExtra("header_title"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        loadUrl = getIntent().getStringExtra("load_url");

        wvGeneral = findViewById(R.id.wvGeneral);
        WebSettings setting = wvGeneral.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setCacheMode(WebSettings.LOAD_DEFAULT);
        setting.setUseWideViewPort(true);
        setting.setLoadWithOverviewMode(true);
        setting.setBuiltInZoomControls(true);
        setting.setPluginState(WebSettings.PluginState.ON);
        wvGeneral.setBackgroundColor(Color.TRANSPARENT);
        // setLayerType exists only from API 11 on, so older devices keep their default rendering.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            wvGeneral.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        String strLoading = "";
        // With an empty message the dialog shows no text, only its styled indicator.
        createProgressBar(strLoading, R.style.ProThemeOrange);
        // The client is installed before loadUrl below so that this load's onPageFinished reaches
        // it.
        wvGeneral.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // This can fire more than once for one load, such as after redirects, and
                // dismissing a dialog that is no longer showing does nothing.
                destroyProgressBar();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Load errors are ignored.
            }
        });

        wvGeneral.loadUrl(loadUrl);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action bar's Up arrow behaves like the Back key.
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // The dialog's window would outlive the activity if it were still showing.
        destroyProgressBar();
        super.onDestroy();
    }

    public ProgressDialog createProgressBar(String message, int theme) {
        pd = new ProgressDialog(WebViewActivity.this, theme);
        pd.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pd.setMessage(message);
        // Back can close the dialog early, but the page keeps loading.
        pd.setCancelable(true);
        pd.show();

        return pd;
    }

    /**
     * pd must already have been assigned by createProgressBar.
     */
    public void destroyProgressBar() {
        pd.dismiss();
    }
}
