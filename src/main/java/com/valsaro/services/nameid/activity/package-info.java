/**
 * Makes parameters in this package non-null unless annotated otherwise.
 */
@ParametersAreNonnullByDefault
package com.valsaro.services.nameid.activity;

import javax.annotation.ParametersAreNonnullByDefault;
