/*
 * Loads the saved school's website in a WebView and shows the school's name as the toolbar title.
 */
package com.telrilia.cartable.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telrilia.cartable.R;
import com.telrilia.cartable.model.Ecole;

import io.paperdb.Paper;

/**
 * Shows the website of the school saved under "selected_school".
 */
public class SchoolDetailScreen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_detail_screen);

        Ecole ecole = Paper.book().read("selected_school");
        // With no school saved, the screen closes at once, before the toolbar or the web view
        // would use the null school.
        if (ecole == null) {
            finish();
            return;
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The title and the URL come from the same saved school, so they always describe one
        // school.
        getSupportActionBar().setTitle(ecole.getNom());

        WebView webView = findViewById(R.id.webView);
        // Pages the site links to stay in this view instead of opening a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(ecole.getWebsite());
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up acts as back, so it returns to the screen that opened this one.
        onBackPressed();
        return true;
    }
}
