/*
 * Reads a school type from Paper, loads the list stored for that type and shows it in a list that
 * can be filtered. A tap saves the chosen school for the info screen. The search field and the
 * click handler share one adapter, so both act on the same rows, filtered or not. Paper must
 * already hold the type and its list before this screen starts.
 */
package com.telrilia.cartable.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;

import com.telrilia.cartable.R;
import com.telrilia.cartable.adapters.CustomEcoleAdapter;
import com.telrilia.cartable.model.Ecole;

import io.paperdb.Paper;

import java.util.List;

/**
 * Lists the schools of the type saved under "selectedSchoolType", with a search field. A tapped
 * school is saved under "selected_school" and shown by SchoolInfoScreen.
 */
public class CategorySchoolScreen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_school_screen);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        String type = Paper.book().read("selectedSchoolType");
        // The key is built from the type: "ecole" gives "schools_list_ecole", the list that the
        // schools loader writes.
        List<Ecole> schools = Paper.book().read("schools_list_" + type);
        final CustomEcoleAdapter adapter = new CustomEcoleAdapter(schools, this);

        ListView listView = findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((adapterView, view, position, id) -> {
            // The item comes from the adapter and not from the loaded list, so after a search
            // narrows the rows the position still maps to the school that was tapped.
            Paper.book().write("selected_school", adapter.getItem(position));
            startActivity(new Intent(this, SchoolInfoScreen.class));
        });

        EditText search = findViewById(R.id.search);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Filtering runs on every keystroke. Clearing the field passes an empty query,
                // which brings back every school.
                adapter.getFilter().filter(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
