// Small replacement of the B4A OkHttp library, handing on to com.squareup.okhttp3, written from this project's calls.
package anywheresoftware.b4h.okhttp;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Credentials;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Runs requests on OkHttp's threads; raises <event>_ResponseSuccess / <event>_ResponseError on the main looper. */
public class OkHttpClientWrapper extends AbsObjectWrapper<OkHttpClient> {
    private String event;

    public void Initialize(String event) {
        this.event = event.toLowerCase();
        setObject(new OkHttpClient());
    }

    public void Execute(BA ba, OkHttpRequest req, int taskId) { run(ba, req, taskId, null, null); }

    public void ExecuteCredentials(BA ba, OkHttpRequest req, int taskId, String user, String pass) { run(ba, req, taskId, user, pass); }

    private void run(final BA ba, OkHttpRequest req, final int taskId, final String user, final String pass) {
        OkHttpClient.Builder b = getObject().newBuilder().connectTimeout(req.timeout, TimeUnit.MILLISECONDS)
                .readTimeout(req.timeout, TimeUnit.MILLISECONDS).writeTimeout(req.timeout, TimeUnit.MILLISECONDS);
        if (user != null) b.authenticator((route, r) -> r.request().header("Authorization") != null ? null
                : r.request().newBuilder().header("Authorization", Credentials.basic(user, pass)).build());
        b.build().newCall(req.builder.build()).enqueue(new Callback() {
            @Override public void onFailure(Call call, IOException e) {
                ba.raiseEventFromUI(OkHttpClientWrapper.this, event + "_responseerror", new OkHttpResponse(null, ""), e.toString(), -1, taskId);
            }
            @Override public void onResponse(Call call, Response r) throws IOException {
                if (r.isSuccessful()) {
                    ba.raiseEventFromUI(OkHttpClientWrapper.this, event + "_responsesuccess", new OkHttpResponse(r, ""), taskId);
                } else {
                    String err = r.body() == null ? "" : r.body().string();
                    r.close();
                    ba.raiseEventFromUI(OkHttpClientWrapper.this, event + "_responseerror", new OkHttpResponse(r, err), r.message(), r.code(), taskId);
                }
            }
        });
    }

    /**
     * Only GET requests with a timeout are built in this stub; the OkHttp library's request also
     * builds POST, PUT, DELETE and HEAD requests and sets headers.
     */
    public static class OkHttpRequest {
        Request.Builder builder;
        int timeout = 30000;

        public void InitializeGet(String url) { builder = new Request.Builder().url(url).get(); }
        public void setTimeout(int ms) { timeout = ms; }
    }

    public static class OkHttpResponse {
        private final Response response;
        private final String errorResponse;

        OkHttpResponse(Response response, String errorResponse) { this.response = response; this.errorResponse = errorResponse; }

        public String getErrorResponse() { return errorResponse; }

        public void Release() { if (response != null) response.close(); }

        /** Copies the body to out on a background thread, then raises <event>_StreamFinish(success, taskId) on the main looper. */
        public void GetAsynchronously(final BA ba, String event, final OutputStream out, final boolean close, final int taskId) {
            final String ev = event.toLowerCase() + "_streamfinish";
            new Thread(() -> {
                Exception err = null;
                try (InputStream in = response.body().byteStream()) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                    out.flush();
                    if (close) out.close();
                } catch (Exception e) { err = e; }
                final Exception e = err;
                BA.handler.post(() -> {
                    if (e != null) ba.setLastException(e);
                    ba.raiseEvent(OkHttpResponse.this, ev, e == null, taskId);
                });
            }).start();
        }
    }
}
