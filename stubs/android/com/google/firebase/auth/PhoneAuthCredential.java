// Stand-in for com.google.firebase.auth.PhoneAuthCredential (Firebase Authentication library).
package com.google.firebase.auth;

public class PhoneAuthCredential {
}
