/*
 * Tests the schools part of the app. Each category button on the schools tab must open a list that
 * matches what Paper holds for its type. Search must narrow that list and then restore it. A
 * tapped school must reach the info and website screens, and a school with a picture must load the
 * picture and show it zoomed. This @Before runs after freshInstall, so the schools are written
 * into an emptied Paper book.
 */
package com.telrilia.cartable;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.WebView;
import android.view.View;

import com.github.chrisbanes.photoview.PhotoView;
import com.telrilia.cartable.activities.CategorySchoolScreen;
import com.telrilia.cartable.activities.EtrangerScreen;
import com.telrilia.cartable.activities.HomeScreen;
import com.telrilia.cartable.activities.SchoolDetailScreen;
import com.telrilia.cartable.activities.SchoolInfoScreen;
import com.telrilia.cartable.dbUtils.AppDatabase;
import com.telrilia.cartable.model.Ecole;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import io.paperdb.Paper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SchoolsTest extends AppTestBase {

    @Before
    public void loadSchools() {
        // Fills Paper with the school lists that are read later under "schools_list_" plus a type.
        AppDatabase.insertSchools(RuntimeEnvironment.getApplication());
    }

    private static CategorySchoolScreen list(String type) {
        // The type must be in Paper before the activity is built, since its onCreate reads it.
        Paper.book().write("selectedSchoolType", type);
        return Robolectric.buildActivity(CategorySchoolScreen.class).setup().get();
    }

    private static String text(SchoolInfoScreen info, int id) {
        return ((TextView) info.findViewById(id)).getText().toString();
    }

    private static Ecole school(List<Ecole> schools, boolean withPicture) {
        for (Ecole ecole : schools) {
            // A link of "none" marks a school without a picture. The first school whose picture
            // state equals withPicture is returned: with false, a "none" link gives true != false,
            // so that school is returned.
            if (ecole.getLink_picture().equals("none") != withPicture) return ecole;
        }
        // Fails the test when the data holds no matching school.
        throw new AssertionError("no such school");
    }

    @Test
    public void eachCategoryButtonOpensItsList() {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(1).select();
        idle();
        int[] buttons = {R.id.btn_ecole, R.id.btn_faculte, R.id.btn_institut, R.id.btn_formation};
        String[] types = {"ecole", "faculte", "institut", "formation"};
        for (int i = 0; i < buttons.length; i++) {
            // The fourth button, for "formation", opens EtrangerScreen, and the other three open
            // CategorySchoolScreen itself.
            Class<? extends CategorySchoolScreen> opened = i == 3 ? EtrangerScreen.class : CategorySchoolScreen.class;
            home.findViewById(buttons[i]).performClick();
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(opened.getName(), next.getComponent().getClassName());

            // Building the activity with the captured intent runs it as if the button had launched
            // it.
            CategorySchoolScreen screen = Robolectric.buildActivity(opened, next).setup().get();
            ListView shown = screen.findViewById(R.id.listView);
            List<Ecole> stored = Paper.book().read("schools_list_" + types[i]);
            assertFalse(stored.isEmpty());
            assertEquals(stored.size(), shown.getAdapter().getCount());
            for (int row = 0; row < stored.size(); row++) {
                // The rows must match the stored list one by one, in order, by name.
                assertEquals(stored.get(row).getNom(), ((Ecole) shown.getAdapter().getItem(row)).getNom());
            }
        }
    }

    @Test
    public void searchNarrowsTheListAndAnEmptyQueryBringsAllBack() throws Exception {
        CategorySchoolScreen screen = list("ecole");
        ListView shown = screen.findViewById(R.id.listView);
        EditText search = screen.findViewById(R.id.search);
        int all = shown.getAdapter().getCount();

        search.setText("ENCG");
        // Filtering finishes on another thread, so waitFor polls until the count settles instead
        // of reading it right after setText.
        waitFor(() -> shown.getAdapter().getCount() == 1);
        assertEquals("ENCG Settat", ((Ecole) shown.getAdapter().getItem(0)).getNom());

        search.setText("Hassania");
        waitFor(() -> shown.getAdapter().getCount() == 1);
        // "Hassania" finds EHTP, whose short name does not contain it, so the filter matches more
        // than the name shown.
        assertEquals("EHTP", ((Ecole) shown.getAdapter().getItem(0)).getNom());

        search.setText("");
        waitFor(() -> shown.getAdapter().getCount() == all);
    }

    @Test
    public void aTappedSchoolShowsItsInfoAndWebsite() {
        SchoolInfoScreen info = Robolectric.buildActivity(SchoolInfoScreen.class).setup().get();
        // With no school saved yet, the info screen shows this toast, and its more button leads to
        // a detail screen that closes at once.
        assertEquals("Erreur s'est produit ressayer une autre fois !", ShadowToast.getTextOfLatestToast());
        info.findViewById(R.id.btn_more).performClick();
        assertTrue(Robolectric.buildActivity(SchoolDetailScreen.class).setup().get().isFinishing());

        CategorySchoolScreen screen = list("ecole");
        ListView shown = screen.findViewById(R.id.listView);
        // A school without a picture is chosen so that the picture card stays hidden.
        Ecole ecole = school(Paper.book().read("schools_list_ecole"), false);
        int row;
        // Finds the row whose name matches; the loop body is empty.
        for (row = 0; !((Ecole) shown.getAdapter().getItem(row)).getNom().equals(ecole.getNom()); row++) ;
        shadowOf(shown).performItemClick(row);
        assertEquals(SchoolInfoScreen.class.getName(), started(screen));

        // A new info screen is built here because back finished the previous one.
        info = Robolectric.buildActivity(SchoolInfoScreen.class).setup().get();
        assertEquals(ecole.getNom(), text(info, R.id.small_title));
        assertEquals(ecole.getNom_complet(), text(info, R.id.full_name));
        assertEquals(ecole.getEmplacement(), text(info, R.id.emplacement));
        assertEquals(ecole.getExtras(), text(info, R.id.extra));
        assertEquals(View.GONE, info.findViewById(R.id.picCard).getVisibility());
        info.findViewById(R.id.btn_back).performClick();
        assertTrue(info.isFinishing());

        info = Robolectric.buildActivity(SchoolInfoScreen.class).setup().get();
        info.findViewById(R.id.btn_more).performClick();
        assertEquals(SchoolDetailScreen.class.getName(), started(info));
        SchoolDetailScreen detail = Robolectric.buildActivity(SchoolDetailScreen.class).setup().get();
        assertEquals(ecole.getNom(), detail.getSupportActionBar().getTitle());
        // The WebView is checked through Robolectric's record of the last URL loaded; no real page
        // is loaded.
        assertEquals(ecole.getWebsite(), shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void aSchoolPictureLoadsAndOpensZoomed() throws Exception {
        Paper.book().write("selected_school", school(Paper.book().read("schools_list_ecole"), true));
        SchoolInfoScreen info = Robolectric.buildActivity(SchoolInfoScreen.class).setup().get();
        View progress = info.findViewById(R.id.progressBar_img);
        // The picture loads on another thread, and the progress bar hides when it is done, so the
        // test waits for that before checking the image.
        waitFor(() -> progress.getVisibility() == View.GONE);
        ImageView picture = info.findViewById(R.id.imageView);
        assertEquals(View.VISIBLE, info.findViewById(R.id.picCard).getVisibility());
        assertNotNull(picture.getDrawable());

        picture.performClick();
        AlertDialog zoom = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(zoom.isShowing());
        PhotoView zoomed = zoom.findViewById(R.id.imageView);
        // The drawable of the zoomed view also arrives asynchronously, so the test waits for it
        // too.
        waitFor(() -> zoomed.getDrawable() != null);
    }
}
