package com.valsaro.services.nameid.ui.dialog_fragment
