package com.zenreren.record.mp3;

import android.os.Looper;

import java.lang.reflect.Field;

/**
 * Handy class for running a new thread that has a looper. The looper can then
 * be used to create handler classes.
 */
public abstract class HandlerThread implements Runnable {
    
    private Looper mLooper;

    public void run() {
        if(Looper.myLooper() != null){
            //remove the looper already bound to this thread so that a new one can be prepared
            quit(Looper.myLooper());
        }
        Looper.prepare();
        // Publishing mLooper under the lock and then notifying wakes the threads blocked in
        // getLooper().
        synchronized (this) {
            mLooper = Looper.myLooper();
            notifyAll();
        }
        onLooperPrepared();
        // Blocks until the looper quits, so the thread running this stays busy until then.
        Looper.loop();
    }
    private void quit(Looper looper) {
        // Removes the calling thread's value from the first ThreadLocal field Looper declares,
        // which lets Looper.prepare() below run again on this thread.
        for (Field field : looper.getClass().getDeclaredFields()) {
            field.setAccessible(true);
            Object obj;
            try {
                obj = field.get(looper);
                if (obj instanceof ThreadLocal<?>) {
                    ((ThreadLocal<?>) obj).remove();
                    break;
                }
            } catch (IllegalArgumentException | IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * This method returns the Looper associated with this thread. If the current thread
     * is not alive, this method will return null. Otherwise this method will block until
     * the looper has been initialized.
     * @return The looper.
     */
    public Looper getLooper() {
        final Thread t = Thread.currentThread();
        if (!t.isAlive()) {
            return null;
        }
        
        // Wait until the looper has been created.
        synchronized (this) {
            // An interrupt does not end the wait; only a published looper or a dead thread does.
            while (t.isAlive() && mLooper == null) {
                try {
                    wait();
                } catch (InterruptedException e) {
                }
            }
        }
        return mLooper;
    }
    
    /**
     * Called after the looper has been prepared and before it starts looping.
     */
    protected void onLooperPrepared() {
    }
}
