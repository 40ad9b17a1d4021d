/*
 * Builds the home screen from a toolbar with a menu, a tab bar with two tabs and a ViewPager whose
 * pages come from PagerAdapter. Two listeners link the pager and the tabs in both directions, so a
 * swipe moves the tab and a tap on a tab moves the page. The only menu action handled here opens
 * MessageScreen.
 */
package com.telrilia.cartable.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.telrilia.cartable.R;
import com.telrilia.cartable.adapters.PagerAdapter;

/**
 * Two tabs, the news and the schools, kept in step with the pager. The menu opens the contact
 * form.
 */
public class HomeScreen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_screen);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);

        TabLayout tabLayout = findViewById(R.id.tab_layout);
        // The order of the tabs fixes the order of the pages: the first tab is page 0 and the
        // second is page 1.
        tabLayout.addTab(tabLayout.newTab().setText("الأخبار"));
        tabLayout.addTab(tabLayout.newTab().setText("المؤسسات"));

        ViewPager viewPager = findViewById(R.id.pager);
        // The adapter gets the tab count, 2, so it has as many pages as there are tabs.
        viewPager.setAdapter(new PagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount()));
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_contact) {
            startActivity(new Intent(this, MessageScreen.class));
            return true;
        }
        // Any other menu item falls through to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
