/*
 * Marks this package as a Koin module whose annotated components are discovered by component
 * scanning.
 */
package com.zaltevo.focore.remote_neotron

import org.koin.core.annotation.ComponentScan
import org.koin.core.annotation.Module

@Module
@ComponentScan
class NeotronModule
