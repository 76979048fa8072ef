// Stand-in for Google Drive's entry point (com.google.android.gms.drive.Drive, obfuscated as a_2):
// d is API and c the app-folder scope, both only handed to the client's builder.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.Scope;

public final class a_2 {

    /** API */
    public static final com.google.android.gms.common.api.a_2 d = new com.google.android.gms.common.api.a_2("Drive.API");
    /** SCOPE_APPFOLDER */
    public static final Scope c = new Scope("https://www.googleapis.com/auth/drive.appdata");

    private a_2() {
    }
}
