/*
 * Subscribes to a ZeroMQ publisher and turns each received message into UI events posted through
 * EventBus. onStartCommand runs before each intent is queued and sets the shared alive flag from
 * the "Flag" extra; a stop request terminates the shared context, which breaks a blocked receive.
 * onHandleIntent then reuses that context, opens a SUB socket, subscribes to the given topic and
 * address, and loops until the flag clears or a receive fails. Student mode parses a command from
 * each message, while teacher mode refreshes three fixed targets for any message.
 */
package com.zenreren.ai.test.zmq;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.zenreren.ai.test.base.base.EventBus;
import com.zenreren.ai.test.base.lib.NotificationUtil;

import org.zeromq.ZMQ;

public class TopicManager extends IntentService {

    private static final String TAG = TopicManager.class.getName();

    private ZMQ.Socket mSubscriber;
    /**
     * Written on the main thread by onStartCommand and onDestroy and read in the worker's receive
     * loop, hence volatile.
     */
    private volatile boolean mIsAlive;
    /**
     * Shared by every handled intent; terminateContext swaps it to null before terminating, so the
     * next intent creates a new one.
     */
    private volatile ZMQ.Context mContext;
    private boolean mIsStu;
    private String mAddress;

    public TopicManager() {
        super(TAG);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        NotificationUtil.createNotificationChannelForService(this, "zmq", "考试服务MQ", 500);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A missing "Flag" extra reads as 0 and keeps the service alive, and any other value stops
        // it; that intent is still queued below, and its onHandleIntent returns at the alive
        // check.
        mIsAlive = intent.getIntExtra("Flag", 0) == 0;
        if (!mIsAlive) {
            terminateContext();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void terminateContext() {
        // Copying the field and clearing it first makes a second call, such as a stop intent
        // followed by onDestroy, find null and return, so term() runs once per context.
        final ZMQ.Context context = mContext;
        mContext = null;
        if (context == null) {
            return;
        }
        // Teardown runs on its own thread because term() blocks until the sockets are closed.
        // term() also makes a blocked recv fail, so the worker closes its socket.
        new Thread() {
            @Override
            public void run() {
                try {
                    context.term();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mIsAlive = false;
        terminateContext();
        stopForeground(true);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (!mIsAlive) {
            return;
        }

        // Defaults to false, which selects the teacher branch.
        mIsStu = intent.getBooleanExtra("IsStu", false);

        String topic = intent.getStringExtra("Topic");
        String addr  = intent.getStringExtra("Addr");
        // An empty or missing address ends the intent before any ZeroMQ object is created.
        if (TextUtils.isEmpty(addr)) {
            return;
        }

        // The context is reused across intents and the socket is only kept while receiving;
        // both are only created when absent.
        if (mContext == null) {
            mContext = ZMQ.context(1);
        }

        if (mSubscriber == null) {
            mSubscriber = mContext.socket(ZMQ.SUB);
        }

        mAddress = addr;

        try {
            // ZeroMQ subscriptions match by prefix; if subscribe or connect returns false the loop
            // is skipped and finally closes the socket.
            if (mSubscriber.subscribe(topic)) {
                if (mSubscriber.connect(addr)) {
                    // IntentService handles one intent at a time, so further queued intents wait
                    // until this loop ends, either because mIsAlive went false or because recv
                    // threw.
                    while (mIsAlive) {
                        // recv(0) blocks with no timeout, and the bytes are decoded with the
                        // platform default charset.
                        String s = new String(mSubscriber.recv(0));
                        Log.e(TAG, s);
                        if (mIsStu) {
                            try {
                            // message body after the first space: "<command>,<argument>"
                            String[] arr   = s.split(" ")[1].split(",");
                            String   value = arr[0];
                            if (value.equals("Refresh")) {
                                EventBus.postUi("TARGET_Student_ResultFragment");
                            } else if (value.equals("SeatOk")) {
                                // 选座通知
                                String seat = arr[1];
                                EventBus.postUi("TARGET_Student_AppointmentFragment");
                                EventBus.postUi("TARGET_Student_AppointmentSearchActivity", new EventBus.EventHandle(null, seat));
                                EventBus.postUi("TARGET_Student_AppointmentActivity", new EventBus.EventHandle("EVENT_seat_ok", seat));
                                EventBus.postUi("TARGET_Student_AppointmentHelperActivity", new EventBus.EventHandle(null, seat));
                                EventBus.postUi("TARGET_Student_AppointmentIntellectActivity");
                            }
                            } catch (Exception e) {
                                // The inner catch keeps the loop running after a malformed
                                // message.
                                e.printStackTrace();
                            }
                        } else {
                            // The message content is ignored; every message refreshes the same
                            // three targets.
                            EventBus.postUi("TARGET_Teacher_ScoreFragment");
                            EventBus.postUi("TARGET_Teacher_RoomTestingFragment");
                            EventBus.postUi("TARGET_Teacher_ResultActivity");
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing and clearing the socket makes the next intent build a fresh one from the
            // current context.
            if (mSubscriber != null) {
                mSubscriber.close();
                mSubscriber = null;
            }
        }
    }

}
