package com.valsaro.services.nameid.startupflow

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.valsaro.services.databinding.ActivityAuthenticationFailBinding
import com.valsaro.services.nameid.R

/** Shown when the carrier sign-in could not identify the device's line: Name ID can't work without it. */
class AuthenticationFailActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ActivityAuthenticationFailBinding.bind(layoutInflater.inflate(R.layout.activity_authentication_fail, null)).root)
    }
}
