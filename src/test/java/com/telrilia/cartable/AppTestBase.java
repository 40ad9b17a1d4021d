/*
 * Sets up a clean state before every test and offers helpers that the tests share. Robolectric
 * does not run work posted to the main looper until told to. Tests call idle to run what the app
 * queued and waitFor when work happens on other threads. They call started to read the next
 * activity launched and children to read what a database node holds.
 */
package com.telrilia.cartable;

import android.app.Activity;
import android.os.Looper;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import io.paperdb.Paper;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A fresh install for each test: empty Paper storage, no data in the database's nodes, and the
 * provider that the manifest declares installed, as Android does when the app starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void freshInstall() {
        // The authority string must match the one the manifest declares for this provider.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.telrilia.cartable.com.squareup.picasso");
        Paper.init(RuntimeEnvironment.getApplication());
        // Paper must be initialised with a context before its book can be destroyed, so these two
        // calls must stay in this order.
        Paper.book().destroy();
        for (String node : new String[]{"Posts", "Utilisateurs", "Messages"}) {
            // Writing null to a node removes it together with all its children, so each test
            // starts with empty Posts, Utilisateurs and Messages.
            FirebaseDatabase.getInstance().getReference(node).setValue(null);
        }
        // Runs the removals, and any callbacks they queued, before the test body starts.
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main thread, and lets the clock that background loopers use go on, until the
     * condition holds: for work done on other threads.
     */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The loop runs at most 500 rounds of 10 ms, about five seconds of real time and of looper
        // time, before the final assert fails the test.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue(condition.getAsBoolean());
    }

    protected static String started(Activity activity) {
        // Each call consumes one started intent, so two calls in a row read two launches in order.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** The children stored under a node, as the app's own listener would receive them. */
    protected static List<DataSnapshot> children(String node) {
        List<DataSnapshot> children = new ArrayList<>();
        FirebaseDatabase.getInstance().getReference(node).addChildEventListener(new ChildEventListener() {
            public void onChildAdded(DataSnapshot snapshot, String previous) {
                children.add(snapshot);
            }

            public void onChildChanged(DataSnapshot snapshot, String previous) {
            }

            public void onChildRemoved(DataSnapshot snapshot) {
            }

            public void onChildMoved(DataSnapshot snapshot, String previous) {
            }

            public void onCancelled(DatabaseError error) {
            }
        });
        // Idling delivers onChildAdded for each existing child before the list is returned.
        idle();
        return children;
    }
}
