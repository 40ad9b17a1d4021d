/*
 * Holds one school as six string fields: a short name, a full name, a location, extras, a picture
 * link and a website. The three constructors differ only in how many trailing fields they fill,
 * and any field they leave out stays null until its setter is called. toString prints all six
 * fields, including the null ones.
 */
package com.telrilia.cartable.model;

public class Ecole {

    private String nom,nom_complet,emplacement,extras,link_picture,website;

    public Ecole(String nom, String nom_complet, String emplacement, String extras, String link_picture, String website) {
        this.nom = nom;
        this.nom_complet = nom_complet;
        this.emplacement = emplacement;
        this.extras = extras;
        this.link_picture = link_picture;
        this.website = website;
    }

    /**
     * website is not set here and stays null.
     */
    public Ecole(String nom, String nom_complet, String emplacement, String extras, String link_picture) {
        this.nom = nom;
        this.nom_complet = nom_complet;
        this.emplacement = emplacement;
        this.extras = extras;
        this.link_picture = link_picture;
    }

    /**
     * link_picture and website are not set here and stay null.
     */
    public Ecole(String nom, String nom_complet, String emplacement, String extras) {
        this.nom = nom;
        this.nom_complet = nom_complet;
        this.emplacement = emplacement;
        this.extras = extras;
    }

    public String getNom() {
        return nom;
    }

    public void setNom(String nom) {
        this.nom = nom;
    }

    public String getNom_complet() {
        return nom_complet;
    }

    public void setNom_complet(String nom_complet) {
        this.nom_complet = nom_complet;
    }

    public String getEmplacement() {
        return emplacement;
    }

    public void setEmplacement(String emplacement) {
        this.emplacement = emplacement;
    }

    public String getExtras() {
        return extras;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    public String getLink_picture() {
        return link_picture;
    }

    public void setLink_picture(String link_picture) {
        this.link_picture = link_picture;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    /**
     * Null fields print as the text null inside the quotes, e.g. website='null'.
     */
    @Override
    public String toString() {
        return "Ecole{" +
                "nom='" + nom + '\'' +
                ", nom_complet='" + nom_complet + '\'' +
                ", emplacement='" + emplacement + '\'' +
                ", extras='" + extras + '\'' +
                ", link_picture='" + link_picture + '\'' +
                ", website='" + website + '\'' +
                '}';
    }
}
