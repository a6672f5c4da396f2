/*
 * Keeps a layout's root view together with three views found under it by id; bind does the lookup
 * once and nothing else.
 */
package com.eldetia.cosmoscreenimagetranslate.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.eldetia.cosmoscreenimagetranslate.R;

/**
 * View binding of the browser layout with the rewarded-ad buttons (RewardedAdUIManager). Each
 * button is null in a layout that does not hold it.
 */
public final class FragmentBrowserBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @Nullable
    public final View autoMode;
    @Nullable
    public final View selectivePhotoTranslationMode;
    @Nullable
    public final View libraryStudio;

    /**
     * Private, so bind is the only way to build one.
     */
    private FragmentBrowserBinding(@NonNull View rootView, @Nullable View autoMode,
                                   @Nullable View selectivePhotoTranslationMode, @Nullable View libraryStudio) {
        this.rootView = rootView;
        this.autoMode = autoMode;
        this.selectivePhotoTranslationMode = selectivePhotoTranslationMode;
        this.libraryStudio = libraryStudio;
    }

    /**
     * Returns the view given to bind.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBrowserBinding bind(@NonNull View rootView) {
        // findViewById searches the root and all its descendants and gives null for an id it does
        // not find.
        return new FragmentBrowserBinding(rootView, rootView.findViewById(R.id.auto_mode),
                rootView.findViewById(R.id.selective_photo_translation_mode), rootView.findViewById(R.id.library_studio));
    }
}
