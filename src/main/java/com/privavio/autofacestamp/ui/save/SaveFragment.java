/*
 * Passes the navigation arguments to SaveViewModel once and wires the save layout to it. On a
 * first creation it reads the face array under "params_array" and the picture path under "path",
 * then starts composing. After re-creation the fragment-scoped view model already holds its
 * preview, so compose is not repeated.
 */
package com.privavio.autofacestamp.ui.save;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import com.privavio.autofacestamp.R;
import com.privavio.autofacestamp.binding.SaveBinding;
import com.privavio.autofacestamp.ui.edit.DetectParams;

import java.util.Arrays;

import kotlin.Unit;

/**
 * Save screen: previews the stamped picture, saves it on Save and goes back to the edit screen on
 * Cancel.
 */
public final class SaveFragment extends Fragment {

    private SaveViewModel getViewModel() {
        return new ViewModelProvider(this).get(SaveViewModel.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Bundle args = requireArguments();
            Parcelable[] params = args.getParcelableArray("params_array");
            // The Bundle returns a Parcelable[], which cannot be cast to DetectParams[].
            // Arrays.copyOf with the class argument builds a DetectParams[] of the same length,
            // and throws ArrayStoreException if any element is another type.
            getViewModel().compose(Arrays.copyOf(params, params.length, DetectParams[].class), args.getString("path"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SaveViewModel viewModel = getViewModel();
        SaveBinding binding = DataBindingUtil.inflate(inflater, R.layout.save_fragment, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setSaveHandler(viewModel);
        // Bound to the view's lifecycle, so this observer ends with the view and is added anew for
        // each new view.
        viewModel.observeCancel(getViewLifecycleOwner(), it -> {
            NavHostFragment.findNavController(this).popBackStack();
            return Unit.INSTANCE;
        });
        return binding.getRoot();
    }
}
