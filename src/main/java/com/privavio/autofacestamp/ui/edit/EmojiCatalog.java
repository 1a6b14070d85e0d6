/*
 * Holds a fixed, ordered list of drawable resource id groups behind the single INSTANCE, one group
 * per pager page. EditPagerAdapter sizes the pager from the number of groups, and each group's
 * array order is the order its ids are listed in.
 */
package com.privavio.autofacestamp.ui.edit;

import com.privavio.autofacestamp.R;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class EmojiCatalog {

    /**
     * Single shared instance; the private constructor prevents any other from being created.
     */
    public static final EmojiCatalog INSTANCE = new EmojiCatalog();

    private EmojiCatalog() {
    }

    /**
     * Five groups of 30, 29, 31, 30 and 22 ids, in that order. The group index is the page index,
     * so reordering groups reorders pages, and adding or removing a group changes the page count
     * EditPagerAdapter reports. Each entry is an R.drawable id fixed at build time, so renaming or
     * deleting a drawable breaks compilation here. R.drawable.x1f924 appears in both the first and
     * second groups.
     */
    private static final List<int[]> emojiGroups = CollectionsKt.listOf(
        new int[]{
            R.drawable.x1f600, R.drawable.x1f603, R.drawable.x1f642,
            R.drawable.x1f601, R.drawable.x1f604, R.drawable.x1f605, R.drawable.x1f602,
            R.drawable.x1f606, R.drawable.x1f923, R.drawable.x1f609, R.drawable.x1f60c,
            R.drawable.x1f60a, R.drawable.x1f60b, R.drawable.x1f970, R.drawable.x1f917,
            R.drawable.x1f61b, R.drawable.x1f61c, R.drawable.x1f61d, R.drawable.x1f60e,
            R.drawable.x1f60d, R.drawable.x1f929, R.drawable.x1f617, R.drawable.x1f618,
            R.drawable.x1f619, R.drawable.x1f61a, R.drawable.x1f60f, R.drawable.x1f920,
            R.drawable.x1f92d, R.drawable.x1f924, R.drawable.x1f972
        },
        new int[]{
            R.drawable.x1f610, R.drawable.x1f636, R.drawable.x1f928, R.drawable.x1f611,
            R.drawable.x1f613, R.drawable.x1f614, R.drawable.x1f910, R.drawable.x1f624,
            R.drawable.x1f62e, R.drawable.x1f62f, R.drawable.x1f632, R.drawable.x1f643,
            R.drawable.x1f644, R.drawable.x1f974, R.drawable.x1f633, R.drawable.x1f62a,
            R.drawable.x1f634, R.drawable.x1f911, R.drawable.x1f914, R.drawable.x1f924,
            R.drawable.x1f92a, R.drawable.x1f607, R.drawable.x1f973, R.drawable.x1f97a,
            R.drawable.x1f925, R.drawable.x1f92b, R.drawable.x1f9d0, R.drawable.x1f913,
            R.drawable.x1f978
        },
        new int[]{
            R.drawable.x1f641, R.drawable.x1f637, R.drawable.x1f912, R.drawable.x1f915,
            R.drawable.x1f922, R.drawable.x1f927, R.drawable.x1f92e, R.drawable.x1f615,
            R.drawable.x1f626, R.drawable.x1f61e, R.drawable.x1f61f, R.drawable.x1f627,
            R.drawable.x1f612, R.drawable.x1f616, R.drawable.x1f623, R.drawable.x1f62b,
            R.drawable.x1f629, R.drawable.x1f62c, R.drawable.x1f92f, R.drawable.x1f635,
            R.drawable.x1f62d, R.drawable.x1f622, R.drawable.x1f625, R.drawable.x1f628,
            R.drawable.x1f630, R.drawable.x1f631, R.drawable.x1f620, R.drawable.x1f621,
            R.drawable.x1f92c, R.drawable.x1f975, R.drawable.x1f976
        },
        new int[]{
            R.drawable.x1f435, R.drawable.x1f648, R.drawable.x1f649, R.drawable.x1f64a,
            R.drawable.x1f423, R.drawable.x1f414, R.drawable.x1f98d, R.drawable.x1f436,
            R.drawable.x1f42d, R.drawable.x1f439, R.drawable.x1f43a, R.drawable.x1f98a,
            R.drawable.x1f99d, R.drawable.x1f431, R.drawable.x1f981, R.drawable.x1f42f,
            R.drawable.x1f437, R.drawable.x1f42e, R.drawable.x1f417, R.drawable.x1f994,
            R.drawable.x1f98c, R.drawable.x1f43b, R.drawable.x1f43b_200d_2744_fe0f,
            R.drawable.x1f428, R.drawable.x1f43c, R.drawable.x1f438, R.drawable.x1f991,
            R.drawable.x1f419, R.drawable.x1f430, R.drawable.x1f989
        },
        new int[]{
            R.drawable.x1f47a, R.drawable.x1f479, R.drawable.x1f47f, R.drawable.x1f608,
            R.drawable.x1f47d, R.drawable.x1f480, R.drawable.x1f47b, R.drawable.x1f638,
            R.drawable.x1f639, R.drawable.x1f63a, R.drawable.x1f63b, R.drawable.x1f63c,
            R.drawable.x1f63d, R.drawable.x1f63e, R.drawable.x1f63f, R.drawable.x1f640,
            R.drawable.x1f4a9, R.drawable.x1f383, R.drawable.x1f916, R.drawable.x1f921,
            R.drawable.x1f453, R.drawable.x1f576
        }
    );

    /**
     * Returns the shared list and its arrays, not copies, so a write into any array is seen by
     * every caller.
     */
    public final List<int[]> getEmojiGroups() {
        return emojiGroups;
    }
}
