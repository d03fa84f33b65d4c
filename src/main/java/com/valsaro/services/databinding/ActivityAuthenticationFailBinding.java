package com.valsaro.services.databinding;

import androidx.viewbinding.ViewBinding;

public final class ActivityAuthenticationFailBinding implements ViewBinding {

}
