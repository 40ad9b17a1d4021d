/*
 * Loads a bundled list of schools from a JSON asset, sorts each entry into one of four lists by
 * its "type" field, and stores the lists in Paper storage under four fixed keys. insertSchools
 * drives the work and calls loadJSONFromAsset to get the raw text before parsing.
 */
package com.telrilia.cartable.dbUtils;

import android.content.Context;

import com.telrilia.cartable.model.Ecole;

import io.paperdb.Paper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppDatabase {


    /**
     * Each entry lands in at most one list. A type outside "ecole", "faculte", "institut" and
     * "formation" is dropped, so an entry with type "faculte" ends up only in
     * schools_list_faculte.
     */
    public static void insertSchools(Context context) {
        List<Ecole> schools_list_ecole = new ArrayList<>();
        List<Ecole> schools_list_faculte = new ArrayList<>();
        List<Ecole> schools_list_institut = new ArrayList<>();
        List<Ecole> schools_list_formation = new ArrayList<>();
        try {
            JSONObject obj = new JSONObject(loadJSONFromAsset(context, "schools.json"));
            JSONArray m_jArry = obj.getJSONArray("schools");
            for (int i = 0; i < m_jArry.length(); i++) {
                // getString throws JSONException when a key is absent or null, which ends the loop
                // at that entry and keeps only the entries read before it.
                JSONObject jo_inside = m_jArry.getJSONObject(i);
                String name = jo_inside.getString("name");
                String nom_complet = jo_inside.getString("nom_complet");
                String Emplacement = jo_inside.getString("Emplacement");
                String link_picture = jo_inside.getString("link_picture");
                String type = jo_inside.getString("type");
                String website = jo_inside.getString("website");
                String extra = jo_inside.getString("Extra");
                Ecole ecole;
                // Matching uses exact, case-sensitive equals, so a type written "Ecole" matches
                // none of the four checks.
                if (type.equals("ecole")) {
                    ecole = new Ecole(name, nom_complet, Emplacement, extra, link_picture, website);
                    schools_list_ecole.add(ecole);
                }
                if (type.equals("faculte")) {
                    ecole = new Ecole(name, nom_complet, Emplacement, extra, link_picture, website);
                    schools_list_faculte.add(ecole);
                }
                if (type.equals("institut")) {
                    ecole = new Ecole(name, nom_complet, Emplacement, extra, link_picture, website);
                    schools_list_institut.add(ecole);
                }
                if (type.equals("formation")) {
                    ecole = new Ecole(name, nom_complet, Emplacement, extra, link_picture, website);
                    schools_list_formation.add(ecole);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // These writes sit outside the try, so they run even after a parse failure. Each key is
        // then overwritten with whatever was collected, possibly an empty list.
        Paper.book().write("schools_list_ecole", schools_list_ecole);
        Paper.book().write("schools_list_faculte", schools_list_faculte);
        Paper.book().write("schools_list_institut", schools_list_institut);
        Paper.book().write("schools_list_formation", schools_list_formation);
    }

    /**
     * Reads the whole asset into one buffer sized from available() and decodes it as UTF-8. It
     * returns null when opening or reading throws IOException.
     */
    private static String loadJSONFromAsset(Context context, String filepath) {
        String json = null;
        try {
            InputStream is = context.getAssets().open(filepath);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }
}
