// Stand-in for RxLife (com.rxjava.rxlife, not served): the scope a subscription is tied to.
package com.rxjava.rxlife;

import io.reactivex.disposables.Disposable;

/**
 * onScopeStart receives the subscription when it starts; the scope disposes it when the scope
 * ends. onScopeEnd is called once the subscription has finished or been disposed.
 */
public interface Scope {

    void onScopeStart(Disposable d);

    void onScopeEnd();
}
