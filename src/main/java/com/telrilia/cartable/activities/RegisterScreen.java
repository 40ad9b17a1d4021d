/*
 * Builds a registration profile from identity, contact and school fields and hands it to
 * SurDialogClass as a User for confirmation. setUpViews registers a NetworkStateReceiver whose two
 * callbacks reconfigure the submit button: networkAvailable installs the real submit handler, and
 * networkUnavailable replaces it with a toast asking for a connection. The level spinner decides
 * which optional fields (note and lycee) are shown, and the submit handler reads the spinner
 * position again to tag the note. onDestroy undoes the receiver registration made in setUpViews.
 */
package com.telrilia.cartable.activities;

import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.telrilia.cartable.R;
import com.telrilia.cartable.dialogs.SurDialogClass;
import com.telrilia.cartable.model.User;
import com.telrilia.cartable.network.NetworkStateReceiver;

public class RegisterScreen extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener {

    private FirebaseDatabase database;
    private DatabaseReference mDatabase;

    private TextInputLayout email_txt_layout, ville_txt_layout, cne_txt_layout, nom_txt_layout, phone_txt_layout, note_txt_layout, lycee_txt_layout;
    private Spinner spinner_niveau;
    private Button btn_register;
    private NetworkStateReceiver networkStateReceiver;

    //informations that i can get them from user
    private String cne = "", nom = "", email = "", phone = "", ville = "", lycee = "", note = "", niveau = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_screen);


        // setUpViews must run before the font is applied, because btn_register is only assigned
        // inside it.
        setUpViews();

        Typeface tf = Typeface.createFromAsset(this.getAssets(), "fonts/stv-bold.ttf");
        btn_register.setTypeface(tf);


    }

    // show a top sur dailog when the user cliked on submit
    private void showSurDialog(User user) {
        SurDialogClass surDialogClass = new SurDialogClass(RegisterScreen.this, user);
        surDialogClass.show();
    }


    /**
     * The receiver is registered before btn_register is looked up. Its callbacks are dispatched on
     * the main thread, so they can run only after onCreate returns, when the button already
     * exists.
     */
    public void setUpViews() {

        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        // Connectivity broadcasts reach networkAvailable and networkUnavailable through the
        // listener added above. onDestroy removes both the listener and this registration.
        this.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        this.database = FirebaseDatabase.getInstance();
        this.mDatabase = this.database.getReference("Utilisateurs");

        cne_txt_layout = findViewById(R.id.cne_txt);
        nom_txt_layout = findViewById(R.id.nom_txt);
        email_txt_layout = findViewById(R.id.email_txt);
        phone_txt_layout = findViewById(R.id.phone_txt);
        ville_txt_layout = findViewById(R.id.ville_txt);
        note_txt_layout = findViewById(R.id.note_txt);
        lycee_txt_layout = findViewById(R.id.lycee_txt);

        btn_register = findViewById(R.id.btn_registerFirebase);
        spinner_niveau = findViewById(R.id.spinner_niveau);


        // The spinner listener changes note_txt_layout and lycee_txt_layout, so it is installed
        // only after those views have been found.
        setUpSpinnerNiveau();


    }

    /**
     * Fills the level spinner and shows or hides the optional fields for each position. Position 0
     * hides both note and lycee, positions 1 and 4 show only lycee, and positions 2 and 3 show
     * both, with a note hint that matches the tag the submit handler later appends.
     */
    private void setUpSpinnerNiveau() {

        String[] items = getResources().getStringArray(R.array.array_level);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_niveau.setAdapter(adapter);
        // Selecting position 0 makes onItemSelected fire once layout runs, so both optional fields
        // start out hidden.
        spinner_niveau.setSelection(0);

        spinner_niveau.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                switch (i) {
                    case 0:
                        note_txt_layout.setVisibility(View.INVISIBLE);
                        // INVISIBLE alone would still reserve the field's space. Replacing the
                        // layout params with a 0×0 size collapses it, and the
                        // MATCH_PARENT/WRAP_CONTENT params in the other cases restore it. These
                        // params assume the parent is a LinearLayout.
                        note_txt_layout.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
                        // Disabled fields also get TYPE_NULL, so no keyboard opens. Shown fields get
                        // back TYPE_CLASS_TEXT.
                        note_txt_layout.setEnabled(false);
                        note_txt_layout.getEditText().setInputType(InputType.TYPE_NULL);

                        lycee_txt_layout.setVisibility(View.INVISIBLE);
                        lycee_txt_layout.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
                        lycee_txt_layout.setEnabled(false);
                        lycee_txt_layout.getEditText().setInputType(InputType.TYPE_NULL);
                        break;

                    case 1:
                        note_txt_layout.setVisibility(View.INVISIBLE);
                        note_txt_layout.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
                        note_txt_layout.setEnabled(false);
                        note_txt_layout.getEditText().setInputType(InputType.TYPE_NULL);

                        lycee_txt_layout.setVisibility(View.VISIBLE);
                        lycee_txt_layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        lycee_txt_layout.setEnabled(true);
                        lycee_txt_layout.getEditText().setInputType(InputType.TYPE_CLASS_TEXT);
                        break;


                    case 2:
                        note_txt_layout.setVisibility(View.VISIBLE);
                        note_txt_layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        note_txt_layout.setEnabled(true);
                        note_txt_layout.getEditText().setInputType(InputType.TYPE_CLASS_TEXT);
                        note_txt_layout.setHint("نقطة الجهوي :");

                        lycee_txt_layout.setVisibility(View.VISIBLE);
                        lycee_txt_layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        lycee_txt_layout.setEnabled(true);
                        lycee_txt_layout.getEditText().setInputType(InputType.TYPE_CLASS_TEXT);
                        break;

                    case 3:
                        note_txt_layout.setVisibility(View.VISIBLE);
                        note_txt_layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        note_txt_layout.setEnabled(true);
                        note_txt_layout.getEditText().setInputType(InputType.TYPE_CLASS_TEXT);
                        note_txt_layout.setHint("نقطة الوطني :");

                        lycee_txt_layout.setVisibility(View.VISIBLE);
                        lycee_txt_layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        lycee_txt_layout.setEnabled(true);
                        lycee_txt_layout.getEditText().setInputType(InputType.TYPE_CLASS_TEXT);
                        break;


                    case 4:
                        note_txt_layout.setVisibility(View.INVISIBLE);
                        note_txt_layout.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
                        note_txt_layout.setEnabled(false);
                        note_txt_layout.getEditText().setInputType(InputType.TYPE_NULL);

                        lycee_txt_layout.setVisibility(View.VISIBLE);
                        lycee_txt_layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        lycee_txt_layout.setEnabled(true);
                        lycee_txt_layout.getEditText().setInputType(InputType.TYPE_CLASS_TEXT);
                        break;

                    // Reached only if the level array has more than five entries, since positions
                    // 0 to 4 are handled above.
                    default:
                        Toast.makeText(RegisterScreen.this, "s'il vous plait esseyer une autre fois !", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    //checking correct phone form
    public String isValidPhone(String phone) {
        // The text must be exactly ten ASCII digits and nothing else. For example, "0123456789" is
        // valid, while "012 345 6789", "+123456789" or a nine-digit string are invalid.
        String expression = "^[0-9]{10}$";

        // Empty input is reported as its own result, although isEmptyInput treats "empty" and
        // "invalid" the same way.
        if (phone.isEmpty())
            return "empty";

        if (phone.matches(expression))
            return "valid";

        return "invalid";
    }

    //checking empty input
    public String isEmptyInput(String cne, String nom, String email, String phone, String ville, String note, String lycee) {
        // Checks stop at the first failure; each one shows a single toast and returns a short
        // code. "all" is returned only when name, phone and city are all blank; otherwise they are
        // checked in that order. cne, email, lycee and note are optional.
        if (nom.isEmpty() && phone.isEmpty() && ville.isEmpty()) {
            Toast.makeText(this, "المرجوا إدخال جميع المعلومات الإجبارية", Toast.LENGTH_SHORT).show();
            return "all";
        } else if (nom.isEmpty()) {
            Toast.makeText(this, "المرجوا إدخال الإسم الكامل", Toast.LENGTH_SHORT).show();
            return "nom";
        } else if (isValidPhone(phone).equals("invalid") || isValidPhone(phone).equals("empty")) {
            Toast.makeText(RegisterScreen.this, "المرجوا إدخال رقم الهاتف الصحيح", Toast.LENGTH_SHORT).show();
            return "phone";
        } else if (ville.isEmpty()) {
            Toast.makeText(this, "المرجوا إدخال إسم مدينتكم", Toast.LENGTH_SHORT).show();
            return "ville";
        }

        // The parameters shadow the fields of the same names. These checks read the values passed
        // in but write placeholder text into the fields, which the submit handler then uses to
        // build the User.
        if (cne.isEmpty())
            this.cne = "لا يوجد cne";

        if (email.isEmpty())
            this.email = "لا يوجد email";

        if (lycee.isEmpty())
            this.lycee = "لا يوجد إسم مؤسسة";

        if (note.isEmpty())
            this.note = "لا توجد نقطة";

        // "rien" is the only result that lets the submit handler open the confirmation dialog.
        return "rien";
    }


    @Override
    public void networkAvailable() {


        // The button's label, colour and click handler change only in this callback and in
        // networkUnavailable, so whichever ran last decides what a tap does.
        btn_register.setText("تأكيد المعلومات");
        btn_register.setBackgroundColor(getResources().getColor(R.color.holo_blue));

        btn_register.setOnClickListener(v -> {
            // Position 0 is the prompt entry of the level array, and its own text is shown as the
            // toast, so the user must pick a real level first.
            if (spinner_niveau.getSelectedItemPosition() == 0) {
                Toast.makeText(RegisterScreen.this, getResources().getStringArray(R.array.array_level)[0], Toast.LENGTH_SHORT).show();
            } else {

                cne = cne_txt_layout.getEditText().getText().toString();
                nom = nom_txt_layout.getEditText().getText().toString();
                email = email_txt_layout.getEditText().getText().toString();
                phone = phone_txt_layout.getEditText().getText().toString();
                ville = ville_txt_layout.getEditText().getText().toString();
                lycee = lycee_txt_layout.getEditText().getText().toString();

                // niveau stores the visible label of the level, while the position read next
                // decides how the note is tagged.
                niveau = spinner_niveau.getSelectedItem().toString();
                int item = spinner_niveau.getSelectedItemPosition();
                if (item == 2) {
                    // Position 2 appends the regional label to the typed note and position 3 the
                    // national label. Every other level stores a fixed no-note text, and the note
                    // field is not read at all for those levels.
                    note = note_txt_layout.getEditText().getText() + " (الجهوي) ";
                } else {
                    if (item == 3) {
                        note = note_txt_layout.getEditText().getText() + " (الوطني) ";
                    } else {
                        note = " (pas de note) ";
                    }
                }


                // Must run before the User is built, because it may replace a blank cne, email or
                // lycee with placeholder text in the fields read on the next line.
                String validity = isEmptyInput(cne, nom, email, phone, ville, note, lycee);
                if (validity.equals("rien")) {
                    // Inside the lambda these names refer to the fields, so the User receives any
                    // placeholders set by isEmptyInput.
                    showSurDialog(new User(cne, nom, email, phone, ville, note, lycee, niveau));

                }
            }

        });
    }

    @Override
    public void networkUnavailable() {
        btn_register.setText("المرجوا التحقق من الأنترنت");
        btn_register.setBackgroundColor(getResources().getColor(R.color.gray));
        // While offline, the same button only shows this toast, so the confirmation dialog cannot
        // be opened.
        btn_register.setOnClickListener(v -> Toast.makeText(RegisterScreen.this, "المرجوا التحقق من الأنترنت, قبل التسجيل", Toast.LENGTH_SHORT).show());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in setUpViews. unregisterReceiver throws
        // IllegalArgumentException for a receiver that was never registered, so this relies on
        // setUpViews having run in onCreate.
        networkStateReceiver.removeListener(this);
        this.unregisterReceiver(networkStateReceiver);
    }
}
