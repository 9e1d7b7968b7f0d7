// Stand-in for Firebase phone sign-in (com.google.firebase:firebase-auth), not the real service:
// the sign-in service is not rebuilt here; only what LoginScreenActivity uses.
package com.google.firebase.auth;

/** A verification id with the code the user entered for it (made by PhoneAuthProvider.getCredential). */
public class PhoneAuthCredential {

    final String verificationId;
    final String smsCode;

    PhoneAuthCredential(String verificationId, String smsCode) {
        this.verificationId = verificationId;
        this.smsCode = smsCode;
    }
}
