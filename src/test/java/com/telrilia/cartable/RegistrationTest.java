/*
 * Tests the path from the registration offer to a stored account. It covers the offer's two
 * buttons and the level spinner that shows or hides the note and school fields. It also covers the
 * confirmation dialog with its database write, and the checks that stop a bad form or a missing
 * connection. form() makes a RegisterScreen and sends a connectivity broadcast so the screen
 * learns the network state. fill() sets the level, name, phone and city together.
 */
package com.telrilia.cartable;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;

import com.google.firebase.database.DataSnapshot;
import com.telrilia.cartable.activities.HomeScreen;
import com.telrilia.cartable.activities.RegisterScreen;
import com.telrilia.cartable.activities.RequestScreen;
import com.telrilia.cartable.model.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import io.paperdb.Paper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegistrationTest extends AppTestBase {

    @Test
    public void theOfferOpensRegistrationOrHome() {
        RequestScreen offer = Robolectric.buildActivity(RequestScreen.class).setup().get();
        offer.findViewById(R.id.btn_register).performClick();
        assertEquals(RegisterScreen.class.getName(), started(offer));
        // Either button closes the offer after starting the next screen, so back does not return
        // to it.
        assertTrue(offer.isFinishing());

        offer = Robolectric.buildActivity(RequestScreen.class).setup().get();
        offer.findViewById(R.id.btn_later).performClick();
        assertEquals(HomeScreen.class.getName(), started(offer));
        assertTrue(offer.isFinishing());
    }

    private static RegisterScreen form(boolean connected) {
        RegisterScreen screen = Robolectric.buildActivity(RegisterScreen.class).setup().get();
        if (!connected) {
            // With no active network, the receiver reports the network as unavailable, since it
            // treats a null NetworkInfo as disconnected.
            shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        }
        // The broadcast is sent in both cases, so the screen's receiver runs once with the state
        // just set.
        screen.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        return screen;
    }

    private static TextInputLayout field(RegisterScreen screen, int id) {
        return screen.findViewById(id);
    }

    private static void fill(RegisterScreen screen, int level, String nom, String phone, String ville) {
        ((Spinner) screen.findViewById(R.id.spinner_niveau)).setSelection(level);
        field(screen, R.id.nom_txt).getEditText().setText(nom);
        field(screen, R.id.phone_txt).getEditText().setText(phone);
        field(screen, R.id.ville_txt).getEditText().setText(ville);
        // The spinner's selection callback is posted to the main looper, so idle lets it update
        // the fields before the caller checks them.
        idle();
    }

    @Test
    public void theLevelShowsOnlyItsFields() {
        RegisterScreen screen = form(true);
        // There is one row per spinner position, giving the expected visibility of the note field
        // and then of the school field: at level 2 both show, and at level 4 only the school
        // shows.
        int[][] visible = {{View.INVISIBLE, View.INVISIBLE}, {View.INVISIBLE, View.VISIBLE}, {View.VISIBLE, View.VISIBLE}, {View.VISIBLE, View.VISIBLE}, {View.INVISIBLE, View.VISIBLE}};
        for (int level = 0; level < visible.length; level++) {
            fill(screen, level, "", "", "");
            assertEquals("note at level " + level, visible[level][0], field(screen, R.id.note_txt).getVisibility());
            assertEquals("lycee at level " + level, visible[level][1], field(screen, R.id.lycee_txt).getVisibility());
            if (visible[level][1] == View.VISIBLE) {
                // A school field that is visible must also have a wrap_content height.
                assertEquals("lycee height at level " + level, ViewGroup.LayoutParams.WRAP_CONTENT, field(screen, R.id.lycee_txt).getLayoutParams().height);
            }
        }
        // The hint is checked after the loop, when level 4 was the last level chosen.
        assertEquals("نقطة الوطني :", field(screen, R.id.note_txt).getHint().toString());
    }

    @Test
    public void aConfirmedRegistrationIsStoredAndOpensHome() {
        RegisterScreen screen = form(true);
        fill(screen, 2, "Amina Alaoui", "0612345678", "Rabat");
        field(screen, R.id.note_txt).getEditText().setText("15.5");
        field(screen, R.id.lycee_txt).getEditText().setText("Lycée Moulay Youssef");

        screen.findViewById(R.id.btn_registerFirebase).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button only closes the dialog: nothing is written, and the typed name stays
        // in the form.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertTrue(children("Utilisateurs").isEmpty());
        assertEquals("Amina Alaoui", field(screen, R.id.nom_txt).getEditText().getText().toString());

        screen.findViewById(R.id.btn_registerFirebase).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        User user = Paper.book().read("user");
        assertEquals("Amina Alaoui", user.getNomComplet());
        // The note is stored with a suffix added after the number the user typed.
        assertEquals("15.5 (الجهوي) ", user.getNoteJihawi());
        // When no email has been filled in, a placeholder text is stored instead.
        assertEquals("لا يوجد email", user.getEmail());
        List<DataSnapshot> stored = children("Utilisateurs");
        assertEquals(1, stored.size());
        User saved = stored.get(0).getValue(User.class);
        assertEquals("0612345678", saved.getTelephone());
        assertEquals("Lycée Moulay Youssef", saved.getLycee_name());
        assertEquals(HomeScreen.class.getName(), started(screen));
        // Registration ends by starting HomeScreen and finishing the form.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anInvalidFormShowsItsToastAndNoDialog() {
        RegisterScreen screen = form(true);
        String[][] cases = {
                {"0", "Amina", "0612345678", "Rabat", screen.getResources().getStringArray(R.array.array_level)[0]},
                {"1", "Amina", "06-12-34", "Rabat", "المرجوا إدخال رقم الهاتف الصحيح"},
                {"1", "", "0612345678", "Rabat", "المرجوا إدخال الإسم الكامل"},
                {"1", "Amina", "0612345678", "", "المرجوا إدخال إسم مدينتكم"},
        };
        for (String[] form : cases) {
            fill(screen, Integer.parseInt(form[0]), form[1], form[2], form[3]);
            screen.findViewById(R.id.btn_registerFirebase).performClick();
            assertEquals(form[4], ShadowToast.getTextOfLatestToast());
            // No case may open the confirmation dialog, so getLatestDialog stays null through the
            // whole loop.
            assertNull(ShadowDialog.getLatestDialog());
        }

        screen = form(false);
        Button button = screen.findViewById(R.id.btn_registerFirebase);
        // After the offline broadcast, the text of the register button changes to a warning.
        assertEquals("المرجوا التحقق من الأنترنت", button.getText().toString());
        fill(screen, 1, "Amina", "0612345678", "Rabat");
        button.performClick();
        // While offline, even a valid form is refused, with its own toast and no dialog.
        assertEquals("المرجوا التحقق من الأنترنت, قبل التسجيل", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
