package com.melsavio.feedbacklib.util;

import android.os.Build;

import com.melsavio.utils.common.ReflectUtils;

public class DeviceUtil {

    /**
     * True on a dual-system build, which sets this property to "1" or "true". False when the
     * property is absent or cannot be read.
     */
    public static boolean isDoubleSystem() {
        try {
            String value = (String) ReflectUtils.invokeStatic("android.os.SystemProperties", "get", new Object[]{"ro.phoenix.double_system"});
            return "1".equals(value) || "true".equals(value);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The preferred ABI, for example "x86" or "arm64-v8a".
     */
    public static String getCpuAbi() {
        return Build.SUPPORTED_ABIS[0];
    }
}
