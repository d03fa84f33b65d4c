package com.valsaro.services;

import androidx.databinding.BindingBuildInfo;

/**
 * Marker class that triggers generation of the data binding mapper.
 */
@BindingBuildInfo
public class DataBindingTriggerClass {
}
