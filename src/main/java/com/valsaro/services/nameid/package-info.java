/**
 * Treats every parameter in the root package as non-null unless annotated otherwise.
 */
@ParametersAreNonnullByDefault
package com.valsaro.services.nameid;

import javax.annotation.ParametersAreNonnullByDefault;
