// Stand-in for XPopup 2.x (not served): a popup drawn as a full-size view over the activity's
// content. show() creates the content once (inflating getImplLayoutId() into a container, then
// onCreate), adds the popup over android.R.id.content and animates it in (then onShow); dismiss()
// animates it out, removes it (then onDismiss) and, with isDestroyOnDismiss, destroys the content
// so the next show() builds it again. Back press and touches outside the content dismiss it when
// the Builder allows. The container's place and animation come from the subclass
// (BottomPopupView, CenterPopupView).
package com.lxj.xpopup.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.lxj.xpopup.util.KeyboardUtils;

public class BasePopupView extends FrameLayout {

    protected static final int ANIMATION_DURATION = 250;
    private static final int SHADOW_COLOR = 0x7F000000;

    public PopupInfo popupInfo;

    /** Holds the view inflated from getImplLayoutId(). */
    protected FrameLayout popupContentContainer;

    private boolean mCreated;
    private boolean mShowing;
    private boolean mDismissing;
    private Animator mAnimator;
    private Lifecycle mLifecycle;

    private final LifecycleEventObserver mLifecycleObserver = (source, event) -> {
        if (event == Lifecycle.Event.ON_DESTROY) {
            source.getLifecycle().removeObserver(this.mLifecycleObserver);
            mLifecycle = null;
            if (mShowing) {
                removeFromParent();
                mShowing = false;
                mDismissing = false;
            }
            onDestroy();
        }
    };

    public BasePopupView(@NonNull Context context) {
        super(context);
        setClickable(true);
        setFocusableInTouchMode(true);
    }

    /** The layout inflated into the popup; 0 for none. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Height of the popup content; 0 means as tall as its layout wants. */
    protected int getPopupHeight() {
        return 0;
    }

    /** Upper limit of the content height; 0 means no limit besides the screen. */
    protected int getMaxHeight() {
        return 0;
    }

    /** Upper limit of the content width; 0 means the popup type's default. */
    protected int getMaxWidth() {
        return 0;
    }

    /** The content exists: look views up and wire them here. */
    protected void onCreate() {
    }

    /** The show animation has ended. */
    protected void onShow() {
    }

    /** The popup has been dismissed and removed. */
    protected void onDismiss() {
    }

    /** The content is released (after a dismiss with isDestroyOnDismiss, or the activity's end). */
    public void onDestroy() {
        removeAllViews();
        popupContentContainer = null;
        mCreated = false;
    }

    /** The content view: by default getImplLayoutId() inflated into the container. */
    protected View onCreateImplView(ViewGroup container) {
        int layoutId = getImplLayoutId();
        return layoutId == 0 ? null : LayoutInflater.from(getContext()).inflate(layoutId, container, false);
    }

    /** Where the content container sits in the popup (subclasses place it). */
    protected FrameLayout.LayoutParams getContainerLayoutParams() {
        return new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    /** The container: the subclass may return one that handles drags. */
    protected FrameLayout createContainer() {
        return new MaxSizeFrameLayout(getContext());
    }

    protected PopupAnimation getDefaultAnimation() {
        return PopupAnimation.ScaleAlphaFromCenter;
    }

    private void initPopupContent() {
        popupContentContainer = createContainer();
        if (popupContentContainer instanceof MaxSizeFrameLayout) {
            MaxSizeFrameLayout container = (MaxSizeFrameLayout) popupContentContainer;
            container.maxWidth = getMaxWidth();
            container.maxHeight = getMaxHeight();
        }
        View impl = onCreateImplView(popupContentContainer);
        if (impl != null) {
            popupContentContainer.addView(impl);
        }
        addView(popupContentContainer, getContainerLayoutParams());
    }

    public BasePopupView show() {
        Activity activity = findActivity(getContext());
        if (activity == null || activity.isFinishing() || mShowing) {
            return this;
        }
        if (popupInfo == null) {
            popupInfo = new PopupInfo();
        }
        XPopupCallback callback = popupInfo.xPopupCallback;
        if (!mCreated) {
            mCreated = true;
            initPopupContent();
            onCreate();
            if (callback != null) {
                callback.onCreated(this);
            }
        }
        if (mLifecycle == null && activity instanceof LifecycleOwner) {
            mLifecycle = ((LifecycleOwner) activity).getLifecycle();
            mLifecycle.addObserver(mLifecycleObserver);
        }
        removeFromParent();
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            content = (ViewGroup) activity.getWindow().getDecorView();
        }
        content.addView(this, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mShowing = true;
        mDismissing = false;
        if (callback != null) {
            callback.beforeShow(this);
        }
        requestFocus();
        animate(true, () -> {
            onShow();
            if (popupInfo.xPopupCallback != null) {
                popupInfo.xPopupCallback.onShow(this);
            }
        });
        return this;
    }

    public void dismiss() {
        if (!mShowing || mDismissing) {
            return;
        }
        mDismissing = true;
        if (popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.beforeDismiss(this);
        }
        KeyboardUtils.hideSoftInput(this);
        animate(false, () -> {
            removeFromParent();
            mShowing = false;
            mDismissing = false;
            onDismiss();
            if (popupInfo.xPopupCallback != null) {
                popupInfo.xPopupCallback.onDismiss(this);
            }
            if (popupInfo.isDestroyOnDismiss) {
                if (mLifecycle != null) {
                    mLifecycle.removeObserver(mLifecycleObserver);
                    mLifecycle = null;
                }
                onDestroy();
            }
        });
    }

    public boolean isShow() {
        return mShowing && !mDismissing;
    }

    private void removeFromParent() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    /** Runs the enter (show) or exit animation of the shadow and the content, then the action. */
    private void animate(boolean show, Runnable end) {
        if (mAnimator != null) {
            mAnimator.removeAllListeners();
            mAnimator.cancel();
            mAnimator = null;
        }
        PopupAnimation animation = popupInfo.popupAnimation != null ? popupInfo.popupAnimation : getDefaultAnimation();
        int shadow = popupInfo.hasShadowBg ? SHADOW_COLOR : 0;
        View target = popupContentContainer;
        if (animation == PopupAnimation.NoAnimation || target == null) {
            setBackgroundColor(show ? shadow : 0);
            if (target != null) {
                target.setTranslationY(0);
                target.setScaleX(1);
                target.setScaleY(1);
                target.setAlpha(1);
            }
            if (show) {
                end.run();
            } else {
                post(end);
            }
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(show ? 0f : 1f, show ? 1f : 0f);
        animator.setDuration(ANIMATION_DURATION);
        float startTranslation = target.getTranslationY();
        animator.addUpdateListener(a -> {
            float f = (Float) a.getAnimatedValue();
            setBackgroundColor(((int) (Color.alpha(shadow) * f) << 24) | (shadow & 0xFFFFFF));
            if (animation == PopupAnimation.TranslateFromBottom) {
                float height = target.getHeight() > 0 ? target.getHeight() : getResources().getDisplayMetrics().heightPixels;
                float from = show ? height : Math.max(startTranslation, 0);
                float to = show ? 0 : height;
                float progress = show ? f : 1 - f;
                target.setTranslationY(from + (to - from) * progress);
            } else {
                float scale = 0.85f + 0.15f * f;
                target.setScaleX(scale);
                target.setScaleY(scale);
                target.setAlpha(f);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator a) {
                if (mAnimator == a) {
                    mAnimator = null;
                }
                end.run();
            }
        });
        mAnimator = animator;
        animator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that reach the popup itself fall outside the content (or on its empty parts).
        if (event.getActionMasked() == MotionEvent.ACTION_UP && popupInfo != null && popupInfo.isDismissOnTouchOutside) {
            Rect rect = new Rect();
            if (popupContentContainer != null) {
                popupContentContainer.getHitRect(rect);
            }
            if (!rect.contains((int) event.getX(), (int) event.getY())) {
                dismiss();
            }
        }
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && mShowing) {
            if (event.getAction() == KeyEvent.ACTION_UP && popupInfo != null) {
                XPopupCallback callback = popupInfo.xPopupCallback;
                if (callback != null && callback.onBackPressed(this)) {
                    return true;
                }
                if (popupInfo.isDismissOnBackPressed) {
                    dismiss();
                }
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** A FrameLayout whose size stays within maxWidth / maxHeight (0 = no limit). */
    protected static class MaxSizeFrameLayout extends FrameLayout {
        int maxWidth;
        int maxHeight;

        public MaxSizeFrameLayout(@NonNull Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(limit(widthMeasureSpec, maxWidth), limit(heightMeasureSpec, maxHeight));
        }

        private static int limit(int spec, int max) {
            if (max <= 0) {
                return spec;
            }
            int mode = MeasureSpec.getMode(spec);
            int size = MeasureSpec.getSize(spec);
            if (mode == MeasureSpec.UNSPECIFIED) {
                return MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST);
            }
            return size > max ? MeasureSpec.makeMeasureSpec(max, mode) : spec;
        }
    }
}
