/*
 * Holds one opening-hours row for a place and formats it as Spanish text. The type code selects
 * the days and from/until give the hours; getDescription joins the two, e.g. type 2 from 9 until
 * 18 gives "Lunes a Viernes de 9 a 18 hs.".
 */
package com.teltenix.turismo.places.db;

import android.database.Cursor;

import java.io.Serializable;

public class PlaceSchedule implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;
    private int type;
    private int from;
    private int until;

    public PlaceSchedule(){}

    public PlaceSchedule(Cursor cursor) {
        this.id = cursor.getInt(cursor.getColumnIndex("_id"));
        this.type = cursor.getInt(cursor.getColumnIndex("type"));
        this.from = cursor.getInt(cursor.getColumnIndex("from"));
        this.until = cursor.getInt(cursor.getColumnIndex("until"));
    }


    // getting ID
    public int getId(){
        return this.id;
    }

    // getting Description
    public String getDescription(){
        return this.getTypeDescription()+" "+this.getHoursDescription();
    }

    public String getHoursDescription(){
        // Both bounds 0 mean all day; otherwise the raw integers are printed, e.g. 9 and 18 give
        // "de 9 a 18 hs.".
        return this.from == 0 && this.until == 0 ? "todo el dia." : "de "+this.from+" a "+this.until+" hs.";
    }

    public String getTypeDescription(){
        String result = "";

        // Codes 1 to 10 map to day groups or single days; any other code yields an empty string,
        // so getDescription then starts with a space.
        switch(this.type){
            case 1:
                result = "Todos los dias";
                break;
            case 2:
                result = "Lunes a Viernes";
                break;
            case 3:
                result = "Sabados y Domingos";
                break;

            case 4:
                result = "Lunes";
                break;
            case 5:
                result = "Martes";
                break;
            case 6:
                result = "Miercoles";
                break;
            case 7:
                result = "Jueves";
                break;
            case 8:
                result = "Viernes";
                break;

            case 9:
                result = "Sabados";
                break;
            case 10:
                result = "Domingos";
                break;
        }

        return result;
    }

}
