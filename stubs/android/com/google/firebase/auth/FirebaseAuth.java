// Stand-in for com.google.firebase.auth.FirebaseAuth (Firebase Authentication library).
// Signed-in state lives in this process only; PhoneAuthProvider signs a phone number in.
package com.google.firebase.auth;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private volatile FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }

    void signIn() {
        currentUser = new FirebaseUser();
    }
}
