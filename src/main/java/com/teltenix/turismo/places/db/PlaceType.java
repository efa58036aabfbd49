/*
 * Holds one place type row read from a cursor: its id, category, plural and singular names, icon
 * and colour. SearchFragment builds one from the clicked list row and hands it to the activity.
 */
package com.teltenix.turismo.places.db;

import android.database.Cursor;
import android.graphics.Color;

import java.io.Serializable;

public class PlaceType implements Serializable{

    private static final long serialVersionUID = 1L;

    private int id;
    private int categoryId;
    private String name;
    private String singularName;
    private String icon;
    private String color;

    public PlaceType(){}

    /**
     * The cursor must be positioned on a row containing all six columns read here.
     */
    public PlaceType(Cursor cursor) {
        this.id = cursor.getInt(cursor.getColumnIndex("_id"));
        this.categoryId = cursor.getInt(cursor.getColumnIndex("category_id"));
        this.name = cursor.getString(cursor.getColumnIndex("name"));
        this.singularName = cursor.getString(cursor.getColumnIndex("singular_name"));
        this.icon = cursor.getString(cursor.getColumnIndex("icon"));
        this.color = cursor.getString(cursor.getColumnIndex("color"));
    }


    // getting ID
    public int getId(){
        return this.id;
    }

    // getting Category ID
    public int getCategoryId(){
        return this.categoryId;
    }

    // getting Name
    public String getName(){
        return this.name;
    }

    // getting Singular Name
    public String getSingularName(){
        return this.singularName;
    }

    // getting Icon
    public String getIcon(){
        return this.icon;
    }

    // getting Color
    public String getColor(){
        return this.color;
    }

    // getting Color
    public int getIntColor(){
        // No default is applied here, unlike Place, so the stored colour must be a string
        // Color.parseColor accepts or it throws IllegalArgumentException.
        return Color.parseColor(this.color);
    }

}
