// Stand-in for the Appodeal SDK's helper (com.appodeal.ads.az, obfuscated) that checks a network's
// classes are present before its adapter is built.
package com.appodeal.ads;

public class az {

    /** True when every named class can be loaded. */
    public static boolean b(String[] classNames) {
        if (classNames == null) return true;
        for (String name : classNames) {
            try {
                Class.forName(name, false, az.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                return false;
            }
        }
        return true;
    }
}
