/*
 * Shows the device-compromised screen by inflating a view binding whose ComposeView renders
 * DeviceCompromisedContent. The fragment has no logic of its own and returns the binding's root as
 * its view.
 */
package com.valsaro.services.nameid.startupflow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.valsaro.services.databinding.FragmentDeviceCompromisedBinding

class DeviceCompromisedFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val binding = FragmentDeviceCompromisedBinding.inflate(inflater).apply {
            composeView.setContent { DeviceCompromisedContent() }
        }

        // Return the fragment's view
        return binding.root
    }
}
