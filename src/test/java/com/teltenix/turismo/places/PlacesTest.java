/*
 * Covers the place screens and the Place model. The search lists a category's types with their
 * colours and icons, a type lists its places under a title row, and the detail shows a place,
 * fills the share intent after a recreation and opens the map. The accessibility dialog groups its
 * entries by type. The model tests feed one-row MatrixCursors to Place, PlaceAccesibility and
 * PlaceSchedule, and check the captions, the full-text info, the excerpts, the icon and colour
 * fallbacks, the accessibility markup and the schedule wording.
 */
package com.teltenix.turismo.places;

import static com.teltenix.turismo.Screens.describe;
import static com.teltenix.turismo.Screens.idle;
import static com.teltenix.turismo.Screens.mapOf;
import static com.teltenix.turismo.Screens.openDetail;
import static com.teltenix.turismo.Screens.shown;
import static com.teltenix.turismo.Screens.text;
import static com.teltenix.turismo.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.ShareActionProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.teltenix.turismo.MainActivity;
import com.teltenix.turismo.R;
import com.teltenix.turismo.Screens;
import com.teltenix.turismo.places.db.Place;
import com.teltenix.turismo.places.db.PlaceAccesibility;
import com.teltenix.turismo.places.db.PlaceSchedule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;

/**
 * No native graphics here; the checks read view state and drawables and do not compare pixels.
 */
@RunWith(RobolectricTestRunner.class)
public class PlacesTest {

    /**
     * Waits until the shown screen's list has its adapter and the expected row count, header
     * included.
     */
    static ListView loadedList(MainActivity activity, final int rows) throws Exception {
        final ListView list = (ListView) shown(activity).getView().findViewById(R.id.list);
        // The adapter may still be null until the background load finishes.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
        return list;
    }

    @Test
    public void searchListsTheTypesOfACategoryAndOpensOne() throws Exception {
        MainActivity activity = Screens.start();
        ((ListView) activity.findViewById(R.id.left_menu)).performItemClick(null, 5, 5);
        // Category 2 has eight place types.
        ListView list = loadedList(activity, 8);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Bicicletas públicas", text(row, R.id.title));
        // The thumbnail's background is a ColorDrawable holding the type's colour.
        assertEquals(Color.parseColor("#c0ca33"), ((ColorDrawable) row.findViewById(R.id.thumb).getBackground()).getColor());
        assertNotNull(((ImageView) row.findViewById(R.id.image)).getDrawable());

        // The row id passed here, 19, is used as the type id of the screen that opens.
        list.performItemClick(row, 0, 19);
        assertEquals("PlaceTypeFragment Bundle[{placeTypeId=19}]", describe(activity));

        // Without a category argument, the search lists all 19 types.
        activity.go(new SearchFragment(), null);
        loadedList(activity, 19);
    }

    @Test
    public void placeTypeListsItsPlacesAndOpensOne() throws Exception {
        MainActivity activity = Screens.start();
        ((ListView) activity.findViewById(R.id.left_menu)).performItemClick(null, 3, 3);
        // Four rows: the title row plus three hotels.
        ListView list = loadedList(activity, 4);
        ListAdapter adapter = list.getAdapter();
        // Row 0 is the title row, a plain TextView holding the type's name.
        assertEquals("Hoteles", ((TextView) adapter.getView(0, null, list)).getText().toString());
        View alvear = adapter.getView(1, null, list);
        assertEquals("Alvear Palace Hotel", text(alvear, R.id.title));
        // The caption is the address, then "Tel: " and the phone number on the next line.
        assertEquals("Av. Alvear 1891\nTel: 011 4808-2100", text(alvear, R.id.caption));
        // The Alvear has motor accessibility but not visual, so only the motor icon shows.
        assertEquals(View.VISIBLE, alvear.findViewById(R.id.motor).getVisibility());
        assertEquals(View.GONE, alvear.findViewById(R.id.visual).getVisibility());
        assertEquals(Color.parseColor("#2980b9"), ((ColorDrawable) alvear.findViewById(R.id.thumb).getBackground()).getColor());
        assertEquals("Hotel Castelar", text(adapter.getView(2, null, list), R.id.title));

        // The item id 7 becomes the placeId of the detail that opens.
        list.performItemClick(alvear, 1, 7);
        assertEquals("PlaceDetailFragment Bundle[{placeId=7}]", describe(activity));
    }

    @Test
    public void placeDetailShowsThePlaceSharesItAndOpensTheMap() throws Exception {
        MainActivity activity = Screens.start();
        // Opens the detail for place 3 and waits until its title has loaded.
        openDetail(activity, true, 3);
        Method model = Class.forName("android.support.v7.widget.ActivityChooserModel")
                .getMethod("get", Context.class, String.class);
        model.setAccessible(true);
        // Reaches the share history model that the toolbar's share provider uses, by reflection,
        // since the class is not public.
        Object chooser = model.invoke(null, activity, ShareActionProvider.DEFAULT_SHARE_HISTORY_FILE_NAME);
        // the share model outlives the activity: empty it so the recreated screen must set it
        Method setIntent = chooser.getClass().getMethod("setIntent", Intent.class);
        setIntent.setAccessible(true);
        setIntent.invoke(chooser, (Intent) null);
        // a rotation delivers the loaded place before the options menu is made
        Screens.controller.recreate();
        // Runs the posted loader results for the recreated activity.
        idle();
        // After recreation the controller holds a new activity, so the old reference is replaced.
        activity = Screens.controller.get();
        Fragment detail = shown(activity);
        final View root = detail.getView();
        assertEquals("Teatro Colón", text(root, R.id.title));
        assertEquals("Teatro", text(root, R.id.type));
        assertNotNull(((TextView) root.findViewById(R.id.type)).getCompoundDrawables()[0]);
        assertTrue(text(root, R.id.description).startsWith("Uno de los teatros"));
        // Place 3 shows four extra data rows.
        assertEquals(4, ((ViewGroup) root.findViewById(R.id.extra_data)).getChildCount());
        assertEquals(View.VISIBLE, root.findViewById(R.id.accesibility_container).getVisibility());
        // The picture loads in the background; the progress bar is hidden once it has arrived.
        waitFor(() -> root.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        assertNotNull(((ImageView) root.findViewById(R.id.image)).getDrawable());

        Method getIntent = chooser.getClass().getMethod("getIntent");
        getIntent.setAccessible(true);
        // If the recreated screen had not set the share intent again, this would be the null set
        // above.
        Intent share = (Intent) getIntent.invoke(chooser);
        assertEquals("Conocé Teatro Colón", share.getStringExtra(Intent.EXTRA_SUBJECT));
        // The subject and the start of the text name the place and its type, followed by the
        // full-text info block.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Conocé Teatro Colón - Teatro\n\nDirección: Cerrito 628\nTeléfono: 011 4378-7100\nWeb: www.teatrocolon.org.ar\n\n"));

        // The small map in the detail centres on the place at zoom 15 with the plain marker icon.
        GoogleMap map = mapOf(detail);
        assertEquals(-34.6011, map.getCameraPosition().target.latitude, 1e-4);
        assertEquals(15f, map.getCameraPosition().zoom, 0);
        assertEquals(R.drawable.ic_marker, map.markers.get(0).options.icon.resourceId);
        // Any tap on the small map opens the full map for this place.
        map.onMapClickListener.onMapClick(new LatLng(0, 0));
        assertEquals("MapFragment Bundle[{placeId=3}]", describe(activity));
        activity.onBackPressed();
        // Coming back restores the same detail fragment, whose small map shows its marker again.
        waitFor(() -> mapOf(detail).markers.size() == 1);

        // no picture, no description, no accessibility
        View plain = openDetail(activity, true, 5).getView();
        assertEquals(View.GONE, plain.findViewById(R.id.image).getVisibility());
        // With no picture, the progress bar is hidden and not left spinning.
        assertEquals(View.GONE, plain.findViewById(R.id.progress_bar).getVisibility());
        assertEquals(View.GONE, plain.findViewById(R.id.description_container).getVisibility());
        assertEquals(View.GONE, plain.findViewById(R.id.accesibility_container).getVisibility());
        // Place 5 has a single extra data row.
        assertEquals(1, ((ViewGroup) plain.findViewById(R.id.extra_data)).getChildCount());
        // The map button opens the same screen as a tap on the small map.
        plain.findViewById(R.id.goMap).performClick();
        assertEquals("MapFragment Bundle[{placeId=5}]", describe(activity));
    }

    static String lines(AlertDialog dialog) {
        // Trims the text and turns runs of line breaks into one, so blank lines between sections
        // do not count.
        return text(dialog.getWindow().getDecorView(), R.id.text).trim().replaceAll("\n+", "\n");
    }

    @Test
    public void accessibilityDialogListsTheSectionsByType() throws Exception {
        MainActivity activity = Screens.start();
        View root = openDetail(activity, true, 3).getView();
        root.findViewById(R.id.accesibility_btn).performClick();
        idle();
        final AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's text fills in after a background load.
        waitFor(() -> text(dialog.getWindow().getDecorView(), R.id.text).length() > 0);
        // Sections appear in the order motor, visual, hearing. An entry with a value shows it
        // after a colon; an entry without one shows only its label.
        String expected = "Accesibilidad motora\nRampa:Acceso por Cerrito\nAscensor:A plateas y palcos\nBaños adaptados\n"
                + "Accesibilidad visual\nVisitas guiadas descriptivas\nProgramas en braille\n"
                + "Accesibilidad auditiva\nAro magnético:En boletería\nFunciones con subtítulos";
        assertEquals(expected, lines(dialog));

        // The negative button closes the dialog.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        root.findViewById(R.id.accesibility_btn).performClick();
        idle();
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        // A second opening shows the same text, without sections added again.
        assertEquals(expected, lines(again));
    }

    /**
     * Builds a one-row cursor with every column Place reads. Only the fields under test vary;
     * favorited is null and lat/lng are 0.
     */
    static Place place(String address, String telephone, String email, String website, String description, String icon, String color) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "place_type_id", "name", "address", "email",
                "website", "telephone", "schedule", "image", "description", "icon", "color", "has_motor_disability",
                "has_hearing_disability", "has_visual_disability", "favorited", "lat", "lng"});
        cursor.addRow(new Object[]{1, 1, "Lugar", address, email, website, telephone, "", "", description, icon, color,
                0, 0, 0, null, 0, 0});
        // Place reads the current row, so the cursor has to be on its first row.
        cursor.moveToFirst();
        return new Place(cursor);
    }

    @Test
    public void captionFullTextExcerptAndFallbacksOfAPlace() {
        // Address and phone number each appear only when not empty: both give two lines, only the
        // phone number gives "Tel: 123", and neither gives "".
        assertEquals("Junín 1760\nTel: 123", place("Junín 1760", "123", "", "", "", "", "").getCaption());
        assertEquals("Tel: 123", place("", "123", "", "", "", "", "").getCaption());
        assertEquals("", place("", "", "", "", "", "", "").getCaption());
        // Each part takes a label. With an address and an email, they are joined by one line
        // break.
        assertEquals("Dirección: Junín 1760\nEmail: a@b.ar", place("Junín 1760", "", "a@b.ar", "", "", "", "").getFullTextInfo());
        // Without an address the text still starts with a line break, before the phone number.
        assertEquals("\nTeléfono: 123\nWeb: w.ar", place("", "123", "", "w.ar", "", "", "").getFullTextInfo());

        String seventy = "0123456789012345678901234567890123456789012345678901234567890123456789";
        // A 70-character description comes back whole.
        assertEquals(seventy, place("", "", "", "", seventy, "", "").getExcerpt());
        // The description holds a backslash followed by n, which becomes <br>. With a limit of 6,
        // "0123\n" is kept and "..." replaces the rest.
        assertEquals("0123<br>...", place("", "", "", "", "0123\\n4567", "", "").getExcerpt(6));

        // An empty icon falls back to "embajada".
        assertEquals("embajada", place("", "", "", "", "", "", "").getIcon());
        assertEquals("museo", place("", "", "", "", "", "museo", "").getIcon());
        // An empty colour falls back to #1abc9c.
        assertEquals(Color.parseColor("#1abc9c"), place("", "", "", "", "", "", "").getIntColor());
        assertEquals(Color.parseColor("#8e44ad"), place("", "", "", "", "", "", "#8e44ad").getIntColor());
    }

    /**
     * Builds a one-row cursor already on its row, for the model constructors.
     */
    static MatrixCursor row(String[] columns, Object... values) {
        MatrixCursor cursor = new MatrixCursor(columns);
        cursor.addRow(values);
        cursor.moveToFirst();
        return cursor;
    }

    @Test
    public void accessibilityMarkupAndScheduleDescriptions() {
        String[] accessibility = {"_id", "type", "description"};
        // "___" splits an entry's label from its value and "---" splits the entries. The label is
        // made bold, followed by a colon and the value. An entry with no value keeps only its
        // label. The third entry, which has two "___", is left out.
        PlaceAccesibility motor = new PlaceAccesibility(row(accessibility, 1, 1, "Rampa___Sí---Baño---a___b___c"));
        // Type 1 is motor, 2 visual and 3 hearing.
        assertEquals("motora", motor.getTypeName());
        assertEquals("<b>Rampa</b>:Sí<br>Baño", motor.getDescription());
        assertEquals("visual", new PlaceAccesibility(row(accessibility, 1, 2, "")).getTypeName());
        assertEquals("auditiva", new PlaceAccesibility(row(accessibility, 1, 3, "")).getTypeName());

        String[] schedule = {"_id", "type", "from", "until"};
        // Type 2 is weekdays; the hours are shown as "de 9 a 18 hs.".
        assertEquals("Lunes a Viernes de 9 a 18 hs.", new PlaceSchedule(row(schedule, 1, 2, 9, 18)).getDescription());
        // Type 1 with 0 to 0 is read as every day, all day.
        assertEquals("Todos los dias todo el dia.", new PlaceSchedule(row(schedule, 1, 1, 0, 0)).getDescription());
        // Type 10 is Sundays. An end of 0 with a non-zero start is still shown as an hour range.
        assertEquals("Domingos de 10 a 0 hs.", new PlaceSchedule(row(schedule, 1, 10, 10, 0)).getDescription());
        // Type 11 gives no day name, leaving only the hours.
        assertEquals(" de 1 a 2 hs.", new PlaceSchedule(row(schedule, 1, 11, 1, 2)).getDescription());
    }
}
