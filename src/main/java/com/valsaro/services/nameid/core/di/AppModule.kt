/*
 * Defines the Koin app module twice: an annotation-scanned class and a DSL module built from
 * AppModuleDefinition.
 */
package com.valsaro.services.nameid.core.di

import org.koin.core.annotation.ComponentScan
import org.koin.core.annotation.Module
import org.koin.dsl.module

@Module
@ComponentScan
class AppModule

val appModule: org.koin.core.module.Module = module(moduleDeclaration = AppModuleDefinition)
