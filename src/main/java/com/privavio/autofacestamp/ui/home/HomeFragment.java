/*
 * Hosts the home screen: it binds the layout to an activity-scoped HomeViewModel and reacts to the
 * one-shot events that model emits. Pick-image requests go to the system picker through an
 * activity-result launcher, and rate-app requests start the given intent. Dialog requests show
 * DemoImageDialog. Image uris from the picker, the demo dialog or the fragment's uri argument all
 * end in navigateToEdit, which moves to the editor with the uri as a string. The launcher is
 * registered in onCreate, before the pick-image observer can use it.
 */
package com.privavio.autofacestamp.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LifecycleOwner;
import androidx.navigation.NavArgsLazy;
import androidx.navigation.NavController;
import androidx.navigation.NavDirections;
import androidx.navigation.fragment.FragmentKt;

import com.privavio.autofacestamp.R;
import com.privavio.autofacestamp.binding.HomeItemBinding;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Reflection;

public final class HomeFragment extends Fragment {

    /**
     * Parses the arguments on first access and throws if the fragment has no arguments or the uri
     * key is absent.
     */
    private final HomeFragmentArgs getArgs() {
        return (HomeFragmentArgs) this.args.getValue();
    }

    private final void navigateToEdit(Uri uri) {
        // The action takes a String, so the uri is passed in its string form.
        NavDirections actionHomeEdit = HomeFragmentDirections.companion.actionHomeEdit(uri.toString());
        NavController navController = FragmentKt.findNavController(this);
        navController.navigate(actionHomeEdit);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Observers are tied to the view lifecycle owner rather than the fragment, which can
        // outlive its views, so each view instance gets its own registrations.
        HomeViewModel viewModel = getViewModel();
        LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        viewModel.observePickImage(lifecycleOwner, new PickImageObserver());
        viewModel.observeRateApp(lifecycleOwner, new RateAppObserver());
        viewModel.observeDialogEvent(lifecycleOwner, new DialogEventObserver());
        viewModel.observeImageUri(lifecycleOwner, new ImageUriObserver());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // registerForActivityResult has to run before the fragment is started, which is why it
        // happens here. PickImageObserver depends on this field being set.
        this.pickImageLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new PickImageCallback());
        // Open the editor directly when an image uri was passed as argument
        if (savedInstanceState == null) {
            // Running only when savedInstanceState is null keeps a recreation from pushing the
            // editor a second time. A null uri argument leaves the home screen showing.
            String uri = getArgs().getUri();
            if (uri != null) {
                navigateToEdit(Uri.parse(uri));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The attachToParent flag is false because the fragment manager adds the returned root
        // itself.
        HomeItemBinding binding = DataBindingUtil.inflate(inflater, R.layout.home_fragment, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        // Exposes the ViewModel to the layout as its homeHandler variable.
        binding.setHomeHandler(getViewModel());
        return binding.getRoot();
    }

    /**
     * Navigates only when the picker returned RESULT_OK with a non-null data uri; cancel or
     * empty results are ignored.
     */
    private final class PickImageCallback implements ActivityResultCallback<ActivityResult> {
        @Override
        public final void onActivityResult(ActivityResult result) {
            if (result.getResultCode() == Activity.RESULT_OK) {
                Intent data = result.getData();
                if (data != null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        navigateToEdit(uri);
                        return;
                    }
                    return;
                }
            }

        }
    }

    /**
     * Forwards the ViewModel's picker intent to the launcher from onCreate, whose result arrives
     * in PickImageCallback.
     */
    private final class PickImageObserver implements Function1<Intent, Unit> {
        @Override
        public final Unit invoke(Intent it) {
            pickImageLauncher.launch(it);
            return Unit.INSTANCE;
        }
    }

    /**
     * Starts the intent without expecting a result.
     */
    private final class RateAppObserver implements Function1<Intent, Unit> {
        @Override
        public final Unit invoke(Intent it) {
            startActivity(it);
            return Unit.INSTANCE;
        }
    }

    /**
     * The event string becomes the fragment tag, for example dialog_demo, and the parent fragment
     * manager hosts the dialog.
     */
    private final class DialogEventObserver implements Function1<String, Unit> {
        @Override
        public final Unit invoke(String it) {
            DemoImageDialog.launcher.show(getParentFragmentManager(), it);
            return Unit.INSTANCE;
        }
    }

    /**
     * Uris posted by loadSampleImage, for example after the demo dialog's OK, go straight to the
     * editor.
     */
    private final class ImageUriObserver implements Function1<Uri, Unit> {
        @Override
        public final Unit invoke(Uri it) {
            navigateToEdit(it);
            return Unit.INSTANCE;
        }
    }

    private final HomeViewModel getViewModel() {
        return (HomeViewModel) this.homeViewModel.getValue();
    }

    /**
     * Both the store and the factory come from the host activity, so DemoImageDialog resolves this
     * same instance.
     */
    private final Lazy homeViewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(HomeViewModel.class), new ViewModelStoreProvider(this), new ViewModelFactoryProvider(this));

    /**
     * The bundle is fetched through FragmentArgumentsProvider and parsed into HomeFragmentArgs on
     * the first getValue.
     */
    private final NavArgsLazy args = new NavArgsLazy(Reflection.getOrCreateKotlinClass(HomeFragmentArgs.class), new FragmentArgumentsProvider(this));
    /**
     * Null until onCreate assigns it.
     */
    private ActivityResultLauncher<Intent> pickImageLauncher;


}
