package com.valsaro.services.nameid

import android.content.Context

import androidx.fragment.app.FragmentManager

interface OobeErrorModalHost {
    fun getContext(): Context
    fun getSupportFragmentManager(): FragmentManager
    fun onCallerIdErrorDismissed()
    fun onScamBlockErrorDismissed()
    fun onVbcErrorDismissed()
}
