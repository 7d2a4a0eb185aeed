/*
 * Finds the clickable spans in the agreement text. For each one, it checks that the span covers
 * the page title, clicks it, builds the activity it asked to start, and reads the URL its WebView
 * loaded.
 */
package com.velvabex.gamelauncher;

import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.velvabex.Harness;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Each agreement link opens WebViewActivity, which loads that page. */
public class LinkTest extends Harness {
    @Test
    public void opensPages() throws Exception {
        serveDemo();
        launch();
        waitShown("同意并继续");
        TextView t = shown(game.getString(R.string.user_agreement));
        Spanned s = (Spanned) t.getText();
        ClickableSpan[] links = s.getSpans(0, s.length(), ClickableSpan.class);
        // Each entry is a six-character title followed by the page name. substring(0, 6) gives the
        // span text and substring(6) the file name, so 《用户协议》yhxy leads to yhxy.html.
        String[] pages = {"《用户协议》yhxy", "《隐私政策》yszc"};
        assertEquals(2, links.length);
        for (int i = 0; i < 2; i++) {
            assertEquals(pages[i].substring(0, 6), s.subSequence(s.getSpanStart(links[i]), s.getSpanEnd(links[i])).toString());
            links[i].onClick(t);
            WebViewActivity w = Robolectric.buildActivity(WebViewActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
            WebView v = (WebView) ((ViewGroup) w.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals("https://docs.example:6081/" + pages[i].substring(6) + ".html", shadowOf(v).getLastLoadedUrl());
        }
    }
}
