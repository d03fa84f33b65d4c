package com.valsaro.services.nameid.utility

import android.content.pm.PackageManager

/** A result of checkSelfPermission that grants the permission. */
fun Int.isPermissionGranted(): Boolean = this == PackageManager.PERMISSION_GRANTED

/** 1 for true, 0 for false, as the permission flags store them. */
fun Boolean.toInt(): Int = if (this) 1 else 0
