// Stand-in for Firebase Instance ID's result, which can't run here.
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getToken();
}
