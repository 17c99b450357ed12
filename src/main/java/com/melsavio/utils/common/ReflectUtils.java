package com.melsavio.utils.common;

import java.lang.reflect.Method;

/**
 * Calls into classes that are not visible at compile time, such as android.os.SystemProperties.
 */
public class ReflectUtils {

    /**
     * Calls the public static method whose parameter types are the classes of the arguments, and
     * returns its result. Any failure (missing class or method, or an exception thrown by the
     * method) is thrown to the caller.
     */
    public static Object invokeStatic(String className, String methodName, Object[] args) throws Exception {
        Class<?>[] types = new Class<?>[args.length];
        for (int i = 0; i < args.length; i++) {
            types[i] = args[i].getClass();
        }
        Method method = Class.forName(className).getMethod(methodName, types);
        return method.invoke(null, args);
    }
}
