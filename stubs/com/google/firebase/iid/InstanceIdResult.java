// Stand-in for Firebase's instance id result (Firebase is not served here).
package com.google.firebase.iid;

public interface InstanceIdResult {
}
