/*
 * Builds a confirmation dialog that lists every field of the given user and writes the user to the
 * database only when confirmed. Success and failure are handled by listeners on the write, and the
 * dialog has already closed by the time either of them runs.
 */
package com.telrilia.cartable.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Toast;

import com.google.firebase.database.FirebaseDatabase;
import com.telrilia.cartable.activities.HomeScreen;
import com.telrilia.cartable.model.User;

import io.paperdb.Paper;

/**
 * Asks the user to confirm the registration details. Confirming adds the user under
 * "Utilisateurs" and, once written, keeps it in Paper under "user" and opens HomeScreen. The
 * other button only closes the dialog, so the form stays as it was.
 */
public class SurDialogClass extends AlertDialog {

    public SurDialogClass(final Activity activity, final User user) {
        super(activity);
        setTitle("تأكيد المعلومات");
        // Each line pairs a label with one getter. A field that is null prints as "null".
        setMessage("الإسم الكامل : " + user.getNomComplet()
                + "\nرقم الهاتف : " + user.getTelephone()
                + "\nالمدينة : " + user.getVille()
                + "\nالبريد الإلكتروني : " + user.getEmail()
                + "\nCNE : " + user.getCNE()
                + "\nالمستوى : " + user.getNiveau()
                + "\nالمؤسسة : " + user.getLycee_name()
                + "\nالنقطة : " + user.getNoteJihawi()
                + "\n\nهل هذه المعلومات صحيحة ؟");

        setButton(BUTTON_POSITIVE, "تأكيد", (dialog, which) ->
                FirebaseDatabase.getInstance().getReference("Utilisateurs").push().setValue(user)
                        .addOnSuccessListener(aVoid -> {
                            // The user is kept in Paper only after the write succeeds. A failed
                            // write leaves no local account, and the toast asks the user to try
                            // again.
                            Paper.book().write("user", user);
                            activity.startActivity(new Intent(activity, HomeScreen.class));
                            activity.finish();
                        })
                        .addOnFailureListener(e -> Toast.makeText(activity, "لم يتم التسجيل, المرجوا المحاولة مرة أخرى", Toast.LENGTH_SHORT).show()));
        setButton(BUTTON_NEGATIVE, "تعديل", (OnClickListener) null);
    }
}
