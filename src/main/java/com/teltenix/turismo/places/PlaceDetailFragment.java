/*
 * Detail screen for one place. onCreateView starts a load of the place row by the "placeId"
 * argument. onActivityCreated attaches a child map fragment, and onResume wraps that fragment's
 * GoogleMap in a GoogleMapService. When the row arrives, showData fills the title, type,
 * description, image, extra data, favorite switch, accessibility button and share intent. It then
 * centers the map on the place and adds one marker. showData uses the map service, so the map must
 * be built before the place row arrives. Map taps, marker taps and the go-map button all open the
 * place's map through MainActivity.
 */
package com.teltenix.turismo.places;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.Loader;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.ShareActionProvider;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.teltenix.turismo.BaseFragment;
import com.teltenix.turismo.MainActivity;
import com.teltenix.turismo.R;
import com.teltenix.turismo.map.MapInfoWindowAdapter;
import com.teltenix.turismo.map.TransparentMapFragment;
import com.teltenix.turismo.places.db.Place;
import com.teltenix.turismo.places.db.PlacesTable;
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

public class PlaceDetailFragment extends BaseFragment implements GoogleMapListener {

    private PlacesTable placesTable;
    private Place place;
    private Context context;
    private ViewGroup root;
    private LayoutInflater inflater;
    protected TransparentMapFragment fragment;
    protected GoogleMap gmap;
    protected GoogleMapService map;
    /**
     * One dialog instance is created per fragment, and showData gives it the loaded place.
     */
    private PlaceAccesibilityDialogFragment dialog = new PlaceAccesibilityDialogFragment();
    private ShareActionProvider mShareActionProvider;
    /**
     * The place loader and the favorites loader share this fragment's loader manager, so their ids
     * must differ.
     */
    public final int PLACE_LOADER_ID    = 50;
    public final int FAVORITE_LOADER_ID = 51;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.setHasOptionsMenu(true);

        this.context       = getActivity().getApplicationContext();
        this.inflater      = inflater;
        this.placesTable   = new PlacesTable(this.context);
        this.root          = (ViewGroup)inflater.inflate(R.layout.fragment_place_detail, null);
        int placeId        = this.getArguments().getInt("placeId");

        // Loader
        CursorDataLoader placeLoader = new CursorDataLoader(getLoaderManager(), PLACE_LOADER_ID){
            @Override
            public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
                // Only the first row is read, so the id is expected to match exactly one place.
                cursor.moveToFirst();
                PlaceDetailFragment.this.place = new Place(cursor);
                PlaceDetailFragment.this.showData();
            }
        };
        placeLoader.query(this.placesTable.getById(placeId), true);

        return this.root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentManager fm = getChildFragmentManager();
        this.fragment = (TransparentMapFragment) fm.findFragmentById(R.id.map);
        // After recreation the child manager has already restored the map fragment, so a new one
        // is added only when none is found.
        if (this.fragment == null) {
            this.fragment = new TransparentMapFragment();
            fm.beginTransaction().replace(R.id.map, this.fragment).commit();
        }
    }

    @Override
    public void onResume(){
        super.onResume();

        // The map is built again only when the map fragment gives a new one, as after Back
        // recreates its view; other resumes keep the existing map and its listener.
        if(this.gmap != this.fragment.getMap()){
            this.gmap = this.fragment.getMap();
            this.buildMap();
        }
    }

    protected void buildMap(){
        this.map = new GoogleMapService(this.gmap);
        this.map.setAsStaticMap();
        // With this fragment as the listener, marker and map clicks reach onMarkerClick and
        // onMapClick.
        this.map.setListener(this);

        View infoWindowView = this.inflater.inflate(R.layout.place_map_info_window, null);
        this.map.setInfoWindowAdapter(new MapInfoWindowAdapter(infoWindowView));
    }

    /**
     * Gets the data from place and show it.
     */
    private void showData(){
        // The menu may not be created yet; onCreateOptionsMenu then sets the share intent.
        if(this.mShareActionProvider != null){
            this.mShareActionProvider.setShareIntent(getDefaultIntent());
        }

        // Data
        this.dialog.setPlace(this.place);

        // Titulo
        TextView title = (TextView) root.findViewById(R.id.title);
        title.setText(this.place.getName());

        // Tipo
        TextView type = (TextView) root.findViewById(R.id.type);
        type.setCompoundDrawablePadding(5);
        // The drawable name is built from the icon name. For example, icon "museo" gives
        // "ic_museo_map".
        type.setCompoundDrawablesWithIntrinsicBounds(ResourcesHelper.getDrawable(this.context, "ic_" + this.place.getIcon() + "_map"), null, null, null);
        type.setText(this.place.getTypeSingularName());

        // Descripcion
        LinearLayout descriptionContainer = (LinearLayout) root.findViewById(R.id.description_container);
        // An empty description hides the whole description container.
        if(!this.place.getDescription().equals("")){
            TextView description = (TextView) root.findViewById(R.id.description);
            description.setText(Html.fromHtml(this.place.getDescription()));
            descriptionContainer.setVisibility(View.VISIBLE);
        }
        else {
            descriptionContainer.setVisibility(View.GONE);
        }

        // Imagen
        final FrameLayout headerContainer = (FrameLayout) root.findViewById(R.id.header_container);
        final ProgressBar progressBar = (ProgressBar) root.findViewById(R.id.progress_bar);
        final ResizableImageView image = (ResizableImageView) root.findViewById(R.id.image); 
        // With no image, the image and progress bar are hidden and the header's minimum height is
        // set to 0, so the header can collapse.
        if(this.place.getImage().equals("")){
        	image.setVisibility(View.GONE);
        	progressBar.setVisibility(View.GONE);
        	headerContainer.setMinimumHeight(0);
        }
        else{
			progressBar.setVisibility(View.VISIBLE);
			LoadImageAssetTask task = new LoadImageAssetTask(image, this.context, progressBar);
    		// The image is loaded from the app's assets under images/place/.
    		task.execute("images/place/" + this.place.getImage());
		}


        // Extra Data
        PlaceExtraDataView extraData = new PlaceExtraDataView(this.inflater,(LinearLayout) root.findViewById(R.id.extra_data),this.place);
        extraData.show();

        // Favoritos
        ImageView favoriteSwitch    = (ImageView) root.findViewById(R.id.favorite);
        // The favorite manager uses its own loader id, 51, so it does not collide with the place
        // loader.
        FavoriteManager favoriteManager = new FavoriteManager(this.context, favoriteSwitch, this.place, new CursorDataLoader(getLoaderManager(), FAVORITE_LOADER_ID));
        favoriteManager.init();

        // Go map
        Button btn = (Button) root.findViewById(R.id.goMap);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlaceDetailFragment.this.goMap();
            }
        });

        // Mapa
        this.showAccesibilityOptions();
        // This uses the map service built in onResume; zoom level 15.
        this.map.setCenter(this.place.getLat(), this.place.getLng(),15.0f);
        MarkerOptions opt = new MarkerOptions();
        opt.position(new LatLng(this.place.getLat(), this.place.getLng()));
        opt.title(this.place.getName());
        opt.icon(BitmapDescriptorFactory.fromResource(ResourcesHelper.getDrawableId(context, "ic_marker")));
        // The place is attached as the marker's data.
        this.map.addMarker(opt, this.place);
    }

    private void showAccesibilityOptions(){
        LinearLayout accContainer = (LinearLayout) root.findViewById(R.id.accesibility_container);
        // The container is made visible only when at least one of the three disability flags is
        // set.
        if(this.place.hasMotorDisability() || this.place.hasHearingDisability() || this.place.hasVisualDisability()){
            accContainer.setVisibility(View.VISIBLE);
            Button btn = (Button) root.findViewById(R.id.accesibility_btn);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PlaceDetailFragment.this.dialog.show(getFragmentManager(), "accesibility");
                }
            });
        }
    }

    public void goMap(){
        ((MainActivity) getActivity()).onPlaceMapSelected(this.place.getId());
    }

    @Override
    public Boolean onMarkerClick(Marker marker, Object data){
        this.goMap();
        // Returns true to mark the marker click as handled.
        return true;
    }

    @Override
    public void onInfoWindowClick(Object data){

    }

    @Override
    public void onMapClick(LatLng point) {
        this.goMap();
    }



    /**
     * Menu
     */

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.place_detail_menu, menu);

        MenuItem shareItem = menu.findItem(R.id.action_share);
        mShareActionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(shareItem);
        // The menu can be created before the place has loaded. In that case showData sets the
        // share intent later.
        if(this.place != null){
            mShareActionProvider.setShareIntent(getDefaultIntent());
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    private Intent getDefaultIntent(){
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The subject is "Conocé" plus the name. The body adds the type, the place's full text
        // info and a fixed closing line, separated by blank lines.
        intent.putExtra(Intent.EXTRA_SUBJECT, "Conocé " + this.place.getName());
        intent.putExtra(Intent.EXTRA_TEXT, "Conocé " + this.place.getName() + " - " + this.place.getTypeSingularName() + "\n\n" + this.place.getFullTextInfo() + "\n\nMás info en ConoceBA\nhttps://play.google.com/store/apps/details?id=com.example.turismo");
        intent.setType("text/plain");
        return intent;
    }

}
