package com.teltenix.turismo.places.db;

import android.database.Cursor;

import com.teltenix.turismo.utils.StringUtils;

import java.io.Serializable;

public class PlaceAccesibility implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;
    private int type;
    private String description;

    public PlaceAccesibility(){}

    public PlaceAccesibility(Cursor cursor) {
        this.id = cursor.getInt(cursor.getColumnIndex("_id"));
        this.type = cursor.getInt(cursor.getColumnIndex("type"));
        this.description = cursor.getString(cursor.getColumnIndex("description"));
    }


    // getting ID
    public int getId(){
        return this.id;
    }

    // getting Type
    public int getType(){
        return this.type;
    }

    // getting Name from Type
    public String getTypeName(){
        // 1 is motor, 2 visual; every other type value is shown as hearing.
        return this.type == 1 ? "motora" : this.type == 2 ? "visual" : "auditiva";
    }

    // getting Description
    public String getDescription(){
        String result = "";
        // Description uses "---" to separate lines, joined with <br>, and "___" to split a label
        // from its text, e.g. "Rampa___Sí" becomes "<b>Rampa</b>:Sí". Lines with more than one
        // "___" are dropped.
        String[] lines = StringUtils.fixHtmlText(this.description).split("---");
        for(String line : lines){
            String[] aux = line.split("___");
            if(!result.equals("") && (aux.length == 1 || aux.length == 2)){result += "<br>";}
            if(aux.length == 2){
                result += "<b>"+aux[0]+"</b>:"+aux[1];
            }else if(aux.length == 1){
                result += aux[0];
            }
        }

        return result;
    }

}
