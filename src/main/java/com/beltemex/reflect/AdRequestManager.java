/*
 * Serves as a process-wide ViewEventTracker that splits its work three ways: view bindings go to
 * ViewCache, context attach and detach go to UsageTracker, and tracking and logging calls go to a
 * RequestManager delegate. The delegate is chosen lazily from the app's channel by checkDelegate.
 * Only the two track methods call checkDelegate, so the report and log methods stay silent until a
 * track call or outside code has set the delegate. createDelegate can build a delegate
 * reflectively from a class name, yielding null on any failure.
 */
package com.beltemex.reflect;

import android.content.Context;
import android.view.View;

import org.json.JSONObject;

import java.lang.reflect.Method;

/**
 * 广告请求管理类
 */
public class AdRequestManager implements ViewEventTracker {

    /**
     * Created eagerly at class load, so getInstance only builds a new one if something assigns
     * null to this public field.
     */
    public static ViewEventTracker instance = new AdRequestManager();
    /**
     * Null until checkDelegate or outside code sets it; once non-null, checkDelegate never
     * replaces it.
     */
    public RequestManager delegate;

    /**
     * @return AdRequestManager
     */
    public static ViewEventTracker getInstance() {
        // The lock is taken only on the path where instance is null.
        if (instance != null) {
            return instance;
        }
        synchronized (AdRequestManager.class) {
            instance = new AdRequestManager();
            return instance;
        }
    }

    /**
     * 创建广告请求的实例
     *
     * @param className 完整的类名（包含包名）
     * @return 广告请求实例
     */
    public static RequestManager createDelegate(String className) {
        // Any failure in lookup, reflection, the invoked method or the final cast is printed and
        // turned into a null result.
        try {
            Class<?> clazz = Class.forName(className);
            Class<?> clazzImpls = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));

            // With no parameter types, this finds a no-argument method declared on clazz itself,
            // and invoke(null) works only if it is static.
            Method method = clazz.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Object object = method.invoke(null);
            if (!clazzImpls.isInstance(object)) {
                DebugLog.d(StringDecoder.decode(new byte[]{}, new byte[]{}) + className + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            // A mismatched type is only logged; the cast then fails and ends up in the catch below.
            return (RequestManager) object;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Picks PRIMARY→A, SECONDARY→B, TERTIARY→shared queue, anything else→D; ChannelDetector.detect
     * may run up to three times per call.
     */
    public final void checkDelegate(Context context) {
        if (delegate != null) {
            return;
        }
        // Example: a null context makes every detect return DEFAULT, so ChannelDelegateD.create()
        // is used; a null from any factory leaves delegate null and detection repeats on the next
        // track call.
        delegate =
                ChannelDetector.detect(context) == Channel.PRIMARY
                        ? ChannelDelegateA.create() : (ChannelDetector.detect(context) == Channel.SECONDARY
                ? ChannelDelegateB.create() : (ChannelDetector.detect(context) == Channel.TERTIARY
                ? SharedRequestQueue.getInstance() : ChannelDelegateD.create()));
    }

    @Override
    public void bindView(String viewId, View view) {
        ViewCache.putView(viewId, view);
    }

    @Override
    public View findView(String viewId) {
        return ViewCache.getView(viewId);
    }

    @Override
    public void attachContext(Context context) {
        UsageTracker.markReported(context);
    }

    @Override
    public void detachContext(Context context) {
        UsageTracker.resetAll(context);
    }

    @Override
    public void trackViewEvent(Context context, String category, String action, String label, String value, JSONObject params) {
        // If no delegate can be chosen, the event is dropped without error.
        checkDelegate(context);
        if (delegate == null) {
            return;
        }
        delegate.trackEvent(context, category, action, label, value, params);
    }

    @Override
    public void trackViewAction(Context context, String category, String action, String label, String value, JSONObject params) {
        checkDelegate(context);
        if (delegate == null) {
            return;
        }
        delegate.trackPageEvent(context, category, action, label, value, params);
    }

    @Override
    public void reportViewError(String tag, String message, JSONObject attachment) {
        // No checkDelegate here, so reports are discarded until a delegate exists.
        if (delegate == null) {
            return;
        }
        delegate.logError(tag, message, attachment);
    }

    @Override
    public void reportViewWarning(String tag, String message, JSONObject attachment) {
        if (delegate == null) {
            return;
        }
        delegate.logWarning(tag, message, attachment);
    }

    @Override
    public void reportViewInfo(String tag, String message, JSONObject attachment) {
        if (delegate == null) {
            return;
        }
        delegate.logInfo(tag, message, attachment);
    }

    @Override
    public void reportViewDebug(String tag, String message, JSONObject attachment) {
        if (delegate == null) {
            return;
        }
        delegate.logDebug(tag, message, attachment);
    }

    @Override
    public void logViewEvent(String tag, String event, JSONObject attachment) {
        if (delegate == null) {
            return;
        }
        delegate.logEvent(tag, event, attachment);
    }

    @Override
    public void logViewAction(String tag, String action, JSONObject attachment) {
        if (delegate == null) {
            return;
        }
        delegate.logPageEvent(tag, action, attachment);
    }
}
