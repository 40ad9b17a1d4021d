/*
 * Holds one news post as nine string fields and a boxed numero. Firebase's getValue fills it
 * through the no-argument constructor and the setters, and actuFragment copies an updated post
 * into an existing one field by field. compareTo orders posts by numero ascending; actuFragment
 * sorts with it and then reverses the list to put the highest numero first.
 */
package com.telrilia.cartable.model;

import android.support.annotation.NonNull;

public class Post implements Comparable<Post> {
    /**
     * key is what actuFragment compares to find an existing post when one changes or is removed.
     */
    private String type, main_title, date, small_desc, full_desc, extras,file,key,full_desc_text;

    /**
     * Boxed, so it stays null unless set; only the ten-argument constructor or setNumero gives it
     * a value.
     */
    private Integer numero;


    /**
     * Firebase needs this constructor to build a Post from a snapshot.
     */
    public Post(){

    }

    public Post(String key, String type, String titre, String date, String small_desc, String full_desc, String extras, String file, String full_desc_text, int numero){
        this.key = key;
        this.type = type;
        this.main_title = titre;
        this.date = date;
        this.small_desc = small_desc;
        this.full_desc = full_desc;
        this.extras = extras;
        this.file = file;
        this.full_desc_text = full_desc_text;
        this.numero = numero;
    }

    /**
     * numero stays null here, so this post cannot be compared until setNumero is called.
     */
    public Post(String key, String type, String titre, String date, String small_desc, String full_desc, String extras, String file, String full_desc_text){
        this.key = key;
        this.type = type;
        this.main_title = titre;
        this.date = date;
        this.small_desc = small_desc;
        this.full_desc = full_desc;
        this.extras = extras;
        this.file = file;
        this.full_desc_text = full_desc_text;
    }



    /**
     * Sets neither key nor full_desc_text nor numero.
     */
    public Post(String type, String titre, String date, String small_desc, String full_desc, String extras, String file){
        this.type = type;
        this.main_title = titre;
        this.date = date;
        this.small_desc = small_desc;
        this.full_desc = full_desc;
        this.extras = extras;
        this.file = file;
    }

    public Post(String key, String type, String titre, String date, String small_desc, String full_desc, String extras, String file){
        this.key = key;
        this.type = type;
        this.main_title = titre;
        this.date = date;
        this.small_desc = small_desc;
        this.full_desc = full_desc;
        this.extras = extras;
        this.file = file;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMain_title() {
        return main_title;
    }

    public void setMain_title(String main_title) {
        this.main_title = main_title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getSmall_desc() {
        return small_desc;
    }

    public void setSmall_desc(String small_desc) {
        this.small_desc = small_desc;
    }

    public String getFull_desc() {
        return full_desc;
    }

    public void setFull_desc(String full_desc) {
        this.full_desc = full_desc;
    }

    public String getExtras() {
        return extras;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getFile() {
        return file;
    }

    public String getFull_desc_text() {
        return full_desc_text;
    }

    public void setFull_desc_text(String full_desc_text) {
        this.full_desc_text = full_desc_text;
    }

    public Integer getNumero() {
        return numero;
    }

    public void setNumero(Integer numero) {
        this.numero = numero;
    }

    /**
     * Both posts need a non-null numero; a null on either side throws NullPointerException.
     * Example: numero 2 against 5 gives a negative result, so 2 sorts first.
     */
    @Override
    public int compareTo(@NonNull Post e) {
        return getNumero().compareTo(e.getNumero());
    }
}
