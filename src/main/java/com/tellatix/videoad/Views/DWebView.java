/*
 * Lets a page and Java call each other. init turns on JavaScript and registers a single Bridge;
 * addJavascriptObject fills the namespace map that Bridge.call searches by reflection; callHandler
 * builds a script that calls a page handler on the UI thread. Values cross in both directions as
 * JSON text and are read back by parseJson, which returns the raw string when the text does not
 * parse.
 */
package com.tellatix.videoad.Views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.tellatix.videoad.OnReturnValue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * WebView with a two-way JS bridge.
 * Page to Java: {@code adwdBridge.call("ns.method", JSON.stringify(arg))} calls the
 * {@code @JavascriptInterface} method {@code method(Object)} of the object added under "ns" (a name
 * without "ns." reaches the object added with a null or empty namespace). The argument arrives parsed
 * (JSONObject, JSONArray, String, Number, Boolean or null); the return value goes back as a string.
 * Java to page: {@link #callHandler} calls {@code window.adwdHandlers[method](args...)} and hands its
 * return value, parsed from JSON, to the callback on the UI thread.
 */
public class DWebView extends WebView {
    static final String BRIDGE_NAME = "adwdBridge";
    static final String HANDLERS = "window.adwdHandlers";

    /**
     * A concurrent map, because Bridge.call runs on a WebView background thread while
     * addJavascriptObject may run on another thread. The map rejects null keys and values, so a
     * null namespace is stored under the empty string and a null object throws
     * NullPointerException.
     */
    private final Map<String, Object> javascriptObjects = new ConcurrentHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        // Only Bridge is registered with the WebView, so added objects are reachable solely
        // through Bridge.call.
        super.addJavascriptInterface(new Bridge(), BRIDGE_NAME);
    }

    /**
     * Exposes the object's {@code @JavascriptInterface} methods to the page under namespace.
     */
    public void addJavascriptObject(Object object, String namespace) {
        // Adding again under the same namespace replaces the earlier object.
        javascriptObjects.put(namespace == null ? "" : namespace, object);
    }

    public void callHandler(String method, Object[] args) {
        callHandler(method, args, null);
    }

    public <T> void callHandler(String method, Object[] args, final OnReturnValue<T> handler) {
        // Example: args {"a", 1, null} become ["a",1,null]. Null entries are put as
        // JSONObject.NULL so they print as null in the script.
        JSONArray jsArgs = new JSONArray();
        if (args != null) {
            for (Object arg : args) {
                jsArgs.put(arg == null ? JSONObject.NULL : arg);
            }
        }
        // For method "show" with args {"a", 1}, the script reads window.adwdHandlers["show"] and
        // calls it with apply(null, ["a",1]). If the handler object or that entry is missing, the
        // script yields null. JSONObject.quote escapes the name so that quotes in it stay inside
        // the string literal.
        final String script = "(function(){var h=" + HANDLERS + "&&" + HANDLERS + "[" + JSONObject.quote(method) + "];"
                + "return h?h.apply(null," + jsArgs + "):null;})()";
        Runnable run = new Runnable() {
            @Override
            public void run() {
                evaluateJavascript(script, new ValueCallback<String>() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void onReceiveValue(String value) {
                        if (handler != null) {
                            handler.onValue((T) parseJson(value));
                        }
                    }
                });
            }
        };
        // evaluateJavascript must be called on the UI thread, so calls from other threads are
        // posted to the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            run.run();
        } else {
            mainHandler.post(run);
        }
    }

    /**
     * Reads one value from the text. A null input or "null" gives null; objects and arrays give
     * their org.json types; numbers and booleans come back boxed. Text that throws while parsing
     * is returned unchanged.
     */
    static Object parseJson(String json) {
        if (json == null) {
            return null;
        }
        try {
            Object value = new JSONTokener(json).nextValue();
            return value == JSONObject.NULL ? null : value;
        } catch (Exception e) {
            return json;
        }
    }

    /**
     * The one object the page sees; it forwards each call to the added objects.
     */
    class Bridge {
        @JavascriptInterface
        public String call(String method, String argJson) {
            if (method == null) {
                return null;
            }
            int dot = method.lastIndexOf('.');
            // The namespace is everything before the last dot, so "a.b.run" looks up "a.b" and
            // calls run, while "run" alone uses the empty key.
            Object target = javascriptObjects.get(dot < 0 ? "" : method.substring(0, dot));
            if (target == null) {
                return null;
            }
            try {
                Method m = target.getClass().getMethod(method.substring(dot + 1), Object.class);
                // Only a public method with exactly one Object parameter that also carries
                // @JavascriptInterface is invoked; any other method is refused.
                if (!m.isAnnotationPresent(JavascriptInterface.class)) {
                    return null;
                }
                Object ret = m.invoke(target, parseJson(argJson));
                // The page receives toString text. Any exception, including one thrown inside the
                // target method, is printed and gives null.
                return ret == null ? null : ret.toString();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }
}
