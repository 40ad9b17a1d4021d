/*
 * Entry screen that initialises Paper storage, seeds the school database on the first launch, and
 * after SPLASH_TIME opens RequestScreen when no user is stored or HomeScreen otherwise, closing
 * itself in both cases. Paper.init runs before every Paper read below.
 */
package com.telrilia.cartable.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.telrilia.cartable.R;
import com.telrilia.cartable.dbUtils.AppDatabase;

import io.paperdb.Paper;

public class SplashScreen extends AppCompatActivity {

    /**
     * Delay in milliseconds, so 1500 is 1.5 seconds.
     */
    public static final int SPLASH_TIME = 1500;
    private TextView textView;
    /**
     * Created on the main thread, so the posted runnable runs there too; it is kept as a field so
     * onDestroy can cancel it.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        Paper.init(this);

        Typeface typeface = Typeface.createFromAsset(getAssets(),"fonts/stv-bold.ttf");
        textView = findViewById(R.id.text_desc);
        textView.setTypeface(typeface);


        // A null flag marks the first launch. Writing true makes later launches skip the seeding.
        if(Paper.book().read("firstRun") == null){
            Paper.book().write("firstRun",true);

            AppDatabase.insertSchools(this);
        }

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(Paper.book().read("user") == null){
                    startActivity(new Intent(SplashScreen.this, RequestScreen.class));
                    finish();
                }else {
                    startActivity(new Intent(SplashScreen.this, HomeScreen.class));
                    finish();
                }
            }
        },SPLASH_TIME);
    }

    @Override
    protected void onDestroy() {
        // A splash left before SPLASH_TIME opens no screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
