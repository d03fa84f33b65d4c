package com.zaltevo.engage.core.util

import java.nio.charset.Charset
import java.util.concurrent.Executor

object Globals {
    val UTF8: Charset = Charsets.UTF_8

    fun getExecutor(): Executor = ThreadUtil.getExecutor()
}
