/*
 * Synchronized static map from a name to a class name. Registering a name again replaces its
 * value, and resolving an unknown name returns null.
 */
package com.beltemex.reflect;

import java.util.HashMap;
import java.util.Map;

public class ClassRegistry {

    private static final Map<String, String> classNames = new HashMap<>();

    public static synchronized void register(String name, String className) {
        classNames.put(name, className);
    }

    public static synchronized String resolve(String name) {
        return classNames.get(name);
    }
}
