/*
 * Activity-scoped state for the edit screen that turns dialog clicks into one-shot events.
 * openAppSettings publishes an intent for this app's system settings page. requestPermission
 * publishes a bare signal. Each event waits for an observer to act on it.
 */
package com.privavio.autofacestamp.ui.edit;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.lifecycle.AndroidViewModel;

import com.privavio.autofacestamp.core.EventLiveData;

import kotlin.jvm.internal.Intrinsics;

public final class EditViewModel extends AndroidViewModel {
	private final EventLiveData<Object> permissionEvent = new EventLiveData<>();
	private final EventLiveData<Intent> settingsIntent = new EventLiveData<>();

	public EditViewModel(Application app) {
		super(app);
		Intrinsics.checkNotNullParameter(app, "app");
	}

	public final EventLiveData<Intent> getSettingsIntent() {
		return settingsIntent;
	}

	public final EventLiveData<Object> getPermissionEvent() {
		return permissionEvent;
	}

	public final void openAppSettings() {
		Application application = getApplication();
		Intrinsics.checkNotNullExpressionValue(application, "getApplication<Application>()");
		String packageName = application.getPackageName();
		Intent intent = new Intent();
		intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		// The URI names this app's own package; for package name a.b it is package:a.b.
		intent.setData(Uri.parse("package:" + packageName));
		settingsIntent.setEvent(intent);
	}

	public final void requestPermission() {
		// The value 1 is only a marker; the arrival of the event is the message.
		permissionEvent.setEvent(1);
	}
}
