package com.valsaro.services.databinding;

import androidx.viewbinding.ViewBinding;

public final class FragmentCallerDetailsBinding implements ViewBinding {

}
