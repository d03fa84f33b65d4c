/*
 * Four challenge kinds whose ordinals follow declaration order, SMS 0 through PIN 3.
 */
package com.zaltevo.engage.core;

public enum ChallengeType {
    SMS,
    PUSH,
    BINARY_SMS,
    PIN
}
