// Stand-in for the Appodeal SDK's ad network wrapper (com.appodeal.ads.am, obfuscated): a network's
// key together with its adapter.
package com.appodeal.ads;

public class am {

    private final String key;
    private final ap adapter;

    public am(String key, ap adapter) {
        this.key = key;
        this.adapter = adapter;
    }

    /** The network's name, its key. */
    public String a() {
        return key;
    }
}
