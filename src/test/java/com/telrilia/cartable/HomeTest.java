/*
 * Tests the home screen against the in-memory database. It checks that the tabs and the pager move
 * together, that posts show newest first and follow later changes, and that only the first post
 * opens without an account. Posts are written through post(), and rows are read by binding them
 * through the list's own adapter. added() counts how many listeners received a post, from the log
 * that actuFragment writes.
 */
package com.telrilia.cartable;

import android.app.AlertDialog;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.telrilia.cartable.activities.DetailScreen;
import com.telrilia.cartable.activities.HomeScreen;
import com.telrilia.cartable.activities.MessageScreen;
import com.telrilia.cartable.activities.RegisterScreen;
import com.telrilia.cartable.fragments.actuFragment;
import com.telrilia.cartable.fragments.schoolsFragment;
import com.telrilia.cartable.model.Post;
import com.telrilia.cartable.model.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.paperdb.Paper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTestBase {

    /**
     * The key is both the child's key and the post's first field. The number also fills the day of
     * the date, so numero 3 gives a date starting "03-" and dates rise together with numbers.
     */
    private static void post(String key, int numero, String title) {
        FirebaseDatabase.getInstance().getReference("Posts").child(key).setValue(
                new Post(key, "actu", title, "0" + numero + "-Jun-2026", "Résumé " + title, "<b>" + title + "</b> en détail", "", "", "", numero));
    }

    private static HomeScreen home() {
        // setup drives the activity to the resumed state, and idle then runs the fragment and
        // database work that the start queued.
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        idle();
        return home;
    }

    /** Binds the row at position through the app's adapter, as the list does when it shows it. */
    @SuppressWarnings("unchecked")
    private static RecyclerView.ViewHolder row(HomeScreen home, int position) {
        RecyclerView list = home.findViewById(R.id.recyclerView);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // A new holder is made on every call, so a row can be read whether or not the list has
        // laid it out.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    private static List<String> titles(HomeScreen home) {
        List<String> titles = new ArrayList<>();
        RecyclerView list = home.findViewById(R.id.recyclerView);
        // The titles come back in adapter order, which is the order the list displays.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            titles.add(((TextView) row(home, i).itemView.findViewById(R.id.post_title)).getText().toString());
        }
        return titles;
    }

    /** How many of the database's listeners were told of the post with this key. */
    private static long added(String key) {
        // Counts the log lines that read "onChildAdded:" followed by the key under
        // actuFragment.TAG, one line for each listener that received the child.
        return ShadowLog.getLogsForTag(actuFragment.TAG).stream().filter(log -> log.msg.equals("onChildAdded:" + key)).count();
    }

    private static Fragment shown(HomeScreen home) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            // The page the pager is showing is the fragment whose user-visible hint is set.
            if (fragment.getUserVisibleHint()) return fragment;
        }
        return null;
    }

    @Test
    public void tabsAndPagesMoveTogetherAndTheMenuOpensTheContactForm() {
        HomeScreen home = home();
        TabLayout tabs = home.findViewById(R.id.tab_layout);
        ViewPager pager = home.findViewById(R.id.pager);
        assertEquals(2, tabs.getTabCount());
        assertTrue(shown(home) instanceof actuFragment);

        // Selecting a tab must move the pager, and setting the page must select the tab, which
        // checks both listeners that HomeScreen adds.
        tabs.getTabAt(1).select();
        idle();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(shown(home) instanceof schoolsFragment);

        pager.setCurrentItem(0);
        idle();
        assertTrue(tabs.getTabAt(0).isSelected());
        assertTrue(shown(home) instanceof actuFragment);

        shadowOf(home).clickMenuItem(R.id.action_contact);
        assertEquals(MessageScreen.class.getName(), started(home));
    }

    @Test
    public void postsShowNewestFirstAndFollowTheDatabase() {
        post("a", 1, "Premier");
        post("c", 3, "Troisième");
        post("b", 2, "Deuxième");
        ActivityController<HomeScreen> controller = Robolectric.buildActivity(HomeScreen.class).setup();
        idle();
        HomeScreen home = controller.get();
        // The posts were inserted as 1, 3, 2 and show as 3, 2, 1, so the order follows the number
        // and not the insertion.
        assertEquals(Arrays.asList("Troisième", "Deuxième", "Premier"), titles(home));

        post("d", 4, "Quatrième");
        post("a", 5, "Premier modifié");
        FirebaseDatabase.getInstance().getReference("Posts").child("b").setValue(null);
        idle();
        // Post a moves to the top once its number becomes 5, b disappears when its node is
        // removed, and d takes a place above c, giving 5, 4, 3.
        assertEquals(Arrays.asList("Premier modifié", "Quatrième", "Troisième"), titles(home));

        long told = added("d");
        controller.recreate();
        idle();
        post("e", 6, "Sixième");
        idle();
        assertEquals(Arrays.asList("Sixième", "Premier modifié", "Quatrième", "Troisième"), titles(controller.get()));
        // After recreate, post e must reach as many listeners as d did, so building the view again
        // adds no extra listener.
        assertEquals("listeners after the list's view was made again", told, added("e"));
    }

    @Test
    public void onlyTheFirstPostOpensWithoutAnAccount() {
        post("a", 1, "Premier");
        post("b", 2, "Deuxième");
        HomeScreen home = home();

        // Row 0 holds the newest post, b, which opens without an account.
        row(home, 0).itemView.findViewById(R.id.btn_details).performClick();
        assertEquals(DetailScreen.class.getName(), started(home));
        DetailScreen detail = Robolectric.buildActivity(DetailScreen.class).setup().get();
        assertEquals("Deuxième", ((TextView) detail.findViewById(R.id.detail_title)).getText().toString());
        assertEquals("02-Jun-2026", ((TextView) detail.findViewById(R.id.detail_date)).getText().toString());
        // The <b> markup is rendered, so only its text remains.
        assertEquals("Deuxième en détail", ((TextView) detail.findViewById(R.id.detail_desc)).getText().toString());
        shadowOf(detail).clickMenuItem(android.R.id.home);
        assertTrue(detail.isFinishing());

        RecyclerView.ViewHolder second = row(home, 1);
        second.itemView.findViewById(R.id.btn_details).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(RegisterScreen.class.getName(), started(home));

        // The holder bound before the user existed is reused, so the account check happens when
        // the row is clicked and not when it is bound. The post saved for it is a, the older one.
        Paper.book().write("user", new User());
        second.itemView.findViewById(R.id.btn_details).performClick();
        assertEquals(DetailScreen.class.getName(), started(home));
        assertEquals("Premier", Paper.book().<Post>read("selectedPost").getMain_title());
    }
}
