/*
 * Replays a scripted session line by line. Each call is resolved to an SdkManager method by name
 * and argument count, its JSON arguments are converted to the parameter types, the call is made,
 * and the main looper is drained before the next line, so each call's posted work finishes first.
 * Output goes to standard out: "> " before each line read, and "= " before any result that is not
 * void.
 */
package com.unity3d.player;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.zallavel.AppTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * The host: plays Unity's part and no more. Robolectric starts the app (SfApplication, then
 * UnityPlayerActivity from the manifest); each line of the calls file (-Dcalls=FILE) is a JSON array
 * that names a method of SdkManager and its arguments, or ["sleep", ms]. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class HostRunner {

    @Test
    public void run() throws Exception {
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            // Blank lines and lines starting with # act as comments in the calls file.
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            JSONArray call = JSON.parseArray(line);
            String name = call.getString(0);
            if (name.equals("sleep")) {
                // real time passes for timers, and the main thread runs what became due
                AppTestBase.idle(call.getLongValue(1));
                continue;
            }
            // The argument count includes every JSON element after the name, so a parameter filled
            // from the activity still needs a placeholder: ["initSdk", false, null] calls
            // initSdk(boolean, UnityPlayerActivity).
            Method method = find(name, call.size() - 1);
            Class<?>[] types = method.getParameterTypes();
            Object[] args = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                args[i] = convert(call.get(i + 1), types[i], activity);
            }
            // Instance methods get a fresh SdkManager on every call, so no instance state carries
            // over between lines.
            Object target = Modifier.isStatic(method.getModifiers()) ? null : new SdkManager();
            Object result = method.invoke(target, args);
            if (method.getReturnType() != void.class) {
                System.out.println("= " + result);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The first method with a matching name and count wins; getMethods has no defined order, so
     * overloads with equal counts are ambiguous.
     */
    private static Method find(String name, int count) {
        for (Method method : SdkManager.class.getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == count) {
                return method;
            }
        }
        throw new IllegalArgumentException("SdkManager has no public " + name + " with " + count + " arguments");
    }

    private static Object convert(Object value, Class<?> type, UnityPlayerActivity activity) {
        // Any UnityPlayerActivity parameter receives the running activity, whatever the JSON value
        // is.
        if (type == UnityPlayerActivity.class) {
            return activity;
        }
        // A JSON null passes null, which invoke rejects with IllegalArgumentException for a
        // primitive parameter.
        if (value == null) {
            return null;
        }
        // Every scalar goes through its string form: 3 becomes "3" and parses for int, but 1.5 for
        // an int parameter throws NumberFormatException.
        String text = String.valueOf(value);
        if (type == String.class) {
            return text;
        }
        if (type == int.class) {
            return Integer.parseInt(text);
        }
        if (type == float.class) {
            return Float.parseFloat(text);
        }
        if (type == double.class) {
            return Double.parseDouble(text);
        }
        if (type == boolean.class) {
            // parseBoolean gives true only for "true" in any case; anything else is false.
            return Boolean.parseBoolean(text);
        }
        // Map values become strings, so {"a":1} gives a="1"; a value that is not a JSON object
        // fails the cast.
        if (type == Map.class) {
            Map<String, String> map = new HashMap<>();
            ((JSONObject) value).forEach((key, item) -> map.put(key, String.valueOf(item)));
            return map;
        }
        throw new IllegalArgumentException("no conversion to " + type);
    }
}
