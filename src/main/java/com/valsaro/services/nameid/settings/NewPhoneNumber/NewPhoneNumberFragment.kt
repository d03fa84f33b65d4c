package com.valsaro.services.nameid.settings.NewPhoneNumber
