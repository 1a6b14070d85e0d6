/*
 * Supplies the view pager with one EditGridFragment per EmojiCatalog group, five as listed,
 * passing each its page index.
 */
package com.privavio.autofacestamp.ui.edit;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class EditPagerAdapter extends FragmentStateAdapter {

    public EditPagerAdapter(FragmentActivity fa) {
        super(fa);
        Intrinsics.checkNotNullParameter(fa, "fa");
    }

    @Override
    public int getItemCount() {
        // Counts catalog groups, not the view model's pages, so pages past that list's end show
        // nothing.
        return EmojiCatalog.INSTANCE.getEmojiGroups().size();
    }

    @Override
    public Fragment createFragment(int position) {
        return EditGridFragment.Companion.newInstance(position);
    }
}
