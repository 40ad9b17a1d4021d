/*
 * Robolectric tests of what the splash screen does after its delay. splash() builds the activity,
 * runs its pending main-thread work, checks that nothing has been started yet, then moves the main
 * looper's clock forward by SPLASH_TIME. With no stored user, the splash must open RequestScreen
 * and leave every school in the schools.json asset stored in Paper, one list per type. With a
 * stored user it must open HomeScreen.
 */
package com.telrilia.cartable;

import android.app.Activity;
import android.os.Looper;

import com.telrilia.cartable.activities.HomeScreen;
import com.telrilia.cartable.activities.RequestScreen;
import com.telrilia.cartable.activities.SplashScreen;
import com.telrilia.cartable.model.Ecole;
import com.telrilia.cartable.model.User;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import io.paperdb.Paper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class SplashScreenTest extends AppTestBase {

    private Activity splash() {
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        idle();
        // This runs before the clock moves, so a screen that opens earlier than SPLASH_TIME fails
        // here.
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashScreen.SPLASH_TIME));
        return splash;
    }

    @Test
    public void firstRunLoadsTheSchoolsByTypeAndOffersRegistration() throws Exception {
        Activity splash = splash();

        assertEquals(RequestScreen.class.getName(), started(splash));
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("schools.json")) {
            // The \A delimiter makes next() return the whole asset as a single token.
            JSONArray file = new JSONObject(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next()).getJSONArray("schools");
            for (String type : new String[]{"ecole", "faculte", "institut", "formation"}) {
                List<String> expected = new ArrayList<>(), stored = new ArrayList<>();
                for (int i = 0; i < file.length(); i++) {
                    JSONObject school = file.getJSONObject(i);
                    if (school.getString("type").equals(type)) {
                        // Each school is joined into one string with |, in file order, so the
                        // stored list must match that order exactly and hold no schools of other
                        // types.
                        expected.add(school.getString("name") + "|" + school.getString("nom_complet") + "|" + school.getString("Emplacement")
                                + "|" + school.getString("Extra") + "|" + school.getString("link_picture") + "|" + school.getString("website"));
                    }
                }
                for (Ecole ecole : Paper.book().<List<Ecole>>read("schools_list_" + type)) {
                    stored.add(ecole.getNom() + "|" + ecole.getNom_complet() + "|" + ecole.getEmplacement()
                            + "|" + ecole.getExtras() + "|" + ecole.getLink_picture() + "|" + ecole.getWebsite());
                }
                // The type is the failure message, so a failed assert names the list that differs.
                assertEquals(type, expected, stored);
            }
        }
    }

    @Test
    public void aRegisteredUserGoesHome() {
        // Any stored value under "user" is enough here, even an empty User.
        Paper.book().write("user", new User());

        assertEquals(HomeScreen.class.getName(), started(splash()));
    }
}
