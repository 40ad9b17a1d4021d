/*
 * Holds one user's profile as eight strings: an identifier kept in CNE, full name, email, phone,
 * city, a grade kept as text, school name and level. Every field has a getter and a setter. The
 * no-argument constructor leaves every field null, and the seven-argument one leaves only niveau
 * null.
 */
package com.telrilia.cartable.model;

public class User {

    private String CNE, nomComplet, email, telephone, ville, noteJihawi, lycee_name, niveau;

    /**
     * Leaves every field null; the setters fill them.
     */
    public User() {
    }

    /**
     * The cne parameter is stored in the field CNE, which getCNE and setCNE read and write.
     */
    public User(String cne, String nomComplet, String email, String telephone, String ville, String noteJihawi, String lycee_name, String niveau) {
        this.CNE = cne;
        this.nomComplet = nomComplet;
        this.email = email;
        this.telephone = telephone;
        this.ville = ville;
        this.noteJihawi = noteJihawi;
        this.lycee_name = lycee_name;
        this.niveau = niveau;
    }

    /**
     * niveau is not set here and stays null.
     */
    public User(String cne, String nomComplet, String email, String telephone, String ville, String noteJihawi, String lycee_name) {
        this.CNE = cne;
        this.nomComplet = nomComplet;
        this.email = email;
        this.telephone = telephone;
        this.ville = ville;
        this.noteJihawi = noteJihawi;
        this.lycee_name = lycee_name;
    }

    public String getCNE() {
        return CNE;
    }

    public void setCNE(String CNE) {
        this.CNE = CNE;
    }

    public String getNomComplet() {
        return nomComplet;
    }

    public void setNomComplet(String nomComplet) {
        this.nomComplet = nomComplet;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getVille() {
        return ville;
    }

    public void setVille(String ville) {
        this.ville = ville;
    }

    public String getNoteJihawi() {
        return noteJihawi;
    }

    public void setNoteJihawi(String noteJihawi) {
        this.noteJihawi = noteJihawi;
    }

    public String getLycee_name() {
        return lycee_name;
    }

    public void setLycee_name(String lycee_name) {
        this.lycee_name = lycee_name;
    }

    public String getNiveau() {
        return niveau;
    }

    public void setNiveau(String niveau) {
        this.niveau = niveau;
    }
}
