package com.teltenix.turismo.places.db;

import android.content.Context;

import com.commonsware.cwac.loaderex.acl.SQLiteCursorLoader;
import com.teltenix.turismo.utils.DatabaseHelper;

import java.util.ArrayList;

/**
 * Builds place queries as SQLiteCursorLoader instances through DatabaseHelper.doQuery. Every query
 * aliases rowid as _id so cursor adapters can find the row id.
 */
public class PlacesTable {

    private Context context;
    private DatabaseHelper db;

    public PlacesTable(Context context) {
        // Keeps only the application context, so this table never holds on to an Activity.
        // DatabaseHelper receives the same context.
        this.context = context.getApplicationContext();
        this.db = DatabaseHelper.getInstance(this.context);
    }

    /**
     * Returns a places cursor filtering by type id and/or by place id
     * @param typeIds
     * @param placeIds
     * @return
     */
    public SQLiteCursorLoader getTypeFiltered (ArrayList<Integer> typeIds, ArrayList<Integer> placeIds) {
        // A null or empty type list returns every place and ignores placeIds. A non-empty list
        // returns places matching either list.
        if (typeIds == null || typeIds.size() <= 0) {
            return getAll();
        } else {
            return getByTypeIds(typeIds, placeIds);
        }
    }

    /**
     * Returns a cursor with the place data from a unique place filtering by its id
     * @param placeId
     * @return
     */
    public SQLiteCursorLoader getById(int placeId) {
        // A favorites row with type_id 1 marks a place, so favorited is non-null for a favorite
        // and null otherwise. The place_type join supplies the name, icon and color, which stay
        // null when no type row matches.
        return db.doQuery("SELECT p.rowid _id, p.*, " +
            "p.type_id as place_type_id, " +
            "f.type_id as favorited, " +
            "pt.singular_name as type_singular_name, " +
            "pt.icon as icon, " +
            "pt.color as color FROM place p " +
                "LEFT JOIN favorites f ON f.type_id = 1 AND f.item_id = _id " +
                "LEFT JOIN place_type pt ON p.type_id = pt.rowid " +
                "WHERE _id = " + placeId + " ORDER BY name"
        );
    }

    /**
     * Returns the cursor with all the data from all places in the database
     * @return
     */
    public SQLiteCursorLoader getAll() {
        // This query does not join place_type, so type_singular_name, icon and color are absent
        // from this cursor.
        return db.doQuery("SELECT p.rowid _id, p.*, " +
                "p.type_id as place_type_id, " +
                "f.type_id as favorited FROM place p " +
                "LEFT JOIN favorites f ON f.type_id = 1 AND f.item_id = _id " +
                "ORDER BY name"
        );
    }

    /**
     * Returns a cursor with all the places from the database having a place type id equals to $typeId
     * @param typeId
     * @return
     */
    public SQLiteCursorLoader getByType(int typeId) {
        return db.doQuery("SELECT p.rowid as _id, p.*, " +
            "p.type_id as place_type_id, " +
            "f.type_id as favorited, " +
            "pt.singular_name as type_singular_name, " +
            "pt.icon as icon, " +
            "pt.color as color FROM place p " +
                "LEFT JOIN favorites f ON f.type_id = 1 AND f.item_id = _id " +
                "LEFT JOIN place_type pt ON p.type_id = pt.rowid " +
                "WHERE p.type_id = " + typeId +
            " ORDER BY name "
        );
    }

    /**
     * Returns a cursor with all the places from the database having a place type id in $typeIds
     * @param typeIds
     * @return
     */
    public SQLiteCursorLoader getByTypeIds(ArrayList<Integer> typeIds) {
        return db.doQuery("SELECT p.rowid _id, p.*, " +
            "p.type_id as place_type_id, " +
            "f.type_id as favorited, " +
            "pt.singular_name as type_singular_name, " +
            "pt.icon as icon, " +
            "pt.color as color FROM place p " +
                "LEFT JOIN favorites f ON f.type_id = 1 AND f.item_id = _id " +
                "LEFT JOIN place_type pt ON p.type_id = pt.rowid " +
                "WHERE p.type_id IN(" + this.implode(typeIds) + ") " +
            "ORDER BY name"
        );
    }

    /**
     * Returns a cursor with the places from the database having a place type id in $typeIds and
     * being included in $placeIds
     * @param typeIds
     * @param placeIds
     * @return
     */
    public SQLiteCursorLoader getByTypeIds(ArrayList<Integer> typeIds, ArrayList<Integer> placeIds) {
        // The lists are joined with OR, not AND. A place is kept if its type is listed or its own
        // id is listed, so placeIds adds places beyond the chosen types.
        return db.doQuery("SELECT p.rowid _id, p.*, " +
            "p.type_id as place_type_id, " +
            "f.type_id as favorited, " +
            "pt.singular_name as type_singular_name, " +
            "pt.icon as icon, " +
            "pt.color as color FROM place p " +
                "LEFT JOIN favorites f ON f.type_id = 1 AND f.item_id = _id " +
                "LEFT JOIN place_type pt ON p.type_id = pt.rowid " +
                "WHERE p.type_id IN(" + this.implode(typeIds) + ") OR _id IN(" + this.implode(placeIds) + ") " +
            "ORDER BY name");
    }

    /**
     * Returns the database cursor with the places assigned to a tour.
     * @param routeId
     * @return
     */
    public SQLiteCursorLoader getRidePlaces(int routeId) {
        // The inner join keeps only places linked to this route. A place linked to the route twice
        // appears twice.
        return db.doQuery("SELECT p.rowid as _id, p.*, " +
                "p.type_id as place_type_id, " +
                "f.type_id as favorited, " +
                "rp.place_id, " +
                "pt.singular_name as type_singular_name, " +
                "pt.icon as icon, " +
                "pt.color as color " +
            "FROM place AS p " +
                "INNER JOIN route_place AS rp ON rp.place_id = _id " +
                "LEFT JOIN favorites f ON f.type_id = 1 AND f.item_id = _id " +
                "LEFT JOIN place_type pt ON p.type_id = pt.rowid " +
            "WHERE rp.route_id = " + routeId + " ORDER BY name");
    }

    public SQLiteCursorLoader getRidePlaces(int routeId, ArrayList<Integer> placeTypeIds) {
        // The left join keeps places on no route, with route_id null, when their type is listed,
        // plus every place on this route. Places linked only to other routes are left out.
        return db.doQuery("SELECT p.rowid as _id, p.*, " +
                "p.type_id as place_type_id, " +
                "f.type_id as favorited, " +
                "rp.place_id, " +
                "pt.singular_name as type_singular_name, " +
                "pt.icon as icon, " +
                "pt.color as color " +
                "FROM place AS p " +
                "LEFT JOIN route_place AS rp ON rp.place_id = _id " +
                "LEFT JOIN favorites f ON f.type_id = 1 AND f.item_id = _id " +
                "LEFT JOIN place_type pt ON p.type_id = pt.rowid " +
                "WHERE (rp.route_id IS NULL AND p.type_id IN("+ implode(placeTypeIds) +")) OR rp.route_id = " + routeId + " ORDER BY name"
        );
    }

    public SQLiteCursorLoader getFavorites() {
        // The inner join on favorites limits the result to favorited places only.
        return db.doQuery("SELECT p.rowid as _id, p.*, " +
                "p.type_id as place_type_id, " +
                "f.type_id as favorited, " +
                "pt.singular_name as type_singular_name, " +
                "pt.icon as icon, " +
                "pt.color as color " +
            "FROM place p INNER JOIN favorites f ON f.type_id = 1 AND f.item_id = _id " +
            "LEFT JOIN place_type pt ON p.type_id = pt.rowid " +
            "ORDER BY name");
    }

    /** PRIVATE SCOPE **/

    /**
     * Pequeña función de apoyo para implotar un ArrayList
     * @param values
     * @return
     */
    private String implode(ArrayList<Integer> values) {
        // Joins the values with commas and no trailing comma. For example, [3, 7, 9] gives "3,7,9"
        // and an empty list gives "".
        String result = "";
        boolean first = true;
        for (Integer value : values) {
            result = (!first) ? result + "," : result;
            result += value;
            first = false;
        }
        return result;
    }

}
