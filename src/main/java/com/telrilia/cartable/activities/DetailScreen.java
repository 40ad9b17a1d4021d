/*
 * Reads the post from Paper once, in onCreate, and fills three text views with it, so the post
 * must be written to Paper before this screen starts.
 */
package com.telrilia.cartable.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.widget.TextView;

import com.telrilia.cartable.R;
import com.telrilia.cartable.model.Post;

import io.paperdb.Paper;

/**
 * Shows the post saved under "selectedPost". Its full description may hold HTML.
 */
public class DetailScreen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_screen);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Post post = Paper.book().read("selectedPost");
        TextView title = findViewById(R.id.detail_title),
                date = findViewById(R.id.detail_date),
                desc = findViewById(R.id.detail_desc);
        title.setText(post.getMain_title());
        date.setText(post.getDate());
        // Html.fromHtml turns the markup into styled text, so the tags are not shown:
        // "<b>Deuxième</b> en détail" displays as "Deuxième en détail".
        desc.setText(Html.fromHtml(post.getFull_desc()));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow acts as back and closes this screen.
        onBackPressed();
        return true;
    }
}
