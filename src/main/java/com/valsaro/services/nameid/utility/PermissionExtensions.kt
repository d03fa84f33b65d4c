package com.valsaro.services.nameid.utility

import android.content.pm.PackageManager

/** A permission flag or checkSelfPermission result that grants the permission. */
fun Int.isGranted(): Boolean = this == PackageManager.PERMISSION_GRANTED

/** The flag holds a result: granted or denied, not the initial flag. */
fun Int.isResolved(): Boolean = this == PackageManager.PERMISSION_GRANTED || this == PackageManager.PERMISSION_DENIED

/** A permission result as the PackageManager flag: granted or denied. */
fun Boolean.toInt(): Int = if (this) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
