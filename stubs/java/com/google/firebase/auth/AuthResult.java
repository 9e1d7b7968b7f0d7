// Stand-in for Firebase phone sign-in (com.google.firebase:firebase-auth), not the real service:
// the sign-in service is not rebuilt here; only what LoginScreenActivity uses.
package com.google.firebase.auth;

/** The result of a successful sign-in; the app reads nothing from it. */
public interface AuthResult {
}
