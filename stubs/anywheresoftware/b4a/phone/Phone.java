// Small replacement of the B4A Phone library, written from this project's calls.
package anywheresoftware.b4a.phone;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import java.util.ArrayList;

public class Phone {
    public static int getSdkVersion() { return Build.VERSION.SDK_INT; }

    public static class PhoneIntents {
        public static Intent OpenBrowser(String url) { return new Intent(Intent.ACTION_VIEW, Uri.parse(url)); }
    }

    public static class Email {
        /**
         * Only To and Attachments are kept as lists here; the Phone library's Email also has CC
         * and BCC lists and a GetHtmlIntent method.
         */
        public List To = new List(), Attachments = new List();
        public String Subject = "", Body = "";
        { To.Initialize(); Attachments.Initialize(); }

        /** ACTION_SEND (ACTION_SEND_MULTIPLE for several attachments) with the addresses, subject, body and attachment uris. */
        public Intent GetIntent() {
            ArrayList<Uri> uris = new ArrayList<>();
            for (Object o : Attachments.getObject()) uris.add(o instanceof Uri ? (Uri) o : Uri.fromFile(new java.io.File(String.valueOf(o))));
            Intent i = new Intent(uris.size() > 1 ? Intent.ACTION_SEND_MULTIPLE : Intent.ACTION_SEND);
            i.setType("message/rfc822");
            String[] to = new String[To.getSize()];
            for (int k = 0; k < to.length; k++) to[k] = String.valueOf(To.Get(k));
            i.putExtra(Intent.EXTRA_EMAIL, to);
            i.putExtra(Intent.EXTRA_SUBJECT, Subject);
            i.putExtra(Intent.EXTRA_TEXT, Body);
            if (uris.size() > 1) i.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            else if (uris.size() == 1) i.putExtra(Intent.EXTRA_STREAM, uris.get(0));
            return i;
        }
    }

    /** Lets the user pick a file (ACTION_GET_CONTENT); raises <event>_result(success, dir, uri) on the module. */
    public static class ContentChooser {
        private String event;

        public void Initialize(String event) { this.event = event.toLowerCase(); }

        public void Show(final BA ba, String mime, String title) {
            Intent i = new Intent(Intent.ACTION_GET_CONTENT).setType(mime).addCategory(Intent.CATEGORY_OPENABLE);
            ba.startActivityForResult((resultCode, data) -> {
                boolean ok = resultCode == Activity.RESULT_OK && data != null && data.getData() != null;
                ba.raiseEventFromUI(this, event + "_result", ok, ok ? "ContentDir" : "", ok ? data.getData().toString() : "");
            }, Intent.createChooser(i, title));
        }
    }
}
