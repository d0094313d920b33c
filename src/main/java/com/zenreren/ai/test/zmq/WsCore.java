/*
 * Sends request/reply calls over ZeroMQ REQ sockets created from a single shared context. Each
 * call runs as a task passed to Global.submit: it checks the network, opens a socket with linger 0
 * and send and receive timeouts, and connects. It then sends the parameters plus the device id as
 * one multi-frame message in UTF-16LE and waits for a single reply. Results go back through
 * IWsCall, where errCode 0 means success and 1 means failure. The socket is disconnected and
 * closed after every attempt, and release() terminates the context on a submitted task.
 */
package com.zenreren.ai.test.zmq;

import android.content.Context;

import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.NetworkState;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import org.zeromq.ZFrame;
import org.zeromq.ZMQ;
import org.zeromq.ZMsg;

public class WsCore {
    /**
     * Default send and receive timeout in milliseconds, used when no positive timeout is given.
     */
    private static final int TIME_OUT = 20000;

    /**
     * Request frames and reply frames are both encoded and decoded with this charset.
     */
    public static final String CHARSET_NAME = "UTF-16LE";
    private String           mDeviceId;
    private Context          mCtx;

    /**
     * Created in the constructor and shared by every socket; once release() has nulled it,
     * requests return without calling any callback.
     */
    private ZMQ.Context mContext;

    /**
     * One send-then-receive exchange on an already connected REQ socket; the caller disconnects
     * and closes the socket afterwards.
     */
    private static class Request {
        private ZMQ.Socket socket;
        private String[]   param;
        private String     charsetName;
        private IWsCall    call;

        public Request(ZMQ.Socket socket, String[] param, String charsetName, IWsCall call) {
            this.socket = socket;
            this.param = param;
            this.charsetName = charsetName;
            this.call = call;
        }

        /**
         * call may be null, in which case every parameter is sent as given and no result is
         * reported.
         */
        public void start() {
            try {
                ZMsg msg = new ZMsg();

                for (int i = 0, length = param.length; i < length; ++i) {
                    String value = param[i];
                    if (value == null) {
                        value = "";
                    }

                    // isParamFromLocal is asked for every index, including the appended device id;
                    // a true answer treats the value as a file path and sends the file's contents
                    // instead.
                    if (call != null && call.isParamFromLocal(i)) {
                        value = getContent(value);
                    }

                    byte[] bytes = value.getBytes(charsetName);
                    msg.add(new ZFrame(bytes));
                }

                // A failed send, such as one hitting the send timeout, reports "request error";
                // otherwise recvMsg waits up to the receive timeout.
                if (msg.send(socket)) {
                    msg = ZMsg.recvMsg(socket);
                    if (msg == null) {
                        if (call != null) {
                            call.onResponse(1, null, "request timeout");
                        }
                        return;
                    }

                    int len = msg.size();
                    // An empty reply counts as success, with null params.
                    if (len == 0) {
                        if (call != null) {
                            call.onResponse(0, null, "");
                        }
                        return;
                    }

                    String[] strResult = new String[len];
                    int      index     = 0;
                    for (ZFrame f : msg) {
                        strResult[index] = new String(f.getData(), charsetName);
                        index++;
                    }

                    if (call != null) {
                        call.onResponse(0, strResult, "");
                    }
                    return;
                }

                if (call != null) {
                    call.onResponse(1, null, "request error");
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (call != null) {
                    call.onResponse(1, null, "io exception");
                }
            }
        }

        /**
         * Each line gets "\n" appended, so a file holding "a\nb" yields "a\nb\n"; on an
         * IOException the text read so far is returned, which is empty if opening failed.
         */
        private String getContent(String path) {
            StringBuilder builder = new StringBuilder();
            try {
                BufferedReader reader = new BufferedReader(new FileReader(path));
                String line;
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                    builder.append("\n");
                }
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return builder.toString();
        }
    }

    public interface IWsCall {
        boolean isParamFromLocal(int index);

        void onConnect(int errCode, String errMsg);

        void onResponse(int errCode, String[] params, String errMsg);
    }

    public WsCore(Context ctx, String deviceId) {
        mCtx = ctx;
        mDeviceId = deviceId;
        mContext = ZMQ.context(1);
    }

    public void request(final String address, final String[] paramValues, final IWsCall call) {
        requestWithCharset(address, paramValues, 0, call);
    }

    public void requestWithCharset(final String address, final String[] paramValues, final int timeout, final IWsCall call) {
        if (mContext == null) {
            return;
        }

        // The caller returns at once, and callbacks fire on the submitted task's thread.
        Global.submit(new Runnable() {
            @Override
            public void run() {
                if (!NetworkState.hasNetwork(mCtx)) {
                    if (call != null) {
                        call.onConnect(1, "network error");
                    }
                    return;
                }

                // request() passes 0, so the 20000 ms default applies; a timeout of 5000 gives 5 s
                // for both send and receive.
                ZMQ.Socket socket = createSocket(CHARSET_NAME, timeout > 0 ? timeout : TIME_OUT);
                // Null only when the context was released after the earlier check; no callback is
                // made then.
                if (socket == null)
                    return;

                // onConnect(0) always precedes onResponse; a failed connect reports onConnect(1)
                // and no response.
                if (socket.connect(address)) {
                    if (call != null) {
                        call.onConnect(0, "");
                    }

                    // the device id is always sent as the last frame
                    String[] param  = new String[paramValues.length + 1];
                    int      length = paramValues.length;
                    System.arraycopy(paramValues, 0, param, 0, length);
                    param[length] = mDeviceId;

                    new Request(socket, param, CHARSET_NAME, call).start();
                } else {
                    if (call != null) {
                        call.onConnect(1, "connect error");
                    }
                }

                // Reached after either branch because start() catches its own exceptions.
                socket.disconnect(address);
                socket.close();
            }
        });
    }

    private ZMQ.Socket createSocket(String charsetName, int timeOut) {
        if (mContext == null) {
            return null;
        }

        ZMQ.Socket socket = mContext.socket(ZMQ.REQ);
        // With linger 0, closing discards unsent messages and does not hold up context
        // termination.
        socket.setLinger(0);
        socket.setSendTimeOut(timeOut);
        socket.setReceiveTimeOut(timeOut);
        return socket;
    }

    public void release() {
        Global.submit(new Runnable() {
            @Override
            public void run() {
                if (mContext != null) {
                    try {
                        mContext.term();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mContext = null;
                }
            }
        });
    }
}
