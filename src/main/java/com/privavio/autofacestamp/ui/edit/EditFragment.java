package com.privavio.autofacestamp.ui.edit;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayoutMediator;
import com.privavio.autofacestamp.R;
import com.privavio.autofacestamp.binding.EditBinding;
import com.privavio.autofacestamp.core.OverlapLayoutManager;

import java.util.List;

import kotlin.Unit;

/**
 * Edit screen: shows the picture with a stamp or a frame on each face found, the emoji pages, and
 * the buttons that stamp all faces or go on to the save screen.
 */
public final class EditFragment extends Fragment {

    /**
     * Scoped to this fragment, so every call returns the same instance for the fragment's
     * lifetime, including across re-creation.
     */
    private EditImageViewModel getViewModel() {
        return new ViewModelProvider(this).get(EditImageViewModel.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A re-created screen keeps what its view model already loaded.
        if (savedInstanceState == null) {
            Context context = requireContext();
            Uri uri = Uri.parse(EditFragmentArgs.fromBundle(requireArguments()).getUri());
            // Starting the copy begins the stage sequence. After re-creation the retained view
            // model already holds the result.
            getViewModel().load(context.getCacheDir(), context.getContentResolver(), uri);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EditImageViewModel viewModel = getViewModel();
        LifecycleOwner owner = getViewLifecycleOwner();
        EditBinding binding = DataBindingUtil.inflate(inflater, R.layout.edit_fragment, container, false);
        // With the view's lifecycle owner, the layout's LiveData expressions update while the view
        // exists and stop once it is destroyed.
        binding.setLifecycleOwner(owner);
        binding.setViewModel(viewModel);

        // The stamps lie over the picture, placed through the picture's image matrix.
        DrawIconAdapter stampAdapter = new DrawIconAdapter(owner);
        binding.drawRecyclerView.setLayoutManager(new OverlapLayoutManager());
        binding.drawRecyclerView.setAdapter(stampAdapter);
        // A new list arrives whenever the detections or the picture's matrix change, so stamps
        // follow zooming and panning.
        viewModel.getStamps().observe(owner, stampAdapter::submitList);
        binding.drawImageView.setOnImageMatrixChangedListener(matrix -> {
            viewModel.onMatrixChanged(matrix);
            return Unit.INSTANCE;
        });
        binding.drawImageView.setOnTouchListener((view, event) -> {
            viewModel.onTouch(event);
            // Returning true consumes every touch, so the image view's own onTouchEvent never sees
            // them.
            return true;
        });

        // One page per emoji group; the pages' grids talk through the activity-scoped EditPagesViewModel.
        List<int[]> groups = EmojiCatalog.INSTANCE.getEmojiGroups();
        binding.viewPager.setAdapter(new EditPagerAdapter(requireActivity()));
        // Each group's first entry becomes its tab icon, so every group needs at least one entry.
        new TabLayoutMediator(binding.tabLayout, binding.viewPager, (tab, position) -> tab.setIcon(groups.get(position)[0])).attach();
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                viewModel.getPagePos().setValue(position);
            }
        });
        EditPagesViewModel pagesViewModel = new ViewModelProvider(requireActivity()).get(EditPagesViewModel.class);
        // Page lists flow from EditImageViewModel to the pages, and icon selections flow back
        // through pageSelected.
        viewModel.getPages().observe(owner, pagesViewModel.getPages()::setValue);
        pagesViewModel.getPageSelected().observe(owner, iconId -> {
            viewModel.setSelectedIcon(iconId);
            return Unit.INSTANCE;
        });

        binding.centerButton.setOnClickListener(view -> onSaveClick());
        return binding.getRoot();
    }

    /**
     * Below Android 10 the shared pictures need the storage permission: without it the permission
     * dialog comes first, and the host activity opens the save screen once it is granted.
     */
    private void onSaveClick() {
        // Taps during loading or detection are ignored, since the detections and the copied path
        // are not ready until EDIT.
        if (getViewModel().getState().getValue() != EditStage.EDIT) {
            return;
        }
        // From Android 10 on, no permission check is made before saving.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(requireContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            PermissionRequiredDialog.Companion.show(getParentFragmentManager(), "dialog_permission");
            return;
        }
        openSave();
    }

    /**
     * Opens the save screen with the faces as they are stamped now and the copied picture.
     */
    public void openSave() {
        EditImageViewModel viewModel = getViewModel();
        // The list becomes an array because the save destination takes a Parcelable array
        // argument.
        DetectParams[] params = viewModel.getDetectParams().getValue().toArray(new DetectParams[0]);
        NavHostFragment.findNavController(this).navigate(EditFragmentDirections.actions.actionEditSave(params, viewModel.getImagePath().getValue()));
    }
}
