/*
 * Fragment base that builds its ViewBinding by reflection. onCreateView hands the concrete
 * subclass to BindingReflex, which walks up the class hierarchy to the first generic superclass
 * with a ViewBinding type argument and calls that binding's static inflate. XBaseActivity and
 * XBaseFragment use the same nested BindingReflex. showAnimation and dismissAnimation change the
 * host activity window's alpha and dim flag, so they need the fragment to be attached.
 */
package com.zenreren.answer.view.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * ViewBinding Fragment 基类：由子类声明的 Binding 类型(泛型参数)的静态 inflate 方法创建 binding。
 */
public abstract class BaseBindingFragment<VB extends ViewBinding> extends Fragment {

    protected VB binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getClass() is the runtime subclass, so for a class declared as FooFragment extends
        // BaseBindingFragment<FooBinding>, FooBinding is found on the first step.
        binding = BindingReflex.inflate(getClass(), inflater, container);
        return binding.getRoot();
    }

    public VB getBinding() {
        return binding;
    }

    /**
     * 弹出输入框时调暗窗口
     */
    public void showAnimation() {
        // Sets the window to 80% opacity and adds FLAG_DIM_BEHIND; the changed attributes only
        // apply once setAttributes is called.
        WindowManager.LayoutParams lp = requireActivity().getWindow().getAttributes();
        lp.alpha = 0.8f;
        requireActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        requireActivity().getWindow().setAttributes(lp);
    }

    /**
     * 恢复窗口亮度
     */
    public void dismissAnimation() {
        // Undoes showAnimation: full opacity and the dim flag cleared.
        WindowManager.LayoutParams lp = requireActivity().getWindow().getAttributes();
        lp.alpha = 1f;
        requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        requireActivity().getWindow().setAttributes(lp);
    }

    /**
     * 找到子类声明的 ViewBinding 泛型参数，调用它的 inflate(LayoutInflater, ViewGroup, boolean)
     */
    static class BindingReflex {

        @SuppressWarnings("unchecked")
        static <VB extends ViewBinding> VB inflate(Class<?> clazz, LayoutInflater inflater, ViewGroup container) {
            // Walks from the given class up through its superclasses, and the first ViewBinding
            // type argument found wins.
            Class<?> c = clazz;
            while (c != null) {
                Type type = c.getGenericSuperclass();
                if (type instanceof ParameterizedType) {
                    for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                        // Only concrete Class arguments count; a type variable, as in a subclass
                        // that stays generic, is skipped, and the search moves on to the next
                        // superclass.
                        if (arg instanceof Class && ViewBinding.class.isAssignableFrom((Class<?>) arg)) {
                            try {
                                Method method = ((Class<?>) arg).getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
                                // The method is static, so the receiver is null; attachToParent is
                                // false because the fragment manager adds the returned root
                                // itself.
                                return (VB) method.invoke(null, inflater, container, false);
                            } catch (Exception e) {
                                // Reflection failures, such as no such method, no access, or an
                                // exception thrown inside inflate, are wrapped so the cause is
                                // kept.
                                throw new IllegalStateException("inflate " + arg + " failed", e);
                            }
                        }
                    }
                }
                c = c.getSuperclass();
            }
            // Reached when no class in the chain declares a ViewBinding argument, for example a
            // raw subclass.
            throw new IllegalStateException("no ViewBinding type argument on " + clazz);
        }
    }
}
