/*
 * Turns home-screen actions into one-shot events for the UI. Each request method builds an intent,
 * tag or uri and posts it on its own EventLiveData, and the matching observe method lets a
 * lifecycle owner receive it. Pick-image posts a GET_CONTENT intent for any image type, and
 * rate-app posts a view intent for this app's store page. The dialog request posts the tag
 * dialog_demo, and loadSampleImage posts a resource uri for one of four bundled drawables chosen
 * at random.
 */
package com.privavio.autofacestamp.ui.home;

import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LifecycleOwner;

import com.privavio.autofacestamp.R;
import com.privavio.autofacestamp.core.EventLiveData;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.random.Random;

public final class HomeViewModel extends AndroidViewModel {
    private final Uri createSampleImageUri(Resources resources) {
        // Picks a new random sample on each call, so repeated demo loads may give different
        // images.
        return createUriFromResId(resources, pickSampleResId());
    }

    // Builds an android.resource:// uri pointing at the given resource
    private final Uri createUriFromResId(Resources res, int resId) {
        return new Uri.Builder().scheme("android.resource").authority(res.getResourcePackageName(resId)).appendPath(res.getResourceTypeName(resId)).appendPath(res.getResourceEntryName(resId)).build();
    }

    private final Intent createRateAppIntent() {
        Application application = getApplication();
        // The app's own package name is the id parameter, so the link follows whatever package is
        // installed.
        Uri parse = Uri.parse("https://play.google.com/store/apps/details?id=" + application.getPackageName());
        return new Intent(Intent.ACTION_VIEW, parse);
    }

    private final Intent createPickImageIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    // Picks one of the bundled sample drawables at random
    private final int pickSampleResId() {
        // Chooses uniformly among four ids with Kotlin's default random source. The list is never
        // empty, so random cannot throw.
        return CollectionsKt.random(CollectionsKt.listOf(R.drawable.sample01, R.drawable.sample02, R.drawable.sample03, R.drawable.sample04), Random.Default);
    }

    public final void observeImageUri(LifecycleOwner lifecycleOwner, Function1<? super Uri, Unit> observer) {
        this.imageUri.observe(lifecycleOwner, observer);
    }

    public final void observeDialogEvent(LifecycleOwner lifecycleOwner, Function1<? super String, Unit> observer) {
        this.dialogEvent.observe(lifecycleOwner, observer);
    }

    public final void observeRateApp(LifecycleOwner lifecycleOwner, Function1<? super Intent, Unit> observer) {
        this.rateAppRequest.observe(lifecycleOwner, observer);
    }

    public final void observePickImage(LifecycleOwner lifecycleOwner, Function1<? super Intent, Unit> observer) {
        this.pickImageRequest.observe(lifecycleOwner, observer);
    }

    public final void requestRateApp() {
        // A new intent is built on each request.
        this.rateAppRequest.setEvent(createRateAppIntent());
    }

    public final void requestPickImage() {
        this.pickImageRequest.setEvent(createPickImageIntent());
    }

    public final void loadSampleImage() {
        // Uses the application's resources, so it needs no activity context.
        this.imageUri.setEvent(createSampleImageUri(getApplication().getResources()));
    }

    /**
     * Returns true after posting dialog_demo, which HomeFragment passes to DemoImageDialog as the
     * fragment tag.
     */
    public final boolean triggerDemoDialog() {
        this.dialogEvent.setEvent("dialog_demo");
        return true;
    }

    public HomeViewModel(Application app) {
        super(app);
    }

    private final EventLiveData<Intent> pickImageRequest = new EventLiveData<>();

    private final EventLiveData<Intent> rateAppRequest = new EventLiveData<>();

    private final EventLiveData<String> dialogEvent = new EventLiveData<>();

    private final EventLiveData<Uri> imageUri = new EventLiveData<>();
}
