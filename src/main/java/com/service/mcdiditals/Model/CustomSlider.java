/*
 * A slider page built from the library's default slide layout, so the library's own image loading
 * and click handling apply.
 */
package com.service.mcdiditals.Model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;

/**
 * A banner slide that shows only the slide's image.
 */
public class CustomSlider extends BaseSliderView {
    public CustomSlider(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        // The slider attaches the returned view itself, so no parent is given. bindEventAndShow
        // hands the view and its image target to the base class to fill.
        View v = LayoutInflater.from(getContext()).inflate(com.daimajia.slider.library.R.layout.render_type_default, null);
        ImageView target = v.findViewById(com.daimajia.slider.library.R.id.daimajia_slider_image);
        bindEventAndShow(v, target);
        return v;
    }
}
