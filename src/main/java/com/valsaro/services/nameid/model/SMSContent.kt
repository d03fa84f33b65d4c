package com.valsaro.services.nameid.model

import java.util.Date

/*
POJO class to hold values for sender,body,checked,dateReceived
 */
data class SMSContent(val sender: String, val body: String?, var checked: Boolean, var dateReceived: Date)
