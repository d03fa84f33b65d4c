/*
 * Builds a debug picker from a list of string options plus an optional free-text custom URL entry,
 * and writes the chosen value into a MutableState<String> owned by the caller.
 * DebugRadioButtonGroup keeps the selected index in remembered state and gives each row a lambda
 * that moves that index. RadioButtonWithName and RadioButtonWithCustomURL call that lambda and
 * then write their own value to currentValue. Each composition also copies the selected listed
 * option into currentValue, so the shared value follows the index unless the custom entry is
 * selected.
 */
package com.valsaro.services.nameid.uicomponents.widgets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valsaro.services.nameid.R

@Composable
fun DebugRadioButtonGroup(
    title: String? = null,
    options: List<String>,
    initialSelection: Int? = null,
    showCustomOption: Boolean = false,
    customUrlDefault: String = "",
    currentValue: MutableState<String>
) {
    // initialSelection is 1-based; the custom option, when shown, counts as the entry after the listed options
    var selectedIndex by remember { mutableStateOf(if(initialSelection != null && initialSelection <= options.size + (if(showCustomOption) 1 else 0) && initialSelection >= 1) initialSelection - 1 else 0) }

    // Writing during composition keeps currentValue in step with the index before any click; for
    // example, initialSelection 2 with two options gives index 1 and "Option 2". When the custom
    // entry is selected, the index equals options.size, so this is skipped and the typed URL is
    // not overwritten.
    if(selectedIndex < options.size) {
        currentValue.value = options[selectedIndex]
    }

    Surface {
        Column(modifier = Modifier
            .fillMaxWidth()
            .padding(start = 8.dp)) {
            if(title != null) {
                Text(text = title, modifier = Modifier
                    .padding(start = 8.dp), fontSize = 18.sp)
            }

            // Each row's closure captures its own index, and setting selectedIndex recomposes the
            // group so the selected flag moves to that row.
            options.forEachIndexed { index, name ->
                val isSelected = selectedIndex == index
                RadioButtonWithName(
                    name, isSelected, currentValue
                ) { selectedIndex = index }
            }

            if(showCustomOption) {
                // The custom entry takes index options.size, one past the last listed option,
                // which matches a 1-based initialSelection of options.size + 1.
                RadioButtonWithCustomURL(selectedIndex == options.size, currentValue, customUrlDefault) { selectedIndex = options.size }
            }
        }
    }
}

/**
 * Assigns the index as given, with no check against the number of options.
 */
internal fun updateSelectedIndex(state: MutableState<Int>, index: Int) {
    state.value = index
}

@Composable
fun RadioButtonWithCustomURL(selected: Boolean, currentValue: MutableState<String>, initialValue: String, selectLast: (() -> Unit)?) {
    // Because the value is remembered, initialValue is read only the first time; later changes to
    // customUrlDefault do not reset the text.
    var customUrl by remember { mutableStateOf(initialValue) }

    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
        // Selecting copies the current text into currentValue, because text typed while another
        // option was selected stayed local. With a null selectLast, clicking does nothing.
        RadioButton(selected, onClick = {
            if(selectLast != null) {
                selectLast.invoke()
                currentValue.value = customUrl
            }
        }, colors = RadioButtonDefaults.colors(
            selectedColor = colorResource(R.color.magenta)
        ))

        // Edits always update the local text, but they reach currentValue only while this entry is
        // selected.
        OutlinedTextField(value = customUrl, onValueChange = {
            customUrl = it
            if(selected) {
                currentValue.value = it
            }
        }, placeholder = { Text("Custom URL") })
    }
}

@Composable
fun RadioButtonWithName(name: String, selected: Boolean, currentValue: MutableState<String>, select: (() -> Unit)?) {
    Row(
        verticalAlignment = Alignment.CenterVertically
    , horizontalArrangement = Arrangement.Start) {
        // The radio button and the label run the same steps: move the group's index, then publish
        // the name. A null select makes the row ignore clicks.
        RadioButton(selected, onClick = {
            if(select != null) {
                select.invoke()
                currentValue.value = name
            }
        }, colors = RadioButtonDefaults.colors(
            selectedColor = colorResource(R.color.magenta)
        ))
        // The label is a second tap target, and the character offset passed to onClick is ignored.
        ClickableText(text = AnnotatedString(name), onClick = {
            if(select != null) {
                select.invoke()
                currentValue.value = name
            }
        })
    }
}

@Preview
@Composable
fun previewDebugRadioButton() {
    Surface {
        // Without initialSelection the group starts on the first option, so currentValue becomes
        // "Option 1" on first composition.
        DebugRadioButtonGroup(
            title = "Debug",
            options = listOf("Option 1", "Option 2"),
            currentValue = remember { mutableStateOf("") }
        )
    }
}

@Preview
@Composable
fun previewDebugRadioButtonWithCustomUrl() {
    Surface {
        // The custom entry appears third, filled in with the default text but not selected.
        DebugRadioButtonGroup(
            title = "Debug",
            options = listOf("Option 1", "Option 2"),
            showCustomOption = true,
            customUrlDefault = "https://example.com",
            currentValue = remember { mutableStateOf("") }
        )
    }
}
