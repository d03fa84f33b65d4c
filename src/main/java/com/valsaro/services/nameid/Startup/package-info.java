/**
 * Marks every method parameter in the package as non-null unless annotated otherwise.
 */
@ParametersAreNonnullByDefault
package com.valsaro.services.nameid.Startup;

import javax.annotation.ParametersAreNonnullByDefault;
