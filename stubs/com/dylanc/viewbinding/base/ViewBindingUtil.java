// Stand-in for ViewBindingKTX (not served): inflates the view binding class that a subclass names
// as a type argument of its generic superclass.
package com.dylanc.viewbinding.base;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public final class ViewBindingUtil {

    private ViewBindingUtil() {
    }

    /**
     * Looks up genericOwner's superclasses, nearest first, for a type argument that is a binding
     * class (one with a static inflate(LayoutInflater, ViewGroup, boolean)) and calls that.
     */
    @SuppressWarnings("unchecked")
    public static <VB> VB inflateWithGeneric(Object genericOwner, LayoutInflater layoutInflater,
                                             ViewGroup parent, boolean attachToParent) {
        Class<?> clazz = genericOwner.getClass();
        while (clazz != null && clazz != Object.class) {
            Type superType = clazz.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                for (Type argument : ((ParameterizedType) superType).getActualTypeArguments()) {
                    Method inflate = inflateMethod(argument);
                    if (inflate != null) {
                        try {
                            return (VB) inflate.invoke(null, layoutInflater, parent, attachToParent);
                        } catch (IllegalAccessException e) {
                            throw new IllegalStateException(e);
                        } catch (InvocationTargetException e) {
                            Throwable cause = e.getCause();
                            if (cause instanceof RuntimeException) {
                                throw (RuntimeException) cause;
                            }
                            throw new IllegalStateException(cause);
                        }
                    }
                }
            }
            clazz = clazz.getSuperclass();
        }
        throw new IllegalArgumentException("There is no generic of ViewBinding in " + genericOwner.getClass().getName());
    }

    private static Method inflateMethod(Type type) {
        if (!(type instanceof Class)) {
            return null;
        }
        try {
            Method method = ((Class<?>) type).getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
            return Modifier.isStatic(method.getModifiers()) ? method : null;
        } catch (NoSuchMethodException e) {
            return null;
        }
    }
}
