/*
 * Registers class names with ClassRegistry in a static block, which runs once, the first time the
 * class is initialized, for example by a call to init.
 */
package com.beltemex.reflect;

public class RuntimeBootstrap {
    static {
        ClassRegistry.register(StringDecoder.decode(new byte[]{}, new byte[]{}), AdController.class.getName());
        ClassRegistry.register(StringDecoder.decode(new byte[]{}, new byte[]{}), AdController.class.getName());
        ClassRegistry.register(StringDecoder.decode(new byte[]{}, new byte[]{}), AdControllerType.class.getName());
    }


    public static void init() {
        // Force class loading (execute static initialization block)
    }
}
