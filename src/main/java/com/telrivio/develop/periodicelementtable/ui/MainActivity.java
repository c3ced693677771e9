/*
 * Hosts the app's screens in one container and keeps the fragment back stack and NavigationState's
 * stack in step. On creation the saved element and property are read from Settings. On a fresh
 * start without accepted terms, a terms dialog that cannot be cancelled is shown. The first screen
 * appears when DataPreparedEvent arrives, or from onStart if loading ended earlier. Later choices
 * come from the drawer menu or from fragments through onSelected; each pushes state and a
 * back-stack entry, and onBackPressed pops the two together. Fragments can also ask for a
 * permission and get the answer through a callback.
 */
package com.telrivio.develop.periodicelementtable.ui;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.telrivio.develop.periodicelementtable.NavigationState;
import com.telrivio.develop.periodicelementtable.R;
import com.telrivio.develop.periodicelementtable.Settings;
import com.telrivio.develop.periodicelementtable.events.DataPreparedEvent;
import com.telrivio.develop.periodicelementtable.services.ElementData;
import com.telrivio.develop.periodicelementtable.ui.fragments.BaseFragment;
import com.telrivio.develop.periodicelementtable.ui.fragments.ElementListFragment;
import com.telrivio.develop.periodicelementtable.ui.fragments.ElementMultiPropFragment;
import com.telrivio.develop.periodicelementtable.ui.fragments.NuclidesTableFragment;
import com.telrivio.develop.periodicelementtable.ui.fragments.PeriodicTableFragment;
import com.telrivio.develop.periodicelementtable.ui.fragments.PosterTableFragment;
import com.telrivio.develop.periodicelementtable.ui.fragments.SettingsDialog;
import com.telrivio.develop.periodicelementtable.ui.fragments.SolubilityListFragment;
import com.telrivio.develop.periodicelementtable.ui.fragments.TermsOfUseDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Hosts the screens: shows the saved one once the element data is loaded, opens the screen menu
 * from the toolbar's navigation icon, keeps the back stack with the navigation state and asks for
 * permissions on behalf of the fragments.
 */
public class MainActivity extends AppCompatActivity implements BaseFragment.SelectionListener {

    /**
     * Opened by the toolbar's navigation icon and closed whenever a menu item is picked.
     */
    private DrawerLayout drawer;
    /**
     * Holds only the latest pending request's callback. A second request before the first answer
     * replaces it, and the answer goes to whichever callback is stored.
     */
    private PermissionCallback permissionCallback;

    public interface PermissionCallback {
        void onResult(boolean granted);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        drawer = findViewById(R.id.drawer);
        NavigationView navigation = findViewById(R.id.navigation);
        navigation.setNavigationItemSelectedListener(this::onScreenSelected);

        // NavigationState is seeded from Settings before any screen is built, because
        // showSavedScreen picks the fragment from it. The terms check runs only when
        // savedInstanceState is null, because a recreated activity gets a shown dialog fragment
        // back from the fragment manager.
        NavigationState.selectedElement = Settings.getInstance().getSelectedElement();
        NavigationState.setSelectedProperty(Settings.getInstance().getSelectedProperty());

        if (savedInstanceState == null && !Settings.getInstance().isTermsAccepted()) {
            TermsOfUseDialog terms = new TermsOfUseDialog();
            terms.setCancelable(false);
            terms.show(getSupportFragmentManager(), "terms");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only while started, so an event posted while stopped is lost and the check
        // below covers that case. A container that already holds a fragment, such as one restored
        // after rotation, is left alone.
        EventBus.getDefault().register(this);
        // The load may have finished before this activity subscribed.
        if (ElementData.getInstance().isLoaded()
                && getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            showSavedScreen();
        }
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Arrives after the first load and after each reload, so the screen is rebuilt on new data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DataPreparedEvent event) {
        showSavedScreen();
    }

    /**
     * Replaces without adding to the back stack, so showing the saved screen gives the user no
     * extra step back; the class name comes from NavigationState.getValidFragmentName.
     */
    private void showSavedScreen() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, Fragment.instantiate(this, NavigationState.getValidFragmentName()))
                .commit();
    }

    @Override
    public void onSelected(String fragmentName) {
        // State is pushed before the new screen is created so the current element and property can
        // be restored on back. Each call adds exactly one back-stack entry to match its one push.
        NavigationState.setSelectedFragment(fragmentName);
        NavigationState.pushState();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, Fragment.instantiate(this, fragmentName))
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onBackPressed() {
        FragmentManager fragments = getSupportFragmentManager();
        // With nothing stacked the default behaviour runs, which finishes the activity. No state
        // is popped, so the two stacks keep the same length.
        if (fragments.getBackStackEntryCount() == 0) {
            super.onBackPressed();
            return;
        }
        // The state goes back before the previous screen is rebuilt from it.
        NavigationState.popState();
        fragments.popBackStackImmediate();
        // popBackStackImmediate has already run the pop, so the container holds the previous
        // screen and its class name becomes the selected fragment again.
        NavigationState.setSelectedFragment(fragments.findFragmentById(R.id.container).getClass().getName());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the toolbar's navigation icon; returning true marks the click as
        // handled.
        if (item.getItemId() == android.R.id.home) {
            drawer.openDrawer(GravityCompat.START);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private boolean onScreenSelected(MenuItem item) {
        // Every pick closes the drawer first. Screen items go through onSelected and so join the
        // back stack, while settings opens as a dialog and leaves the navigation state alone.
        // Returning true lets NavigationView show the item as selected, and an unknown id only
        // closes the drawer.
        drawer.closeDrawers();
        switch (item.getItemId()) {
            case R.id.menu_periodic_table:
                onSelected(PeriodicTableFragment.class.getName());
                break;
            case R.id.menu_element_list:
                onSelected(ElementListFragment.class.getName());
                break;
            case R.id.menu_multi_property_list:
                onSelected(ElementMultiPropFragment.class.getName());
                break;
            case R.id.menu_nuclide_chart:
                onSelected(NuclidesTableFragment.class.getName());
                break;
            case R.id.menu_solubility_table:
                onSelected(SolubilityListFragment.class.getName());
                break;
            case R.id.menu_poster:
                onSelected(PosterTableFragment.class.getName());
                break;
            case R.id.menu_settings:
                new SettingsDialog().show(getSupportFragmentManager(), "settings");
                break;
        }
        return true;
    }

    public void requestPermission(String permission, PermissionCallback callback) {
        // When the permission is already granted, the callback runs at once on the calling thread
        // and nothing is stored. Otherwise the system dialog is requested with code 0, and the
        // answer arrives in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            callback.onResult(true);
            return;
        }
        permissionCallback = callback;
        ActivityCompat.requestPermissions(this, new String[]{permission}, 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is read, matching the single permission asked for. An empty result
        // array, which the system gives for an interrupted request, counts as denied.
        permissionCallback.onResult(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
    }
}
