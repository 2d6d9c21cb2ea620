// Small replacement of the B4A core library's WebViewWrapper, written from this project's calls.
package anywheresoftware.b4a.objects;

import android.webkit.WebView;
import anywheresoftware.b4a.BA;

public class WebViewWrapper extends ViewWrapper<WebView> {
    @Override
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        if (!keepOldObject || !IsInitialized()) setObject(new WebView(ba.context));
        super.innerInitialize(ba, eventName, true);
    }

    public void LoadHtml(String html) { getObject().loadDataWithBaseURL(null, html, "text/html", "UTF-8", null); }
}
