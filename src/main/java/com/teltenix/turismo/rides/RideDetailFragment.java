/*
 * Shows one ride's details and a static map preview of its route, and every marker or map tap
 * hands the ride to MainActivity. onCreateView starts a cursor load for the ride id passed in the
 * arguments. onActivityCreated makes sure a map fragment sits in the map container, and onResume
 * wraps that fragment's map in a GoogleMapService. When the load finishes, showData fills the text
 * views, extra data rows, image and favorite switch, then draws the route and a marker on that
 * service, so it depends on buildMap having run first.
 */
package com.teltenix.turismo.rides;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.Loader;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.teltenix.turismo.BaseFragment;
import com.teltenix.turismo.MainActivity;
import com.teltenix.turismo.R;
import com.teltenix.turismo.map.MapInfoWindowAdapter;
import com.teltenix.turismo.map.TransparentMapFragment;
import com.teltenix.turismo.rides.db.Ride;
import com.teltenix.turismo.rides.db.RidesTable;
import com.teltenix.turismo.utils.CursorDataLoader;
import com.teltenix.turismo.utils.ResourcesHelper;
import com.teltenix.turismo.utils.maps.GoogleMapListener;
import com.teltenix.turismo.utils.maps.GoogleMapService;
import com.teltenix.turismo.utils.tasks.LoadImageAssetTask;
import com.teltenix.turismo.utils.view.ResizableImageView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import favorites.FavoriteManager;

import java.util.ArrayList;
import java.util.HashMap;

public class RideDetailFragment extends BaseFragment implements GoogleMapListener {

    private Context context;
    private Ride ride;
    private ViewGroup root;
    private LayoutInflater inflater;
    /**
     * Loader ids on the shared LoaderManager; the ride and favorite loaders need distinct values
     * so neither one replaces the other's loader.
     */
    public final int RIDE_LOADER_ID = 100;
    public final int FAVORITE_LOADER_ID = 101;
    protected TransparentMapFragment fragment;
    protected GoogleMapService map;
    protected GoogleMap gmap;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        context = getActivity().getApplicationContext();

        this.inflater = inflater;
        root = (ViewGroup) inflater.inflate(R.layout.fragment_ride_detail, null);

        // The ride id must be supplied in the fragment arguments under "rideId"; getInt falls back
        // to 0 when the key is absent.
        int rideId = getArguments().getInt("rideId");

        // Data loader:
        CursorDataLoader loader = new CursorDataLoader(getLoaderManager(), RIDE_LOADER_ID) {
            @Override
            public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
                // Positions the cursor on its first row before the Ride is built from it; any
                // later rows are ignored.
                cursor.moveToFirst();

                ride = new Ride(cursor);

                showData();
            }
        };

        RidesTable rides = new RidesTable(context);
        loader.query(rides.getById(rideId), true);

        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The map fragment is nested through the child fragment manager; looking it up first
        // reuses an instance that already exists, such as one restored with the fragment state,
        // instead of adding a second one.
        FragmentManager fm = getChildFragmentManager();
        fragment = (TransparentMapFragment) fm.findFragmentById(R.id.map);
        if (fragment == null) {
            fragment = new TransparentMapFragment();
            fm.beginTransaction().replace(R.id.map, fragment).commit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The map is built again only when the map fragment gives a new one, as after Back
        // recreates its view; other resumes reuse it.
        if (gmap != fragment.getMap()) {
            gmap = fragment.getMap();
            this.buildMap(); // Build the map
        }
    }

    /**
     * Maneja el mapa de google
     */
    protected void buildMap () {
        // A new service wraps the current GoogleMap each time the map changes, and showData draws
        // on whichever service is held in this field.
        map = new GoogleMapService(gmap);
        map.setAsStaticMap();
        // This fragment receives the marker and map clicks, and both of them lead to goMap.
        map.setListener(this);

        // Cargo el layout para la custom marker info window
        View view = inflater.inflate(R.layout.place_map_info_window, null);
        map.setInfoWindowAdapter(new MapInfoWindowAdapter(view));
    }

    /**
     * Muestra los datos del paseo y su recorrido en el mapa
     */
    private void showData() {
        // Añado el nombre:
        TextView title = (TextView) root.findViewById(R.id.title);
        title.setText(ride.getName());

        TextView type = (TextView) root.findViewById(R.id.type);
        type.setCompoundDrawablePadding(5);
        type.setCompoundDrawablesWithIntrinsicBounds(ResourcesHelper.getDrawable(context, "ic_recorrido_map"), null, null, null);
        type.setText("Paseo");

        LinearLayout descriptionContainer = (LinearLayout) root.findViewById(R.id.description_container);
        // An empty description hides the whole container rather than leaving a blank block;
        // otherwise the text is rendered as HTML.
        if (!ride.getDescription().equals("")) {
            TextView description = (TextView) root.findViewById(R.id.description);
            description.setText(Html.fromHtml(ride.getDescription()));
            descriptionContainer.setVisibility(View.VISIBLE);
        } else {
            descriptionContainer.setVisibility(View.GONE);
        }

        RideExtraDataView extraData = new RideExtraDataView(inflater, (LinearLayout) root.findViewById(R.id.extra_data), ride);
        extraData.show();

        ProgressBar progressBar = (ProgressBar) root.findViewById(R.id.progress_bar);
        ResizableImageView image = (ResizableImageView) root.findViewById(R.id.image);

        LoadImageAssetTask task = new LoadImageAssetTask(image, context, progressBar);
        // The task receives the image directory and the file name joined with no separator added
        // between them.
        task.execute(ride.getImagePath() + ride.getImage());

        ImageView favoriteSwitch = (ImageView) root.findViewById(R.id.favorite);
        // The favorite switch gets its own loader under FAVORITE_LOADER_ID, so it does not reuse
        // the ride loader's id.
        FavoriteManager favoriteManager = new FavoriteManager(context, favoriteSwitch, ride, new CursorDataLoader(getLoaderManager(), FAVORITE_LOADER_ID));
        favoriteManager.init();

        Button btn = (Button) root.findViewById(R.id.goMap);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RideDetailFragment.this.goMap();
            }
        });

        // Agrego el trazado del recorrido
        ArrayList<HashMap<String,Double>> coords = ride.getCoords();

        // The first coordinate both centers the map and places the marker, so the route must hold
        // at least one point or get(0) throws.
        HashMap<String,Double> first = coords.get(0);

        // Agrego el trazado en el mapa
        map.drawPolyline(coords, 4, 0x66ff0000);
        map.setCenter(first.get("lat").floatValue(), first.get("lng").floatValue(), 15);

        // Agrego el marcador
        MarkerOptions opt = new MarkerOptions();
        opt.position(new LatLng(first.get("lat").floatValue(), first.get("lng").floatValue()));
        opt.title(ride.getName());
        opt.icon(BitmapDescriptorFactory.fromResource(ResourcesHelper.getDrawableId(context, "ic_marker")));
        map.addMarker(opt, ride);
    }

    public void goMap () {
        ((MainActivity) getActivity()).onRideMapSelected(ride);
    }

    /**
     * Tapping the marker opens the ride map, the same as tapping anywhere else on the map; info
     * window clicks do nothing.
     */
    public Boolean onMarkerClick (Marker marker, Object data) {
        goMap();
        return true;
    }
    public void onInfoWindowClick (Object data) {
    }
    public void onMapClick (LatLng latLng) {
        goMap();
    }
}
