package com.valsaro.services.nameid.startupflow

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.valsaro.services.databinding.ActivityEulapageBinding
import com.valsaro.services.nameid.R
import com.valsaro.services.nameid.utility.PreferenceUtils

/** The EULA page: accepting it stores PREF_EULA_ACCEPTED and goes on to the start. */
class EULAPageActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityEulapageBinding.bind(layoutInflater.inflate(R.layout.activity_eulapage, null))
        setContentView(binding.root)
        binding.root.findViewById<View>(R.id.eula_accept_button).setOnClickListener {
            PreferenceUtils.putBoolean("PREF_EULA_ACCEPTED", true)
            startActivity(Intent(this, SplashScreenActivity::class.java))
            finish()
        }
    }
}
