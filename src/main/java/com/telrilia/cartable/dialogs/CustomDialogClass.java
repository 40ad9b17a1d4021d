/*
 * Builds a dialog with two buttons that offers registration. The positive button starts
 * RegisterScreen from the activity that was passed in.
 */
package com.telrilia.cartable.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.telrilia.cartable.activities.RegisterScreen;

/**
 * Shown when a visitor without an account opens a post other than the first one.
 */
public class CustomDialogClass extends AlertDialog {

    public CustomDialogClass(final Activity activity) {
        super(activity);
        setMessage("باقي المنشورات خاصة بالمستخدمين المسجلين, والتسجيل مجاني !");
        setButton(BUTTON_POSITIVE, "التسجيل", (dialog, which) -> activity.startActivity(new Intent(activity, RegisterScreen.class)));
        // With a null listener, the negative button only dismisses the dialog and leaves the
        // calling screen as it was.
        setButton(BUTTON_NEGATIVE, "لاحقا", (OnClickListener) null);
    }
}
