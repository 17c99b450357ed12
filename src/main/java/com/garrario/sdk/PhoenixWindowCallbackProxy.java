/*
 * Routes calls made on a dynamic proxy to one wrapped PhoenixWindowCallback, fixed at
 * construction. onResize, onWindowMoved and onWindowCloseClicked are matched by name, argument
 * count and argument types, then sent through typed wrapper methods. Any other call is forwarded
 * reflectively to the same callback.
 */
package com.garrario.sdk;

import android.graphics.Rect;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * PhoenixWindow Callback动态代理
 */
public class PhoenixWindowCallbackProxy implements InvocationHandler {

    private final PhoenixAPI.PhoenixWindowCallback mCallback;

    public PhoenixWindowCallbackProxy(PhoenixAPI.PhoenixWindowCallback callback) {
        mCallback = callback;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {

        Object result = null;

        //无参方法调用时args为null
        if(args == null) {
            args = new Object[0];
        }

        // Types are checked as well as names, so a call with other arguments falls through to
        // reflective forwarding. For example, onWindowMoved(10, 20) arrives as two boxed Integers,
        // matches, and is unboxed.
        if(method.getName().equals("onResize") && args.length == 1 && args[0] instanceof Rect) {
            result = onResize((Rect) args[0]);
        } else if(method.getName().equals("onWindowMoved") && args.length == 2 && args[0] instanceof Integer && args[1] instanceof Integer) {
            // onWindowMoved returns void, so result stays null, which a proxy accepts for a void
            // method.
            onWindowMoved((Integer) args[0], (Integer) args[1]);
        } else if(method.getName().equals("onWindowCloseClicked") && args.length == 1 && args[0] instanceof Boolean) {
            result = onWindowCloseClicked((Boolean) args[0]);
        } else {
            //其他回调直接转发
            try {
                // A failure of the forwarded method is printed and rethrown to the caller.
                result = method.invoke(mCallback, args);
            } catch (Exception ex) {
                ex.printStackTrace();
                // Unwrapping InvocationTargetException hands the caller the callback's own
                // exception instead of the reflection wrapper.
                throw ex instanceof InvocationTargetException ? ex.getCause() : ex;
            }
        }
        return result;
    }

    /**
     * 窗口尺寸大小发生变化时的回调
     */
    public boolean onResize(Rect rect) {
        return mCallback.onResize(rect);
    }

    /**
     * 当窗口移动时的回调
     */
    public void onWindowMoved(int x, int y) {
        mCallback.onWindowMoved(x, y);
    }

    /**
     * 点击关闭时的回调
     */
    public boolean onWindowCloseClicked(boolean isPopup) {
        return mCallback.onWindowCloseClicked(isPopup);
    }
}
