/*
 * Looks up four views of the home screen by id and stores them in fields of the given activity.
 * Each lookup uses ButterKnife's findRequiredViewAsType, which throws when the id is missing or
 * the view has another type.
 */
package com.brilevel.neonphotoeditor.spiral.neoneffects.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilevel.neonphotoeditor.spiral.neoneffects.R;

public class HomeSrceenNeonActivity_ViewBinding implements Unbinder {
    public HomeSrceenNeonActivity_ViewBinding(HomeSrceenNeonActivity homeSrceenNeonActivity, View view) {
        homeSrceenNeonActivity.galleryLayout = Utils.findRequiredViewAsType(view, R.id.lyGallery, "field 'lyGallery'", LinearLayout.class);
        homeSrceenNeonActivity.cameraLayout = Utils.findRequiredViewAsType(view, R.id.lyCamera, "field 'lyCamera'", LinearLayout.class);
        homeSrceenNeonActivity.myCreationLayout = Utils.findRequiredViewAsType(view, R.id.lyMyCreation, "field 'lyMyCreation'", LinearLayout.class);
        homeSrceenNeonActivity.privacyImageView = Utils.findRequiredViewAsType(view, R.id.imgPrivacy, "field 'imgPrivacy'", ImageView.class);
    }

    /**
     * Does nothing, so the activity's fields keep their views after unbinding.
     */
    @Override
    public void unbind() {
    }
}
