// Part of the stand-in for the IM SDK: build flavour of the runtime.
package im.actor.runtime;

public class RuntimeEnvironment {
    private static boolean production = false;

    public static boolean isProduction() { return production; }
}
