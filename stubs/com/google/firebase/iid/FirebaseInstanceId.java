// Stand-in for Firebase Instance ID, which can't run here: no server issues a token, so the task
// never completes.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class FirebaseInstanceId {
    public static FirebaseInstanceId getInstance() {
        return new FirebaseInstanceId();
    }

    public Task<InstanceIdResult> getInstanceId() {
        return new TaskCompletionSource<InstanceIdResult>().getTask();
    }
}
