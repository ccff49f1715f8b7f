/*
 * Loads the URL passed as "image_path" into a WebView inside the base layout, with the search bar
 * hidden. JavaScript, zoom and overview mode are turned on. Link navigation stays inside the view,
 * and load progress drives a progress bar.
 */
package com.teldevo;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.teldevo.activity.ActivityBase;

@SuppressLint("SetJavaScriptEnabled")
public class ActivityWebview extends ActivityBase {
	
	String url;
	WebView webView1;
	ProgressBar progressBar1;
	RelativeLayout screenMain;
	LayoutInflater inflaterMain;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 inflaterMain = getLayoutInflater();
	     screenMain = (RelativeLayout) inflaterMain.inflate(R.layout.webview,null);
	     searchRelativeLayout.setVisibility(View.GONE);
	     relativeLayoutWrapper.addView(screenMain);
		
		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
		webView1 =  (WebView) findViewById(R.id.webView1);
		
		// Requires extras. With none, getExtras() returns null and this line throws, and a missing
		// key leaves url null.
		url =  getIntent().getExtras().getString("image_path");
		
		Log.e("URL_IMAGE",url+"");
		
        webView1.getSettings().setJavaScriptEnabled(true);
        webView1.getSettings().setLoadWithOverviewMode(true);
        webView1.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView1.getSettings().setUseWideViewPort(true);
        webView1.getSettings().setBuiltInZoomControls(true);
		webView1.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		webView1.loadUrl(url);
		
		
		webView1.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int progress) {
				super.onProgressChanged(view, progress);
				progressBar1.setProgress(progress);
				// The bar is hidden only at 100 and shown again for any lower value, so it
				// reappears for every new page.
				if (progress == 100) {
					progressBar1.setVisibility(View.INVISIBLE);
				} else {
					progressBar1.setVisibility(View.VISIBLE);
				}
			}
		});
		
		
	}

}
