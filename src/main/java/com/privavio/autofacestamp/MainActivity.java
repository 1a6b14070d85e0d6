/*
 * Creates the navigation host on a fresh start only, passing the home destination's argument taken
 * from a send intent. On every creation it then observes two events of the activity-scoped
 * EditViewModel. A permission event starts the storage-permission request through a launcher
 * registered at construction. The result returns to onPermissionResult, which opens the save
 * screen through the edit fragment when that fragment is the current destination. A settings
 * event's intent is started as given.
 */
package com.privavio.autofacestamp;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import com.privavio.autofacestamp.ui.edit.DetailSettingsDialog;
import com.privavio.autofacestamp.ui.edit.EditFragment;
import com.privavio.autofacestamp.ui.edit.EditViewModel;
import com.privavio.autofacestamp.ui.home.HomeFragmentArgs;

import kotlin.Unit;

/**
 * The launcher activity: hosts the navigation graph home, edit, save, opens a picture shared to
 * the app, and carries out EditViewModel's permission and settings events.
 */
public final class MainActivity extends AppCompatActivity {

    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /**
     * registerForActivityResult must be called before the activity reaches STARTED. Creating the
     * launcher in a field initializer meets that rule on every creation.
     */
    private final ActivityResultLauncher<String> permissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), this::onPermissionResult);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // On re-creation the fragment manager restores the nav host and its back stack. Creating a
        // host again would replace the restored screens with a fresh home.
        if (savedInstanceState == null) {
            // A picture shared to the app becomes the home destination's "uri" argument.
            Uri shared = getIntent().getParcelableExtra(Intent.EXTRA_STREAM);
            // Any launch other than ACTION_SEND, or a send with no stream extra, passes null. A
            // start from the launcher, for example, gives HomeFragmentArgs(null).
            String uri = Intent.ACTION_SEND.equals(getIntent().getAction()) && shared != null ? shared.toString() : null;
            NavHostFragment host = NavHostFragment.create(R.xml.nav_graph, new HomeFragmentArgs(uri).toBundle());
            // commitNow attaches the host before onCreate returns, so findFragmentById in
            // onPermissionResult can find it by the nav_host container id.
            getSupportFragmentManager().beginTransaction().replace(R.id.nav_host, host).setPrimaryNavigationFragment(host).commitNow();
        }
        EditViewModel editViewModel = new ViewModelProvider(this).get(EditViewModel.class);
        // Observers are registered again on each creation because those of a destroyed activity
        // end with it. The lambdas return Unit since the observer type is a Kotlin function.
        editViewModel.getPermissionEvent().observe(this, it -> {
            permissionLauncher.launch(STORAGE);
            return Unit.INSTANCE;
        });
        editViewModel.getSettingsIntent().observe(this, intent -> {
            startActivity(intent);
            return Unit.INSTANCE;
        });
    }

    /**
     * Granted opens the save screen; refused for good offers the app's system settings instead.
     */
    private void onPermissionResult(boolean granted) {
        if (granted) {
            NavHostFragment host = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host);
            // The nav host marks its shown destination as the primary navigation fragment of its
            // child manager, so this is the screen on top.
            Fragment current = host.getChildFragmentManager().getPrimaryNavigationFragment();
            // If the user has left the edit screen by the time the answer arrives, nothing opens.
            if (current instanceof EditFragment) {
                ((EditFragment) current).openSave();
            }
        } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, STORAGE)) {
            DetailSettingsDialog.Companion.show(getSupportFragmentManager(), "dialog_settings");
        }
    }
}
