package com.privavio.autofacestamp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.privavio.autofacestamp.binding.HomeItemBindingImpl;
import com.privavio.autofacestamp.ui.home.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void startShowsHome() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host);
        assertTrue(host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof HomeFragment);
        View root = host.getChildFragmentManager().getPrimaryNavigationFragment().requireView();
        assertTrue(root.getTag() instanceof HomeItemBindingImpl);
        assertEquals(R.id.home, host.getNavController().getCurrentDestination().getId());
    }
}
