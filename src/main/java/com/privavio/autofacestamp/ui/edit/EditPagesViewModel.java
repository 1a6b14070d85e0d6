/*
 * Holds state shared by the host activity and every grid page: a one-shot page-selection event and
 * a list of pages, each a list of GridItems.
 */
package com.privavio.autofacestamp.ui.edit;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.privavio.autofacestamp.core.EventLiveData;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class EditPagesViewModel extends ViewModel {
    private final EventLiveData<Integer> pageSelected = new EventLiveData<>();
    /**
     * Starts as a single empty page, so index 0 exists but shows nothing until a new list is set.
     */
    private final MutableLiveData<List<List<GridItem>>> pages = new MutableLiveData<>(CollectionsKt.mutableListOf(new ArrayList<>()));

    public EditPagesViewModel() {
    }

    public final EventLiveData<Integer> getPageSelected() {
        return this.pageSelected;
    }

    public final MutableLiveData<List<List<GridItem>>> getPages() {
        return this.pages;
    }

    /**
     * Publishes the position as an event and always returns true.
     */
    public final boolean selectPage(int position) {
        this.pageSelected.setEvent(position);
        return true;
    }
}
