/*
 * Runs one shared countdown on RxJava, ticking once per second, and hands each remaining count to
 * a callback on the Android main thread. The static disposable is the only state. startCount
 * disposes any running countdown before starting a new one. pauseCount and clear both just dispose
 * it, so counting stays stopped until startCount is called again.
 */
package com.zenreren.answer.util;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class TimerUtil {
    private static Disposable disposable;
    public static void startCount(final int count, final IcountTimer icountTimer) {
        if (disposable != null) {
            disposable.dispose();
        }
        // The first tick fires at once because the initial delay is 0. take(count) ends the
        // sequence after count ticks, so a count of 0 emits nothing.
        disposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(count)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        // Ticks arrive as 0 to count-1, so a count of 3 yields 3, 2 and 1; zero is
                        // never emitted.
                        return count - aLong;
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (icountTimer != null) {
                            icountTimer.onCountdown(aLong);
                        }
                    }
                });
    }


    public static void pauseCount(){
        if (disposable != null) {
            disposable.dispose();
        }
    }
    public static void clear(){
        if (disposable != null) {
            disposable.dispose();
        }
    }
    public interface IcountTimer {
        void onCountdown(Long num);
    }
}
