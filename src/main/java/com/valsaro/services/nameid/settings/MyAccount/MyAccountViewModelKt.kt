package com.valsaro.services.nameid.settings.MyAccount
