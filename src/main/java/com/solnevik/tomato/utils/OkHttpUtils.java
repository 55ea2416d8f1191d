/*
 * Sends JSON posts, query-string gets and multipart file uploads through one shared OkHttpClient,
 * and returns each reply to an HttpCallBack on the main thread. Each public method builds a
 * Request and passes it to enqueue. The request runs asynchronously, and its whole body is read on
 * OkHttp's thread. The response is then closed, and the outcome is posted through a Handler on the
 * main looper. The one object is reached as instance, getInstance() or Companion.getInstance(),
 * and all three return the same object.
 */
package com.solnevik.tomato.utils;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Http requests to the backend. Every reply is a JSON object, handed to the callback on the main
 * thread; a failed request, a non-2xx answer or a reply that is not a JSON object goes to onError.
 */
public final class OkHttpUtils {
    public static final OkHttpUtils instance = new OkHttpUtils();
    /**
     * Lets callers write OkHttpUtils.Companion.getInstance(), which returns the same object as
     * getInstance().
     */
    public static final Companion Companion = new Companion();

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static OkHttpUtils getInstance() {
        return instance;
    }

    public static final class Companion {
        public OkHttpUtils getInstance() {
            return instance;
        }
    }

    public interface HttpCallBack {
        void onSuccess(JSONObject data) throws JSONException;

        void onError(String message);
    }

    public void postJson(String url, String json, HttpCallBack callBack) {
        Request request = new Request.Builder().url(url).post(RequestBody.create(json, JSON)).build();
        enqueue(request, callBack);
    }

    public void getJson(String url, Map<String, String> params, HttpCallBack callBack) {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            // addQueryParameter percent-encodes each key and value, so params may hold raw text;
            // unlike uploadFile, params is read here without a null check.
            builder.addQueryParameter(param.getKey(), param.getValue());
        }
        enqueue(new Request.Builder().url(builder.build()).get().build(), callBack);
    }

    public void uploadFile(String url, Map<String, String> params, File file, HttpCallBack callBack) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                body.addFormDataPart(param.getKey(), param.getValue());
            }
        }
        // The file part is always named "file" and carries the file's own name with its raw bytes.
        body.addFormDataPart("file", file.getName(),
                RequestBody.create(file, MediaType.get("application/octet-stream")));
        enqueue(new Request.Builder().url(url).post(body.build()).build(), callBack);
    }

    private void enqueue(Request request, final HttpCallBack callBack) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The message comes from the IOException and can be null.
                mainHandler.post(() -> callBack.onError(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                // The body must be read here, off the main thread, because string() blocks on IO
                // and can be read only once. A missing body becomes "", and parsing "" as a
                // JSONObject fails, so that case reaches onError.
                final String body = response.body() == null ? "" : response.body().string();
                // Closing the response releases its connection before the result is handed back.
                response.close();
                mainHandler.post(() -> {
                    // For example, a 404 gives onError("HTTP 404"), and the body is dropped.
                    if (code < 200 || code >= 300) {
                        callBack.onError("HTTP " + code);
                        return;
                    }
                    try {
                        // A JSONException thrown by onSuccess itself, while it reads fields, is
                        // caught too and reported through onError with its message.
                        callBack.onSuccess(new JSONObject(body));
                    } catch (JSONException e) {
                        callBack.onError(e.getMessage());
                    }
                });
            }
        });
    }
}
