// Stands in for Firebase Authentication (com.google.firebase:firebase-auth, package
// com.google.firebase.auth), which no registry here serves. The app signs in through its own
// backend (email, Facebook, Google) and only asks Firebase Auth to sign out, so this plain
// stand-in keeps just that: one instance, on which nobody is ever signed in.
package com.google.firebase.auth;

/**
 * Unlike Firebase, whose getInstance() throws IllegalStateException when the default FirebaseApp
 * is not initialized, this stub always returns its one instance.
 */
public class FirebaseAuth {

    private static FirebaseAuth instance;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null)
            instance = new FirebaseAuth();
        return instance;
    }

    /** Nobody signs in through Firebase here, so there is no session to clear. */
    public void signOut() {
    }
}
