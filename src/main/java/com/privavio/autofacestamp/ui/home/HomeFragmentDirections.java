/*
 * Builds the navigation action from the home screen to the editor, pairing the action id with a
 * bundle that carries the uri string under the key uri. Callers reach it through the static
 * companion builder, and action instances compare by their uri.
 */
package com.privavio.autofacestamp.ui.home;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.privavio.autofacestamp.R;

import kotlin.jvm.internal.Intrinsics;

public final class HomeFragmentDirections {
    private static final class ActionHomeEdit implements NavDirections {
        @Override
        public Bundle getArguments() {
            // A fresh bundle is made on each call, so changing it leaves the action untouched.
            Bundle bundle = new Bundle();
            bundle.putString("uri", this.uri);
            return bundle;
        }

        @Override
        public int getActionId() {
            // Id of the home-to-edit action in the navigation resources.
            return R.id.action_home_edit;
        }

        public String toString() {
            return "ActionHomeEdit(uri=" + this.uri + ")";
        }

        public int hashCode() {
            // A null uri hashes to 0, matching equals.
            return this.uri != null ? this.uri.hashCode() : 0;
        }

        public boolean equals(Object obj) {
            if (this != obj) {
                return (obj instanceof ActionHomeEdit) && Intrinsics.areEqual(this.uri, ((ActionHomeEdit) obj).uri);
            }
            return true;
        }

        public ActionHomeEdit(String uri) {
            this.uri = uri;
        }

        private final String uri;
    }

    public static final class HomeFragmentDirectionsBuilder {
        /**
         * Accepts null, in which case the bundle maps uri to null.
         */
        public final NavDirections actionHomeEdit(String uri) {
            return new ActionHomeEdit(uri);
        }

        private HomeFragmentDirectionsBuilder() {
        }
    }


    /**
     * Stateless shared builder. HomeFragment calls actionHomeEdit on it.
     */
    public static final HomeFragmentDirectionsBuilder companion = new HomeFragmentDirectionsBuilder();

}
