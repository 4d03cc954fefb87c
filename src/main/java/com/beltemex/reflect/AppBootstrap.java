/*
 * Starts the ad controller for an application or an activity. The load hooks first trigger
 * RuntimeBootstrap's static registrations, then resolve class names through ClassRegistry, fetch a
 * singleton by a static no-argument method and invoke a lifecycle method on it reflectively; the
 * attach methods skip reflection and call AdController directly.
 */
package com.beltemex.reflect;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import java.lang.reflect.Method;

public class AppBootstrap {
    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static void loadApplicationHook(Application app){
        try {
            Log.i(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Must come before any ClassRegistry.resolve call, because the registrations live in
            // RuntimeBootstrap's static block and only run once that class is initialized.
            RuntimeBootstrap.init();
            Class<?> adControllerTypeClazz = Class.forName(ClassRegistry.resolve(StringDecoder.decode(new byte[]{}, new byte[]{})));
            Method getInstance = adControllerTypeClazz.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // A null receiver works here only because the looked-up method is static; its result
            // becomes the receiver for the second class's method, so it must be an instance of
            // that class.
            Object typeIns = getInstance.invoke(null);

            Class<?> adControllerClazz = Class.forName(ClassRegistry.resolve(StringDecoder.decode(new byte[]{}, new byte[]{})));
            Method onApplication = adControllerClazz.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), Application.class);
            onApplication.invoke(typeIns, app);

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + e.toString());
        }
    }

    public static void attachApplication(Application app){
        AdController.getInstance().onApplicationVisible(app);
    }

    public static void loadActivityHook(Activity activity){
        try {
            Log.i(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            RuntimeBootstrap.init();
            Class<?> adControllerTypeClazz = Class.forName(ClassRegistry.resolve(StringDecoder.decode(new byte[]{}, new byte[]{})));
            Method getInstance = adControllerTypeClazz.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Object typeIns = getInstance.invoke(null);

            Class<?> adControllerClazz = Class.forName(ClassRegistry.resolve(StringDecoder.decode(new byte[]{}, new byte[]{})));
            Method onActivity = adControllerClazz.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), Activity.class);
            onActivity.invoke(typeIns, activity);

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + e.toString());
        }
    }

    public static void attachActivity(Activity activity){
        AdController.getInstance().onActivityVisible(activity);
    }
}
