/*
 * Holds two static entry points that take a sign-in dialog callback, and both of them do nothing
 * when called.
 */
package com.zy.gamapp.dialogs;

public final class SignInCallbackHelper {

    public static void notifyDismissed(SignInDialog.SignInCallback oldCallback, boolean shouldRemind) {}

    public static void notifySkipped(SignInDialog.SignInCallback oldCallback) {}
}
