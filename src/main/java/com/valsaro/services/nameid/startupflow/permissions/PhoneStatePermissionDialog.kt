/*
 * Full-screen dialog that asks for the phone-state permission. Each view creation builds a
 * PermissionChecker and a PermissionViewModel, then inflates a settings layout if the permission
 * is permanently denied, or an ask layout otherwise, each with a tinted HTML description. On every
 * resume it closes itself once the permission is granted.
 */
package com.valsaro.services.nameid.startupflow.permissions

import android.Manifest
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import com.valsaro.services.databinding.DialogPhoneStatePermissionAskBinding
import com.valsaro.services.databinding.DialogPhoneStatePermissionSettingsBinding
import com.valsaro.services.nameid.R
import com.valsaro.services.nameid.domain.usecase.permission.AskPermissionUseCase
import com.valsaro.services.nameid.utility.PermissionChecker

class PhoneStatePermissionDialog : DialogFragment() {
    /**
     * Both fields are set in onCreateView and read again in onResume; touching them before the
     * view exists throws UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: PermissionViewModel
    private lateinit var phoneStateChecker: PermissionChecker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The app theme replaces the default dialog style, and together with the MATCH_PARENT
        // window in onStart the dialog fills the screen.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        phoneStateChecker = PermissionChecker(
            requireActivity(),
            Manifest.permission.READ_PHONE_STATE,
            3
        )
        val askPermissionUseCase = AskPermissionUseCase(phoneStateChecker)

        viewModel = PermissionViewModel(requireActivity(), askPermissionUseCase)

        val binding: ViewDataBinding
        val desc: TextView
        val secondButton: TextView
        // The layout is chosen only when the view is created; an open dialog keeps its layout
        // until the view is recreated.
        if (phoneStateChecker.isPermissionPermanentlyDenied()) {
            binding = DialogPhoneStatePermissionSettingsBinding.inflate(inflater)
            binding.setViewModel(viewModel)
            // The cast is needed because binding is declared as the shared ViewDataBinding type.
            desc = (binding as DialogPhoneStatePermissionSettingsBinding).permissionDesc
            // Highlight color passed as #RRGGBB, the alpha byte is dropped
            desc.text =
                HtmlCompat.fromHtml(
                    this.getResources().getString(
                        R.string.permission_settings_desc,
                        "#" +
                                Integer.toHexString(
                                    this.getResources().getColor(R.color.magenta_or_royal_purple)
                                ).substring(2)
                    ),
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )
            secondButton = binding.secondButton
        } else {
            binding = DialogPhoneStatePermissionAskBinding.inflate(inflater)
            binding.setViewModel(viewModel)
            desc = (binding as DialogPhoneStatePermissionAskBinding).permissionDesc
            // The color is formatted as in the other branch: an opaque 0xFF336699 becomes
            // "ff336699", then "#336699" after substring(2), and that value fills the placeholder
            // in permission_ask_desc before the HTML is parsed.
            desc.text =
                HtmlCompat.fromHtml(
                    this.getResources().getString(
                        R.string.permission_ask_desc,
                        "#" +
                                Integer.toHexString(
                                    this.getResources().getColor(R.color.magenta_or_royal_purple)
                                ).substring(2)
                    ),
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )
            secondButton = binding.secondButton
        }

        // Without a movement method, link spans in a TextView do not respond to taps.
        secondButton.setMovementMethod(LinkMovementMethod.getInstance())
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Resizing is skipped when there is no dialog, as when this fragment is not shown as one.
        if (getDialog() != null) {
            getDialog()?.getWindow()?.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
            )
        }
    }

    // Android's permission prompt pauses the screen under it: once it is granted there, the dialog goes as the screen resumes
    override fun onResume() {
        super.onResume()
        // onCreateView runs before onResume, so phoneStateChecker is already set here.
        if (phoneStateChecker.isPermissionGranted()) {
            dismiss()
        }
    }
}
