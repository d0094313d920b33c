/*
 * Keeps at most one steward WebSocket open for the whole process and forwards every text frame it
 * receives as a broadcast. enqueueWork schedules onHandleWork, which reads the URL from the
 * lg_steward_sp preferences, returns if it is empty, and opens a socket only while the static
 * field is null. Each text frame becomes an explicit broadcast to WSMessageReceiver with the text
 * in the extra "message". Failure and close clear the field, so the next enqueued work connects
 * again. closeConnect closes the socket and clears the field from outside.
 */
package com.zenreren.cpk12.umengpush.ws;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * 连接校园助手的 WebSocket（地址在 lg_steward_sp 的 key_ws_url），
 * 收到的每条消息以 extra "message" 发给 WSMessageReceiver
 */
public class MyJobIntentService extends JobIntentService {

    private static final int JOB_ID = 0x3a02;
    private static final String TAG = "PushLog";
    /**
     * Shared by the job thread, the OkHttp listener threads and closeConnect, so every read and
     * write is made while holding the class lock.
     */
    private static WebSocket webSocket;

    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, MyJobIntentService.class, JOB_ID, work);
    }

    /**
     * 关闭 WebSocket 连接
     */
    public static synchronized void closeConnect() {
        if (webSocket != null) {
            // Code 1000 is the normal WebSocket closure; the field is cleared at once, so a job
            // enqueued right after this opens a new socket.
            webSocket.close(1000, "close");
            webSocket = null;
        }
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        String wsUrl = getSharedPreferences("lg_steward_sp", Context.MODE_PRIVATE).getString("key_ws_url", "");
        if (TextUtils.isEmpty(wsUrl)) {
            return;
        }
        // Checking and setting the field under one lock keeps two overlapping calls from each
        // opening a socket.
        synchronized (MyJobIntentService.class) {
            if (webSocket != null) {
                return;
            }
            final Context appContext = getApplicationContext();
            OkHttpClient client = new OkHttpClient.Builder()
                    .pingInterval(30, TimeUnit.SECONDS)
                    .build();
            Request request = new Request.Builder().url(wsUrl).build();
            webSocket = client.newWebSocket(request, new WebSocketListener() {
                @Override
                public void onMessage(WebSocket socket, String text) {
                    Intent message = new Intent(appContext, WSMessageReceiver.class);
                    message.putExtra("message", text);
                    appContext.sendBroadcast(message);
                }

                @Override
                public void onFailure(WebSocket socket, Throwable t, Response response) {
                    Log.e(TAG, "WebSocket 连接失败：" + t);
                    synchronized (MyJobIntentService.class) {
                        // The identity check keeps a callback from an old socket from clearing a
                        // newer socket stored after it.
                        if (webSocket == socket) {
                            webSocket = null;
                        }
                    }
                }

                @Override
                public void onClosing(WebSocket socket, int code, String reason) {
                    // Answers the server's close request so the handshake ends and onClosed runs
                    // and releases the field.
                    socket.close(1000, null);
                }

                @Override
                public void onClosed(WebSocket socket, int code, String reason) {
                    synchronized (MyJobIntentService.class) {
                        if (webSocket == socket) {
                            webSocket = null;
                        }
                    }
                }
            });
        }
    }
}
