// Stand-in for com.google.firebase.auth.FirebaseUser (Firebase Authentication library): the signed-in user.
package com.google.firebase.auth;

public class FirebaseUser {
}
