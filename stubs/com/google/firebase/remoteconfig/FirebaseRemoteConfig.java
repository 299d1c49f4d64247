// Stand-in for Firebase Remote Config's class: the app uses it only as a field type.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfig {
}
