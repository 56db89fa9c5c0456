// Stand-in for com.google.firebase.auth.PhoneAuthProvider (Firebase Authentication library).
// No SMS is sent. A number in international form ("+" then digits) completes by itself, as instant
// verification does: on the main Looper it posts onCodeSent(new id, new token), then signs the user in and
// posts onVerificationCompleted. For any other text it posts onVerificationFailed and signs nobody in.
package com.google.firebase.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseException;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class PhoneAuthProvider {

    private static final PhoneAuthProvider INSTANCE = new PhoneAuthProvider();

    public static class ForceResendingToken {
    }

    public abstract static class OnVerificationStateChangedCallbacks {

        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }
    }

    private PhoneAuthProvider() {
    }

    public static PhoneAuthProvider getInstance() {
        return INSTANCE;
    }

    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                  final OnVerificationStateChangedCallbacks callbacks) {
        Handler handler = new Handler(Looper.getMainLooper());
        if (!phoneNumber.matches("\\+[0-9]+")) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callbacks.onVerificationFailed(new FirebaseException("The phone number is not valid"));
                }
            });
            return;
        }
        final String verificationId = UUID.randomUUID().toString();
        final ForceResendingToken newToken = new ForceResendingToken();
        handler.post(new Runnable() {
            @Override
            public void run() {
                callbacks.onCodeSent(verificationId, newToken);
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                FirebaseAuth.getInstance().signIn();
                callbacks.onVerificationCompleted(new PhoneAuthCredential());
            }
        });
    }
}
