/*
 * Opens ActivityWebview on a page URL passed as image_path and checks it through the shadow
 * WebView. The page must load with JavaScript on, the chrome client's progress must drive the
 * progress bar, and followed links must load in the same view.
 */
package com.teldevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

public class WebviewTest extends AppTestCase {

	@Test
	public void showsThePageWithItsProgressAndKeepsLinksInside() {
		ActivityWebview a = Robolectric.buildActivity(ActivityWebview.class, new Intent(RuntimeEnvironment.getApplication(),
				ActivityWebview.class).putExtra("image_path", "http://media.example/page.html")).setup().get();
		WebView web = (WebView) a.findViewById(R.id.webView1);
		ProgressBar bar = (ProgressBar) a.findViewById(R.id.progressBar1);
		ShadowWebView shadow = shadowOf(web);
		assertEquals("http://media.example/page.html", shadow.getLastLoadedUrl());
		assertTrue(web.getSettings().getJavaScriptEnabled());
		// At 40 the bar shows the value and stays visible; at 100 it becomes INVISIBLE.
		shadow.getWebChromeClient().onProgressChanged(web, 40);
		assertEquals(40, bar.getProgress());
		assertEquals(View.VISIBLE, bar.getVisibility());
		shadow.getWebChromeClient().onProgressChanged(web, 100);
		assertEquals(View.INVISIBLE, bar.getVisibility());
		// Returning true and loading the URL itself keeps the link inside the activity rather than
		// handing it to a browser.
		assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "http://media.example/next.html"));
		assertEquals("http://media.example/next.html", shadow.getLastLoadedUrl());
	}
}
