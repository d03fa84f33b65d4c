/*
 * Empty generic interface that carries only its FieldType parameter, with no members.
 */
package com.valsaro.services.nameid.core.domain.model

interface QueryField<FieldType>
