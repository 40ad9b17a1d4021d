/*
 * Shows the school stored in Paper under "selected_school". onCreate calls setUpViews, which reads
 * that record and fills the toolbar subtitle and the four text views. Only then does onCreate load
 * the record's picture with Picasso into the card's image view, with a spinner shown until the
 * load succeeds. The back button and the toolbar's up arrow both close the screen, and the more
 * button moves on to SchoolDetailScreen.
 */
package com.telrilia.cartable.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.github.chrisbanes.photoview.PhotoView;
import com.telrilia.cartable.R;
import com.telrilia.cartable.model.Ecole;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import io.paperdb.Paper;

/**
 * Acts as its own click listener, so both buttons share one onClick that branches on the view id.
 */
public class SchoolInfoScreen extends AppCompatActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private Button btn_revenir,btn_more;
    private ImageView imageView;
    private TextView small_title, full_name, emplacement, extra;
    ProgressBar progressBar;
    /**
     * Read from Paper in setUpViews; it is null when nothing is stored under the key, and then the
     * text views keep their layout defaults.
     */
    private Ecole ecole;
    private CardView cardViewPic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_info_screen);

        // Must run before the picture code below, because it assigns ecole, imageView, progressBar
        // and cardViewPic, which are all null until then.
        setUpViews();
        // A link equal to the literal "none" marks a school with no picture. In that case, or when
        // no school is stored, the picture card and spinner are hidden and nothing is loaded.
        if(ecole != null && !ecole.getLink_picture().equals("none")){
            // Picasso loads in the background, and the spinner is hidden only in onSuccess.
            Picasso.get().load(ecole.getLink_picture()).into(imageView,new Callback() {
                @Override
                public void onSuccess() {
                    try{
                        progressBar.setVisibility(View.GONE);
                    }catch (NullPointerException e){

                    }
                }

                @Override
                public void onError(Exception e) {

                }
            });
            // Tapping the picture opens it in a zoomable dialog
            imageView.setOnClickListener(view -> {
                android.app.AlertDialog.Builder mBuilder = new android.app.AlertDialog.Builder(SchoolInfoScreen.this);
                View mView = getLayoutInflater().inflate(R.layout.zoom_dialog,null);
                // This local PhotoView shadows the imageView field, so the load below fills the
                // dialog's view and not the screen's.
                PhotoView imageView = mView.findViewById(R.id.imageView);
                imageView.setAdjustViewBounds(true);
                Picasso.get().load(ecole.getLink_picture()).into(imageView,new Callback() {
                    @Override
                    public void onSuccess() {
                        try{
                            progressBar.setVisibility(View.GONE);
                        }catch (NullPointerException e){
                        }
                    }
                    @Override
                    public void onError(Exception e) {
                    }
                });
                mBuilder.setView(mView);
                android.app.AlertDialog mDialog = mBuilder.create();
                mDialog.show();
            });
        }else{
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            if (cardViewPic != null) {
                cardViewPic.setVisibility(View.GONE);
            }
        }

        btn_revenir.setOnClickListener(this);
        btn_more.setOnClickListener(this);
    }
    private void setUpViews(){
        progressBar = findViewById(R.id.progressBar_img);
        ecole = Paper.book().read("selected_school");
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        // setSupportActionBar has just run, so the action bar exists; the up arrow it shows is
        // handled by onSupportNavigateUp.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        if (ecole != null) {
            toolbar.setSubtitle(ecole.getNom());
        }

        btn_revenir = findViewById(R.id.btn_back);
        btn_more = findViewById(R.id.btn_more);

        small_title = findViewById(R.id.small_title);
        full_name = findViewById(R.id.full_name);
        emplacement = findViewById(R.id.emplacement);
        extra = findViewById(R.id.extra);


        if(ecole != null){
            small_title.setText(ecole.getNom());
            full_name.setText(ecole.getNom_complet());
            emplacement.setText(ecole.getEmplacement());
            extra.setText(ecole.getExtras());

        }else {

            // Only a missing record shows this toast, and the activity stays open with its default
            // texts.
            Toast.makeText(this,"Erreur s'est produit ressayer une autre fois !", Toast.LENGTH_SHORT).show();
        }
        imageView = findViewById(R.id.imageView);
        imageView.setAdjustViewBounds(true);

        cardViewPic = findViewById(R.id.picCard);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_more:
                startActivity(new Intent(this,SchoolDetailScreen.class));
                // Finishing after the start removes this screen from the back stack, so going back
                // from the detail screen skips it.
                finish();
                break;
        }
    }
    @Override
    public boolean onSupportNavigateUp() {
        // Sends the toolbar up arrow to the back action, which finishes this activity; returning
        // true marks the navigation as handled.
        onBackPressed();
        return true;
    }
}
