// Stand-in for Firebase phone sign-in (com.google.firebase:firebase-auth), not the real service:
// the sign-in service is not rebuilt here; only what LoginScreenActivity uses.
package com.google.firebase;

public class FirebaseException extends Exception {

    public FirebaseException(String message) {
        super(message);
    }
}
