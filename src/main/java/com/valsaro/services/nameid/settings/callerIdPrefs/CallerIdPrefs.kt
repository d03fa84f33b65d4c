/*
 * Declares the contracts for a caller-name settings screen: the presenter drives the view's
 * toggle, loading, name and result displays, while the model holds the current state and pushes
 * received names to registered listeners.
 */
package com.valsaro.services.nameid.settings.callerIdPrefs

import com.valsaro.services.nameid.core.domain.usecase.KonaResult
import com.valsaro.services.nameid.utility.OnOffState

interface CallerIdPrefs {
  interface View {
    fun setToggleChecked(isEnabled: Boolean)
    fun showLoading()
    fun setLoadingVisible(enabled: Boolean)
    fun showName(name: String)
    fun showError()
    fun showSuccess()
  }

  interface Presenter {
    val location: String

    fun start()
    fun stop()
    /**
     * The outcome arrives through callback as a KonaResult, with errorCallback as a separate
     * failure path.
     */
    fun updateCnamState(
        toState: OnOffState,
        location: String,
        callback: (KonaResult<Unit>) -> Unit,
        errorCallback: () -> Unit
    )
  }

  interface Model {
    /**
     * Each listener added here gets onCnamReceived calls until it is passed to removeCnamListener.
     */
    fun addCnamListener(listener: OutboundCnamListener)
    fun removeCnamListener(listener: OutboundCnamListener)
    val cnamName: String
    val isCnamEnabled: Boolean
    val cnamEligibility: CnamEligibility
    val isCnamUpdating: Boolean
  }

  interface OutboundCnamListener {
    fun onCnamReceived(name: String)
  }

  enum class CnamEligibility {
    Eligible, Ineligible, Business, Unknown
  }
}
