/*
 * Shows the posts stored under the Firebase Realtime Database node "Posts" in a vertical
 * RecyclerView and keeps them in sync while the view exists. onViewCreated builds a fresh list,
 * hands it to PostAdapter_v2 and registers a ChildEventListener. Each add, change or remove event
 * edits that same list object, re-sorts it by numero from highest to lowest and attaches the
 * adapter again so the rows redraw. onDestroyView removes the listener, so onViewCreated must have
 * run first to set ref and listener.
 */
package com.telrilia.cartable.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.firebase.FirebaseApp;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.telrilia.cartable.R;
import com.telrilia.cartable.adapters.PostAdapter_v2;
import com.telrilia.cartable.model.Post;

import java.util.ArrayList;
import java.util.Collections;

public class actuFragment extends Fragment  {

    private Context mContext = getContext();
    public static final String TAG = "CARTABLE APP";

    FirebaseDatabase database;
    DatabaseReference ref;
    PostAdapter_v2 adapter_v2;
    ArrayList<Post> list_posts;
    Post post;
    ChildEventListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_actu, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A new list per created view; when the listener attaches, Firebase sends onChildAdded for
        // every existing child, which refills it.
        list_posts  = new ArrayList<Post>();
        post = new Post();

        // The default Firebase app is set up before FirebaseDatabase.getInstance() is asked for
        // it.
        FirebaseApp.initializeApp(getContext());
        database = FirebaseDatabase.getInstance();
        ref = database.getReference("Posts");

        // Final so the anonymous listener below can attach the adapter to it.
        final RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter_v2 = new PostAdapter_v2(getContext(),list_posts);

        listener = new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String prevChildKey) {
                Log.d(TAG, "onChildAdded:" + dataSnapshot.getKey());
                // Firebase builds the Post through its no-argument constructor and fills the
                // fields from the child's values.
                Post request = dataSnapshot.getValue(Post.class);
                list_posts.add(request);
                // Post.compareTo sorts by numero ascending and the reverse flips it, e.g. numeros
                // 3, 1, 2 become 1, 2, 3 and then 3, 2, 1.
                Collections.sort(list_posts);
                Collections.reverse(list_posts);
                // Attaching the adapter again makes the RecyclerView rebind every row from the
                // edited list.
                recyclerView.setAdapter(adapter_v2);
            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String prevChildKey) {
                Log.d(TAG, "onChildChanged:" + dataSnapshot.getKey());
                final Post request = dataSnapshot.getValue(Post.class);
                for (Post s:list_posts) {
                    // Matching uses the key field stored inside each post's value, not the
                    // snapshot key, so every post needs that field.
                    if(s.getKey().equals(request.getKey())){
                        // Every field except key is copied into the existing object, so the list
                        // keeps the same instance; the list is sorted again because numero may
                        // have changed.
                        s.setMain_title(request.getMain_title());
                        s.setDate(request.getDate());
                        s.setSmall_desc(request.getSmall_desc());
                        s.setType(request.getType());
                        s.setFull_desc(request.getFull_desc());
                        s.setExtras(request.getExtras());
                        s.setFile(request.getFile());
                        s.setNumero(request.getNumero());
                        s.setFull_desc_text(request.getFull_desc_text());
                        Collections.sort(list_posts);
                        Collections.reverse(list_posts);
                        recyclerView.setAdapter(adapter_v2);
                        break;

                    }
                }
            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {
                Log.d(TAG, "onChildRemoved:" + dataSnapshot.getKey());
                Post request = dataSnapshot.getValue(Post.class);
                for (Post s:list_posts) {
                    if(s.getKey().equals(request.getKey())){
                        // The break right after remove stops the for-each loop, whose next step
                        // would otherwise throw ConcurrentModificationException.
                        list_posts.remove(s);
                        recyclerView.setAdapter(adapter_v2);
                        break;
                    }
                }
            }

            // Moves are only logged; the list order comes from the sort in onChildAdded and
            // onChildChanged.
            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String prevChildKey) {
                Log.d(TAG, "onChildMoved:" + dataSnapshot.getKey());
                Post request = dataSnapshot.getValue(Post.class);
                String postKey = dataSnapshot.getKey();

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.w(TAG, "postComments:onCancelled", databaseError.toException());
                // On a cancelled read the list keeps whatever it already holds; only a short toast
                // is shown.
                Toast.makeText(getContext(), "Failed to load posts.",
                        Toast.LENGTH_SHORT).show();
            }
        };
        // The query's numero order sets the order of the first onChildAdded calls; the local sort
        // after each one decides the final order.
        ref.orderByChild("numero").addChildEventListener(listener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The next view creation adds its own listener, so this view's one is removed here.
        ref.orderByChild("numero").removeEventListener(listener);
    }

}
