/*
 * Runs a check in the background and, when it fails, shows a prompt whose dismissal finishes the
 * host activity. Both the check and the prompt are built only from reflective calls, and every
 * class, method and field name in them comes from Base64-decoded strings. The reflective helpers
 * catch every exception and return null, so a missing member does not throw from the helper
 * itself. check starts CheckTask, which calls verify on a worker thread and then showPrompt on the
 * main thread.
 */
package com.melsavio.recommendedapp.actions;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Base64;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class UpdateChecker
{
    public static void check(Context context)
    {
        // An AsyncTask can run only once, so each call makes a new task.
        new CheckTask(context).execute();
    }

    // Builds a dialog by reflection; dismissing it finishes the hosting activity.
    static void showPrompt(Context context)
    {
        // Creates the object through its public no-argument constructor; the empty type and value
        // arrays select it.
        Object instance = newInstance2(decodeBase64(""), new Class<?>[]{}, new Object[]{});
        invokeMethodWithArg(instance, decodeBase64(""),
                android.R.string.dialog_alert_title,
                int.class);
        invokeMethodWithArg(instance, decodeBase64(""),
                getLanguageLabel(context),
                CharSequence.class);
        // Passes a null listener, so pressing that button runs no extra code of its own.
        invokeMethodWithArgs(instance, decodeBase64(""),
                android.R.string.ok,
                int.class,
                null,
                DialogInterface.OnClickListener.class);

        DialogInterface.OnDismissListener onDismissListener = new DismissFinishListener(context);
        // Attaches the listener that finishes the host activity when the built result is
        // dismissed.
        invokeMethodWithArg(instance, decodeBase64(""), onDismissListener,
                DialogInterface.OnDismissListener.class);
        Object result = invokeMethod(instance, decodeBase64(""));
        // Calls a no-argument method on the built result, then calls a one-int method on what that
        // returns, using the transparent color resource id.
        invokeMethodWithArg(invokeMethod(result, decodeBase64("")), decodeBase64(""),
                android.R.color.transparent,
                int.class);
        invokeMethod(result, decodeBase64(""));
    }

    // Compares a digest read by reflection with two expected values; any failure counts as passed.
    static boolean verify(Context context)
    {
        try
        {
            Object target = invokeMethod(context, decodeBase64(""));
            String name = (String) invokeMethod(context, decodeBase64(""));
            // The int 64 is boxed here, and invoke unboxes it to match the int.class parameter
            // type.
            Object info = invokeMethodWithArgs(target, decodeBase64(""), name, String.class, 64, int.class);
            Object values = getField2(info, decodeBase64(""));
            // Takes only the first element of the array read from the field.
            byte[] bytes = (byte[]) invokeMethod(((Object[]) values)[0], decodeBase64(""));
            String hash = digestHex(bytes);

            // The computed hex text is compared exactly, so both expected values must be lowercase
            // hex to match.
            return hash.equals(decodeBase64("")) || hash.equals(decodeBase64(""));
        } catch (Exception ex)
        {
            return true;
        }
    }

    private static final String decodeBase64(String str)
    {
        // Turns the Base64 text into bytes and builds a String using the platform's default
        // charset.
        return new String(Base64.decode(str, Base64.DEFAULT));
    }

    private static String getLanguageLabel(Context context)
    {
        // Compares the default locale's language code, ignoring case, and picks one of two decoded
        // texts.
        if (Locale.getDefault().getLanguage().equalsIgnoreCase(""))
        {
            return decodeBase64("");
        } else
        {
            return decodeBase64("");
        }
    }

    /**
     * getMethod finds public methods only, inherited ones included; a missing method or a failed
     * call returns null.
     */
    private static Object invokeMethod(Object receiver, String methodName)
    {
        Object ret = null;
        Class<?> clazz = receiver.getClass();
        try
        {
            Method method = clazz.getMethod(methodName);
            ret = method.invoke(receiver);
        } catch (Exception ex)
        {
        }
        return ret;
    }

    private static Object invokeMethodWithArg(Object receiver, String methodName,
                                              Object argValue, Class<?> argType)
    {
        Object ret = null;
        Class<?> clazz = receiver.getClass();
        try
        {
            // argType must match the declared parameter exactly, for example int.class for an int
            // parameter; Integer.class would not find it.
            Method method = clazz.getMethod(methodName, argType);
            ret = method.invoke(receiver, argValue);
        } catch (Exception ex)
        {
        }
        return ret;
    }

    private static Object invokeMethodWithArgs(Object receiver, String methodName,
                                               Object argValue1, Class<?> argType1,
                                               Object argValue2, Class<?> argType2)
    {
        Object ret = null;
        Class<?> clazz = receiver.getClass();
        try
        {
            // Looks up the method by both parameter types in order and returns null on any
            // failure.
            Method method = clazz.getMethod(methodName, argType1, argType2);
            ret = method.invoke(receiver, argValue1, argValue2);
        } catch (Exception ex)
        {
        }
        return ret;
    }

    private static Object getField2(Object receiver, String fieldName)
    {
        Object ret = null;
        try
        {
            // Only public fields, including inherited ones, can be found this way.
            Field field = receiver.getClass().getField(fieldName);
            ret = field.get(receiver);
        } catch (Exception ex)
        {
        }
        return ret;
    }

    private static Object newInstance2(String className, Class<?>[] argTypes, Object[] argValues)
    {
        Object ret = null;
        try
        {
            // Needs a public constructor whose parameter types match argTypes exactly.
            Constructor<?> constructor = Class.forName(className).getConstructor(argTypes);
            ret = constructor.newInstance(argValues);
        } catch (Exception ex)
        {
        }
        return ret;
    }

    private static String digestHex(byte[] message)
    {

        // Returns null when the digest algorithm is unavailable, because digest then gives null
        // and toHex passes it on.
        return toHex(digest(message));
    }

    private static String toHex(byte[] data)
    {
        if (data == null)
        {
            return null;
        }
        StringBuilder hexDigest = new StringBuilder(data.length * 2);
        for (byte b : data)
        {
            // The shift binds more tightly than the mask, so this is (b >> 4) & 0xf; byte 0xA5
            // gives 'a' and then '5'.
            hexDigest.append("0123456789abcdef".charAt(b >> 4 & 0xf));
            hexDigest.append("0123456789abcdef".charAt(b & 0xf));
        }
        return hexDigest.toString();
    }

    private static byte[] digest(byte[] message)
    {
        MessageDigest messageDigest = null;
        try
        {
            // When the algorithm cannot be found, messageDigest stays null and this method returns
            // null.
            messageDigest = MessageDigest.getInstance("");
        } catch (NoSuchAlgorithmException ex)
        {
        }

        if (messageDigest != null)
        {
            messageDigest.update(message);
            return messageDigest.digest();
        } else
        {
            return null;
        }
    }

}
