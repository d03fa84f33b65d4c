/*
 * Implements ViewBinding with nothing but a getRoot override and no view fields.
 */
package com.valsaro.services.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class MessageFiltersDialogLayoutBinding implements ViewBinding  {

    @Override
    public View getRoot() {
        return null;
    }
}
