/*
 * Offers four buttons, each choosing a kind of school. A click writes the matching string under
 * the Paper key "selectedSchoolType" and then opens a screen: "ecole", "faculte" and "institut"
 * open CategorySchoolScreen, and "formation" opens EtrangerScreen. onViewCreated stores the view
 * first, because setUpViews looks up the buttons from that field. The click listeners are set only
 * when setUpViews finds all four buttons; otherwise the error toast is shown.
 */
package com.telrilia.cartable.fragments;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.telrilia.cartable.R;
import com.telrilia.cartable.activities.CategorySchoolScreen;
import com.telrilia.cartable.activities.EtrangerScreen;

import io.paperdb.Paper;

public class schoolsFragment extends Fragment implements View.OnClickListener{

    /**
     * Shown both when the buttons cannot be set up and when a click comes from a view with an
     * unexpected id.
     */
    private static final String messageErreur = "Un problème est survenue, veuillez fermer l'application et l'ouvrir une autre fois !";
    View view;
    Button btn_ecole, btn_institut, btn_faculte, btn_formation;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_schools, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.view = view;

        // The listeners are set only when every button was found, so onClick only ever runs for
        // these four buttons.
        if(setUpViews()){

            btn_ecole.setOnClickListener(this);
            btn_faculte.setOnClickListener(this);
            btn_institut.setOnClickListener(this);
            btn_formation.setOnClickListener(this);

        }else{
            Toast.makeText(getContext(), messageErreur, Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Loads two fonts from the assets folder, finds the four buttons in the stored view, gives
     * each the bold font, and returns true only if all four lookups returned a button.
     */
    public boolean setUpViews(){

        Typeface lecture = Typeface.createFromAsset(getContext().getAssets(), "fonts/stv-bold.ttf");
        Typeface messageFont = Typeface.createFromAsset(getContext().getAssets(), "fonts/DimaDigital.ttf");

        btn_ecole = view.findViewById(R.id.btn_ecole);
        btn_formation = view.findViewById(R.id.btn_formation);
        btn_institut = view.findViewById(R.id.btn_institut);
        btn_faculte = view.findViewById(R.id.btn_faculte);

        btn_ecole.setTypeface(lecture);
        btn_faculte.setTypeface(lecture);
        btn_institut.setTypeface(lecture);
        btn_formation.setTypeface(lecture);

        return btn_ecole != null && btn_formation != null && btn_institut != null && btn_faculte != null;

    }

    @Override
    public void onClick(View v) {

        // The same fragment listens to all four buttons, so the view's id picks the school type.
        switch (v.getId()){

            case R.id.btn_ecole :
                // The choice is written before startActivity, so it is stored by the time the new
                // screen starts.
                Paper.book().write("selectedSchoolType","ecole");
                startActivity(new Intent(getContext(), CategorySchoolScreen.class));
                break;

            case R.id.btn_faculte :
                Paper.book().write("selectedSchoolType","faculte");
                startActivity(new Intent(getContext(), CategorySchoolScreen.class));
                break;

            case R.id.btn_institut :
                Paper.book().write("selectedSchoolType","institut");
                startActivity(new Intent(getContext(), CategorySchoolScreen.class));
                break;

            // Unlike the other three, "formation" opens EtrangerScreen.
            case R.id.btn_formation :
                Paper.book().write("selectedSchoolType","formation");
                startActivity(new Intent(getContext(), EtrangerScreen.class));
                break;

            default:

                Toast.makeText(getContext(), messageErreur, Toast.LENGTH_SHORT).show();
                break;
        }

    }
}
