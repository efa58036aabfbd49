/*
 * Holds one route record read from a cursor row produced by the RidesTable queries, and exposes
 * its columns through getters and the Favoritable contract. The item type 2 matches the type_id
 * those queries join on in the favorites table. Description text goes through
 * StringUtils.fixHtmlText, and getCoords turns the stored coordinate text into a list of lat/lng
 * maps.
 */
package com.teltenix.turismo.rides.db;

import android.database.Cursor;
import android.graphics.Color;
import android.util.Log;

import com.teltenix.turismo.utils.StringUtils;

import favorites.Favoritable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class Ride implements Serializable, Favoritable {
    private static final long serialVersionUID = 1L;

    public final int ITEM_TYPE = 2;
    private int id;
    private String name;
    private String address;
    private String email;
    private String website;
    private String telephone;
    private String schedule;
    private String image;
    private String description;
    private String coords;
    private Boolean favorited;

    public Ride() { }

    /**
     * Reads the current row only, so the cursor must already be positioned. Every named column
     * must exist in the result set, which the RidesTable queries supply through r.* and the _id
     * and favorited aliases.
     */
    public Ride(Cursor cursor) {
        this.id = cursor.getInt(cursor.getColumnIndex("_id"));
        this.name = cursor.getString(cursor.getColumnIndex("name"));
        this.address = cursor.getString(cursor.getColumnIndex("address"));
        this.email = cursor.getString(cursor.getColumnIndex("email"));
        this.website = cursor.getString(cursor.getColumnIndex("website"));
        this.telephone = cursor.getString(cursor.getColumnIndex("telephone"));
        this.schedule = cursor.getString(cursor.getColumnIndex("schedule"));
        this.image = cursor.getString(cursor.getColumnIndex("image"));
        this.description = cursor.getString(cursor.getColumnIndex("description"));
        this.coords = cursor.getString(cursor.getColumnIndex("coords"));
        // The favorited column is the joined type_id, which is 2 when a favorite exists, so any
        // nonzero value becomes true.
        this.favorited = cursor.getInt(cursor.getColumnIndex("favorited")) != 0;
    }

    @Override
    public String getObjectType() {
        return "ride";
    }

    @Override
    public int getId() { return id; }

    @Override
    public String getImagePath() { return "images/route/"; }

    @Override
    public String getImage() {
        return image;
    }

    @Override
    public String getIcon() {
        return "paseo";
    }

    @Override
    public int getIntColor() {
        return Color.parseColor("#c0392b");
    }

    @Override
    public String getTypeSingularName() {
        return "Paseo";
    }

    @Override
    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getEmail() {
        return email;
    }

    public String getWebsite() {
        return website;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getSchedule() {
        return schedule;
    }

    public String getDescription() {
        return StringUtils.fixHtmlText(description);
    }

    public String getExcerpt() { return getExcerpt(70); }

    /**
     * Length is checked on the raw description before newline escapes are replaced. For example, a
     * 100-character text with len 70 becomes its first 70 characters plus "..." and is then
     * converted.
     */
    public String getExcerpt(int len) {
        if(description.length() <= len) return StringUtils.fixHtmlText(this.description);
        else return StringUtils.fixHtmlText(this.description.substring(0, len) + "...");
    }

    /**
     * Wraps the stored text as the value of a "coords" key so it parses as a JSON object, then
     * reads it back as an array of pairs. For example, "[[-34.6,-58.4],[-34.7,-58.5]]" yields
     * {lat=-34.6, lng=-58.4} and {lat=-34.7, lng=-58.5}, with index 0 as latitude and index 1 as
     * longitude.
     */
    public ArrayList<HashMap<String, Double>> getCoords() {
        ArrayList<HashMap<String, Double>> result = new ArrayList();

        try {
            JSONObject jObject = new JSONObject("{\"coords\":" + this.coords + "}");
            JSONArray coords = new JSONArray(jObject.getString("coords"));
            for (int c = 0; c < coords.length(); c++) {
                HashMap<String, Double> hash = new HashMap();
                hash.put("lat", coords.getJSONArray(c).getDouble(0));
                hash.put("lng", coords.getJSONArray(c).getDouble(1));

                result.add(hash);
            }
        } catch(Exception e) {
            Log.d("app", "algo anduvo mal " + e.getMessage());
            return null;
        }

        return result;
    }

    @Override
    public void setFavorited(Boolean favorited) {
        this.favorited = favorited;
    }

    @Override
    public boolean isFavorited() {
        return this.favorited;
    }

    @Override
    public int getItemType() { return ITEM_TYPE; }

}
