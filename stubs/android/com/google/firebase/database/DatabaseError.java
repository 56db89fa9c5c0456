// Stand-in for com.google.firebase.database.DatabaseError (Firebase Realtime Database library).
// The in-memory stand-in never cancels a listener, so this is never created.
package com.google.firebase.database;

public class DatabaseError {
}
