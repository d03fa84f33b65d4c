/*
 * Empty marker interface; it declares no methods for implementers.
 */
package com.valsaro.services.nameid.utility;

public interface NotificationBuilderWrapperInterface {
}
