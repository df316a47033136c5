package com.google.firebase.iid;

/**
 * Stand-in of Google's instance-id result: the push token of this install.
 */
public class InstanceIdResult {
    private final String token;

    InstanceIdResult(String token) {
        this.token = token;
    }

    /**
     * Unlike Firebase's InstanceIdResult, this has no getId().
     */
    public String getToken() {
        return token;
    }
}
