/*
 * Collects a contact message (a type picked from a spinner, an email address and a message body)
 * and writes it as a new child under the "Messages" node of the Firebase Realtime Database.
 * onCreate sets up the toolbar and spinner and wires the send button. The click handler checks
 * both text fields, stamps the current day and pushes a model Message object. It then reports the
 * result of the write with a toast: a successful write opens HomeScreen, and a failed one leaves
 * the form filled so the user can send again.
 */
package com.telrilia.cartable.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.telrilia.cartable.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MessageScreen extends AppCompatActivity {

    /**
     * Database handle and the "Messages" reference; each send pushes a new child under this
     * reference.
     */
    FirebaseDatabase database;
    DatabaseReference ref;

    TextInputLayout email_txt, message_txt;
    Spinner spinner;
    Button envoyer_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_screen);

        Toolbar toolbar = findViewById(R.id.toolbar_message);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar installed on the line above, which is why it can
        // be used directly here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setBackgroundColor(getResources().getColor(R.color.tab1));
        toolbar.setTitle("تواصلوا معنا");

        this.spinner = findViewById(R.id.spinner);
        String[] types = getResources().getStringArray(R.array.types);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, types);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // Position 0 is preselected, so getSelectedItem has a value at send time as long as the
        // types array is not empty.
        spinner.setSelection(0);

        database = FirebaseDatabase.getInstance();
        ref = database.getReference("Messages");

        this.email_txt = findViewById(R.id.email_txt);
        this.message_txt = findViewById(R.id.message);
        this.envoyer_btn = findViewById(R.id.btn_envoyer);

        envoyer_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String AdressMail = email_txt.getEditText().getText().toString();
                String Message = message_txt.getEditText().getText().toString();

                // The generic prompt appears only when both fields are blank; if just one is
                // blank, the checks below report that field instead. Both operands are plain
                // booleans, so & gives the same result as && here.
                if (AdressMail.isEmpty() & Message.isEmpty()) {

                    Toast.makeText(MessageScreen.this, "المرجوا إدخال المعلومات أولا", Toast.LENGTH_SHORT).show();

                    return;
                }

                // The address must be non-empty and at most 99 characters; its format is not
                // checked. A 100-character address falls to the outer else and its toast.
                if (!AdressMail.isEmpty() && AdressMail.length() < 100) {

                    // Bodies of 1 to 299 characters are sent; a 300-character body goes to the
                    // else branch below.
                    if (!Message.isEmpty() && Message.length() < 300) {
                        String type = spinner.getSelectedItem().toString();
                        Date maDate = Calendar.getInstance().getTime();
                        // The pattern gives the day, the abbreviated month name in the device's
                        // default locale and a four-digit year, so the stored text depends on the
                        // phone's language.
                        SimpleDateFormat format = new SimpleDateFormat("dd-MMM-yyyy");
                        String date = format.format(maDate);

                        com.telrilia.cartable.model.Message msg = new com.telrilia.cartable.model.Message(type, AdressMail, date, Message);
                        // push() creates a new unique key on the client, so each send adds a
                        // separate record instead of overwriting an earlier one.
                        String key = ref.push().getKey();
                        // The write is asynchronous: the toasts below appear only when Firebase
                        // confirms or rejects it, not when onClick returns.
                        ref.child(key).setValue(msg)
                                .addOnSuccessListener(new OnSuccessListener<Void>() {
                                    @Override
                                    public void onSuccess(Void aVoid) {
                                        Toast.makeText(MessageScreen.this, "لقد ثم الإرسال بنجاح", Toast.LENGTH_SHORT).show();
                                        // HomeScreen is started on top of this activity without
                                        // finish(), so Back from there returns to the form.
                                        MessageScreen.this.startActivity(new Intent(MessageScreen.this, HomeScreen.class));

                                    }
                                }).addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                Toast.makeText(MessageScreen.this, "لم يتم الإرسال، المرجوا إعادة المحاولة !", Toast.LENGTH_SHORT).show();
                            }
                        });


                    } else
                        Toast.makeText(MessageScreen.this, "لا يمكنكم إدخال أكتر من 300 حرف في رسالتكم !", Toast.LENGTH_SHORT).show();


                } else
                    Toast.makeText(MessageScreen.this, "المرجوا إدخال بريد إلكتروني فعال !", Toast.LENGTH_SHORT).show();

            }
        });


    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves like the system Back button and closes this screen.
        onBackPressed();
        return true;
    }


}
