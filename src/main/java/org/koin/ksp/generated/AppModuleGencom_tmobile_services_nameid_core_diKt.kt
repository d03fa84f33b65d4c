/*
 * Builds one Koin Module from AppModuleDeclaration and exposes it as an extension property on
 * AppModule.
 */
package org.koin.ksp.generated

import com.valsaro.services.nameid.core.di.AppModule
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Generated Koin DSL Module for : AppModule
 */
private val generatedModule : Module = module(moduleDeclaration = AppModuleDeclaration)

/**
 * Every read returns the same module instance.
 */
val AppModule.module : Module
    get() = generatedModule
