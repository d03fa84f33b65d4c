package com.valsaro.services.nameid.utility;

import androidx.annotation.ColorRes;

import com.valsaro.services.nameid.R;

/**
 * Creates a BuildUtils helper and sets the background color resource id to R.color.grey_1 by
 * default.
 */
public class CustomToastBuilder {
    private BuildUtils buildUtils;
    @ColorRes
    private int backgroundColor;

    public CustomToastBuilder() {
        buildUtils = new BuildUtils();
        backgroundColor = R.color.grey_1;
    }
}
