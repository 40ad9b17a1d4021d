/*
 * Shows an invitation screen with four gift labels and two buttons: one opens RegisterScreen and
 * the other goes straight to HomeScreen. The activity is its own click listener and tells the two
 * buttons apart by view id. Either choice calls finish(), so Back from the next screen does not
 * return here.
 */
package com.telrilia.cartable.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telrilia.cartable.R;

public class RequestScreen extends AppCompatActivity implements View.OnClickListener {

    TextView gift1, gift2, gift3, gift4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_screen);
        gift1 = findViewById(R.id.gift1);
        gift2 = findViewById(R.id.gift2);
        gift3 = findViewById(R.id.gift3);
        gift4 = findViewById(R.id.gift4);

        Button register = findViewById(R.id.btn_register),
                 btn_later = findViewById(R.id.btn_later);
        // Html.fromHtml turns the markup into styled text: two small black lines on a single
        // button.
        register.setText(Html.fromHtml("<small> <font color='#000000'> التسجيل مجاني </font> </small><br/><small> <font color='#000000'> توصل بأخر المعلومات الحصرية </font> </small>"));

        Typeface tf = Typeface.createFromAsset(this.getAssets(), "fonts/stv-bold.ttf");
        Typeface tf1 = Typeface.createFromAsset(this.getAssets(), "fonts/DimaDigital.ttf");

        gift1.setTypeface(tf);
        gift2.setTypeface(tf);
        gift3.setTypeface(tf);
        gift4.setTypeface(tf);

        register.setTypeface(tf);
        btn_later.setTypeface(tf1);

        register.setOnClickListener(this);
        btn_later.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the two buttons registered in onCreate route to this method; any other id falls
        // through the switch and does nothing.
        switch (view.getId()) {

            case R.id.btn_register:

                startActivity(new Intent(this, RegisterScreen.class));
                finish();
                break;

            case R.id.btn_later:

                startActivity(new Intent(this, HomeScreen.class));
                finish();
                break;
        }
    }
}
