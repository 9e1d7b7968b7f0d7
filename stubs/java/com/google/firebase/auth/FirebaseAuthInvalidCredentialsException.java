// Stand-in for Firebase phone sign-in (com.google.firebase:firebase-auth), not the real service:
// the sign-in service is not rebuilt here; only what LoginScreenActivity uses.
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class FirebaseAuthInvalidCredentialsException extends FirebaseException {

    public FirebaseAuthInvalidCredentialsException(String message) {
        super(message);
    }
}
