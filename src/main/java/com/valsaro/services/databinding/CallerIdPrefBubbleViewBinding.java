package com.valsaro.services.databinding;

import androidx.viewbinding.ViewBinding;

public final class CallerIdPrefBubbleViewBinding implements ViewBinding {

}
