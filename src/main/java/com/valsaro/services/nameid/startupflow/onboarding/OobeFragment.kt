/*
 * An empty fragment subclass with no behaviour of its own.
 */
package com.valsaro.services.nameid.startupflow.onboarding

import androidx.fragment.app.Fragment

class OobeFragment : Fragment()
