/*
 * Holds one place row read from a cursor, together with the schedule and accessibility entries
 * that callers add afterwards, and turns them into display strings. The cursor constructor reads
 * fixed column names; type_singular_name is the only optional one. Callers set the two loaded
 * flags themselves to record that the lists were filled. getIcon and getIntColor store a default
 * back into the field when the value is empty. It implements Favoritable and is Serializable, so
 * it can be passed whole with its lists.
 */
package com.teltenix.turismo.places.db;

import android.database.Cursor;
import android.graphics.Color;

import com.teltenix.turismo.utils.StringUtils;

import favorites.Favoritable;

import java.io.Serializable;
import java.util.ArrayList;

public class Place implements Serializable, Favoritable{


    private static final long serialVersionUID = 1L;

    /**
     * Not changed inside this class; they stay false until callers mark the related lists as
     * filled.
     */
    private boolean schedulesLoaded = false;
    private boolean accesibilitiesLoaded = false;

    /**
     * Kept in the order entries are added; empty until addSchedule is called.
     */
    private ArrayList<PlaceSchedule> placeSchedules = new ArrayList<PlaceSchedule>();
    public void addSchedule(PlaceSchedule placeSchedule){
        this.placeSchedules.add(placeSchedule);
    }
    public int getSchedulesCount(){
        return this.placeSchedules.size();
    }
    public String getSchedulesDescription(){
        String result = "";
        for (PlaceSchedule placeSchedule : this.placeSchedules) {
            if(!result.equals("")){result += " ";}
            result += placeSchedule.getDescription();
        }
        return result;
    }


    private ArrayList<PlaceAccesibility> placeAccesibilities = new ArrayList<PlaceAccesibility>();
    public void addAccesibility(PlaceAccesibility placeAccesibility){
        this.placeAccesibilities.add(placeAccesibility);
    }
    public int getAccesibilitiesCount(){
        return this.placeAccesibilities.size();
    }
    public String getAccesibilitiesDescription(){
        String result = "";
        for (PlaceAccesibility placeAccesibility : this.placeAccesibilities) {

            // Produces HTML: each entry gets an h2 heading such as "Accesibilidad motora" for type
            // 1, and entries are separated by three line breaks.
            if(!result.equals("")){result += "<br><br><br>";}
            result += "<h2>Accesibilidad "+placeAccesibility.getTypeName()+"</h2>"+placeAccesibility.getDescription();

        }
        return result;
    }


    /**
     * Always 1; returned by getItemType for every place.
     */
    public final int ITEM_TYPE = 1;
    private int id;
    private int type;
    private String name;
    private String address;
    private String email;
    private String website;
    private String telephone;
    private String schedule;
    private String image;
    private String description;
    private String icon;
    private String color;
    private boolean has_motor_disability;
    private boolean has_hearing_disability;
    private boolean has_visual_disability;
    private Boolean favorited;
    private String typeSingularName;
    private float lat;
    private float lng;


    public Place(){}

    /**
     * The cursor must already be on the row to read; every column except type_singular_name is
     * looked up by a fixed name.
     */
    public Place(Cursor cursor) {

        this.id = cursor.getInt(cursor.getColumnIndex("_id"));
        this.type = cursor.getInt(cursor.getColumnIndex("place_type_id"));
        this.name = cursor.getString(cursor.getColumnIndex("name"));
        this.address = cursor.getString(cursor.getColumnIndex("address"));
        this.email = cursor.getString(cursor.getColumnIndex("email"));
        this.website = cursor.getString(cursor.getColumnIndex("website"));
        this.telephone = cursor.getString(cursor.getColumnIndex("telephone"));
        this.schedule = cursor.getString(cursor.getColumnIndex("schedule"));
        this.image = cursor.getString(cursor.getColumnIndex("image"));
        this.description = cursor.getString(cursor.getColumnIndex("description"));
        this.icon = cursor.getString(cursor.getColumnIndex("icon"));
        this.color = cursor.getString(cursor.getColumnIndex("color"));
        // Each disability flag is true for any positive stored integer, false for 0.
        this.has_motor_disability = cursor.getInt(cursor.getColumnIndex("has_motor_disability")) > 0;
        this.has_hearing_disability = cursor.getInt(cursor.getColumnIndex("has_hearing_disability")) > 0;
        this.has_visual_disability = cursor.getInt(cursor.getColumnIndex("has_visual_disability")) > 0;
        // favorited is true for any non-zero value, including negatives.
        this.favorited = cursor.getInt(cursor.getColumnIndex("favorited")) == 0 ? false : true;
        this.lat = cursor.getFloat(cursor.getColumnIndex("lat"));
        this.lng = cursor.getFloat(cursor.getColumnIndex("lng"));

        // getColumnIndex returns -1 when the query did not select this column; the name then
        // becomes "?".
        if(cursor.getColumnIndex("type_singular_name") != -1){
            this.typeSingularName = cursor.getString(cursor.getColumnIndex("type_singular_name"));
        }else{
            this.typeSingularName = "?";
        }
    }

    @Override
    public String getObjectType() {
        return "place";
    }

    // getting ID
    @Override
    public int getId(){
        return this.id;
    }

    public int getType(){
        return this.type;
    }

    // getting name
    @Override
    public String getName(){
        return this.name;
    }


    // getting address
    public String getAddress(){
        return this.address;
    }

    // getting email
    public String getEmail(){
        return this.email;
    }

    // getting website
    public String getWebsite(){
        return this.website;
    }

    // getting telephone
    public String getTelephone(){
        return this.telephone;
    }

    // getting schedule
    public String getSchedule(){
        return this.schedule;
    }

    @Override
    public String getImagePath(){
        // The same folder for every place; it does not depend on this instance.
        return "images/place/";
    }

    // getting image
    @Override
    public String getImage(){
        return this.image;
    }

    // getting description
    public String getDescription(){
        // Runs StringUtils.fixHtmlText on every call; the stored text is not changed.
        return StringUtils.fixHtmlText(this.description);
    }

    // getting icon
    @Override
    public String getIcon(){
        // An empty icon is replaced by "embajada" and saved, so later calls return the default
        // directly.
        if(this.icon.equals("")){
            this.icon = "embajada";
        }
        return this.icon;
    }

    // getting color
    @Override
    public int getIntColor(){
        // An empty colour defaults to "#1abc9c" and is saved; Color.parseColor throws
        // IllegalArgumentException for a string it cannot parse.
        if(this.color.equals("")){
            this.color = "#1abc9c";
        }
        return Color.parseColor(this.color);
    }

    // getting excerpt
    public String getExcerpt(){
        // Default excerpt length is 70 characters.
        return this.getExcerpt(70);
    }
    public String getExcerpt(int len){
        // Cuts before formatting, e.g. a 100-character description with len 70 keeps the first 70
        // characters plus "...", while one of 70 or fewer is kept whole.
        return this.description.length() <= len ?
                StringUtils.fixHtmlText(this.description) :
                StringUtils.fixHtmlText(this.description.substring(0,len)+"...");
    }


    // getting has_motor_disability
    public boolean hasMotorDisability(){
        return this.has_motor_disability;
    }

    // getting has_hearing_disability
    public boolean hasHearingDisability(){
        return this.has_hearing_disability;
    }

    // getting has_visual_disability
    public boolean hasVisualDisability(){
        return this.has_visual_disability;
    }

    // get lat
    public float getLat(){return this.lat;}

    // get lng
    public float getLng(){return this.lng;}


    // set schedules as loaded
    public void setSchedulesLoaded(boolean status){
        this.schedulesLoaded = status;
    }
    public boolean hasLoadedSchedules(){
        return this.schedulesLoaded;
    }

    // set accesibilities as loaded
    public void setAccesibilitiesLoaded(boolean status){
        this.accesibilitiesLoaded = status;
    }
    public boolean hasLoadedAccesibilities(){
        return this.accesibilitiesLoaded;
    }

    // Set favorited
    @Override
    public void setFavorited(Boolean favorited){
        this.favorited = favorited;
    }

    @Override
    public String getTypeSingularName(){
        return this.typeSingularName;
    }


    /**
     * Returns a short caption build from main place info
     * @return A String The short caption
     */
    public String getCaption(){
        // Address first, then the phone on its own line; address "A" and phone "1" give "A\nTel:
        // 1", phone only gives "Tel: 1", and both empty give "".
        String result = "";
        if(!this.address.equals("")){
            result = this.address;
        }
        if(!this.telephone.equals("")){
            if(result.equals("")){
                result = "Tel: "+this.telephone;
            }else{
                result += "\nTel: "+this.telephone;
            }
        }
        return result;
    }


    @Override
    public boolean isFavorited() {
        return favorited;
    }

    @Override
    public int getItemType(){
        return ITEM_TYPE;
    }

    public String getFullTextInfo(){
        // Appends one labelled line per non-empty field in the order address, telephone, email,
        // website; the address line has no leading newline.
        String result = "";
        if (!this.address.equals("")) {
            result = "Dirección: "+this.address;
        }
        if (!this.telephone.equals("")) {
            result += "\nTeléfono: "+this.telephone;
        }
        if (!this.email.equals("")) {
            result += "\nEmail: "+this.email;
        }
        if (!this.website.equals("")) {
            result += "\nWeb: "+this.website;
        }
        return result;
    }

}
