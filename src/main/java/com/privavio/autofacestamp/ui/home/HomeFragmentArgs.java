/*
 * Holds the home screen's single navigation argument, a uri string that may be null, and converts
 * it to and from a Bundle under the key uri. Equality and hashing depend only on that string.
 */
package com.privavio.autofacestamp.ui.home;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import kotlin.jvm.internal.Intrinsics;

public final class HomeFragmentArgs implements NavArgs {
    public final String getUri() {
        return this.uri;
    }

    public final Bundle toBundle() {
        Bundle bundle = new Bundle();
        // A null uri is still written, so the key exists and fromBundle accepts it.
        bundle.putString("uri", this.uri);
        return bundle;
    }

    public String toString() {
        return "HomeFragmentArgs(uri=" + this.uri + ")";
    }

    public static final class HomeFragmentArgsDeserializer {
        public final HomeFragmentArgs createFromBundle(Bundle bundle) {
            // The class loader is set before reading so the bundle can unparcel its values.
            bundle.setClassLoader(HomeFragmentArgs.class.getClassLoader());
            // Only the key's presence is required. A bundle mapping uri to null gives args whose
            // getUri returns null.
            if (bundle.containsKey("uri")) {
                String string = bundle.getString("uri");
                return new HomeFragmentArgs(string);
            }
            // An absent key has no default, so parsing fails rather than assuming one.
            throw new IllegalArgumentException("Required argument \"uri\" is missing and does not have an android:defaultValue");
        }

        private HomeFragmentArgsDeserializer() {
        }
    }

    public int hashCode() {
        // A null uri hashes to 0, consistent with equals treating two null uris as equal.
        return this.uri != null ? this.uri.hashCode() : 0;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof HomeFragmentArgs) && Intrinsics.areEqual(this.uri, ((HomeFragmentArgs) obj).uri);
        }
        return true;
    }

    public HomeFragmentArgs(String uri) {
        this.uri = uri;
    }

    private final String uri;

    public static final HomeFragmentArgsDeserializer deserializer = new HomeFragmentArgsDeserializer();

    /**
     * Static entry point for parsing, for example by the lazy args in HomeFragment.
     */
    public static final HomeFragmentArgs fromBundle(Bundle bundle) {
        return deserializer.createFromBundle(bundle);
    }

}
