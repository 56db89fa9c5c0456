package com.gm.admin.gmcars.ServerManager;

import org.json.JSONException;

/**
 * Interface to handle the callback of the Volley Network call
 */
public interface VolleyListener {
    /**
     * result is "0000", a server message, or Success/Fail for CheckRegistration.
     */
    void apiCallResponse(String calledAPI, String result) throws JSONException;
}
