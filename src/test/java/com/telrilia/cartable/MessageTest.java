/*
 * Tests the contact form. A valid message is pushed under Messages and leads to the home screen.
 * Each invalid form shows its own toast, starts nothing and stores nothing. send() fills the three
 * inputs of a fresh MessageScreen and presses send.
 */
package com.telrilia.cartable;

import android.support.design.widget.TextInputLayout;
import android.widget.Spinner;

import com.google.firebase.database.DataSnapshot;
import com.telrilia.cartable.activities.HomeScreen;
import com.telrilia.cartable.activities.MessageScreen;
import com.telrilia.cartable.model.Message;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessageTest extends AppTestBase {

    private static MessageScreen send(String email, String message) {
        MessageScreen screen = Robolectric.buildActivity(MessageScreen.class).setup().get();
        ((Spinner) screen.findViewById(R.id.spinner)).setSelection(1);
        ((TextInputLayout) screen.findViewById(R.id.email_txt)).getEditText().setText(email);
        ((TextInputLayout) screen.findViewById(R.id.message)).getEditText().setText(message);
        screen.findViewById(R.id.btn_envoyer).performClick();
        // Lets the database write and its callbacks run before the test reads the result.
        idle();
        return screen;
    }

    @Test
    public void aValidMessageIsStoredAndOpensHome() {
        MessageScreen screen = send("amina@example.ma", "Quand ouvrent les inscriptions ?");

        List<DataSnapshot> stored = children("Messages");
        assertEquals(1, stored.size());
        Message message = stored.get(0).getValue(Message.class);
        assertEquals(screen.getResources().getStringArray(R.array.types)[1], message.getType());
        assertEquals("amina@example.ma", message.getEmail());
        // The date is today's, in "dd-MMM-yyyy" with the default locale, computed here the same
        // way the screen must have stored it.
        assertEquals(new SimpleDateFormat("dd-MMM-yyyy").format(Calendar.getInstance().getTime()), message.getDate());
        assertEquals("Quand ouvrent les inscriptions ?", message.getMessage());
        assertEquals("لقد ثم الإرسال بنجاح", ShadowToast.getTextOfLatestToast());
        assertEquals(HomeScreen.class.getName(), started(screen));
    }

    @Test
    public void anInvalidMessageShowsItsToastAndStoresNothing() {
        String[][] cases = {
                {"", "", "المرجوا إدخال المعلومات أولا"},
                {"", "Bonjour", "المرجوا إدخال بريد إلكتروني فعال !"},
                {"amina@example.ma", new String(new char[300]).replace('\0', 'a'), "لا يمكنكم إدخال أكتر من 300 حرف في رسالتكم !"},
        };
        for (String[] form : cases) {
            MessageScreen screen = send(form[0], form[1]);
            assertEquals(form[2], ShadowToast.getTextOfLatestToast());
            // No activity may start for an invalid form, and getNextStartedActivity returns null
            // when none did.
            assertNull(shadowOf(screen).getNextStartedActivity());
        }
        // This is checked once, after all three cases, so none of them may have written anything.
        assertTrue(children("Messages").isEmpty());
    }
}
