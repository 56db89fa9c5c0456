package com.gm.admin.gmcars.ServerManager;

import android.content.Context;

import com.android.volley.toolbox.HurlStack;

/**
 * Supplies the HTTP stack handed to Volley.newRequestQueue. It is a plain HurlStack, so the
 * platform's default certificate checks apply.
 */
public class SSLVerification {

    public SSLVerification(Context context) {
    }

    public HurlStack Certificate() {
        return new HurlStack();
    }
}
