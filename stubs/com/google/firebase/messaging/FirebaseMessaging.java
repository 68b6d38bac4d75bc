/*
 * Stand-in for Firebase Cloud Messaging, which is not served here: only the members the app calls.
 * There is no message server, so a subscription reaches none.
 */
package com.google.firebase.messaging;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /**
     * Does nothing; Firebase subscribes and returns a Task.
     */
    public void subscribeToTopic(String topic) {
    }
}
