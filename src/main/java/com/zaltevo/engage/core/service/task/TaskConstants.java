/*
 * Empty final class with no fields or methods.
 */
package com.zaltevo.engage.core.service.task;

public final class TaskConstants {
}
