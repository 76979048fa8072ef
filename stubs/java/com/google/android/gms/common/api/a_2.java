// Stand-in for Google Play services' Api (com.google.android.gms.common.api.Api, obfuscated as
// a_2): the token of one API (Games, Drive) added to a GoogleApiClient's builder.
package com.google.android.gms.common.api;

public final class a_2 {

    private final String name;

    public a_2(String name) {
        this.name = name;
    }
}
