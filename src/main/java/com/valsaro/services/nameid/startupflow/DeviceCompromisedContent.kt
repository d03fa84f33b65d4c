package com.valsaro.services.nameid.startupflow

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.valsaro.services.nameid.R
import com.valsaro.services.nameid.ui.theme.AppTheme
import com.valsaro.services.nameid.ui.theme.TextStyles

/** What [DeviceCompromisedFragment] shows: the app can't be used on this device. */
@Composable
fun DeviceCompromisedContent() {
    AppTheme {
        Surface(modifier = Modifier.fillMaxSize()) {
            Column(
                modifier = Modifier.padding(24.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(stringResource(R.string.device_compromised_title), style = TextStyles.headlineStyle)
                Text(stringResource(R.string.device_compromised_body), modifier = Modifier.padding(top = 16.dp), style = TextStyles.bodyStyle)
            }
        }
    }
}
