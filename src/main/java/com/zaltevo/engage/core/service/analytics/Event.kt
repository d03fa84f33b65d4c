/*
 * Defines a fixed catalogue of analytics events, each carrying two numbers: a group code set as a
 * constructor default by its enclosing group class, and a status passed by each leaf class. A
 * caller builds a leaf, such as IncomingCall.Expired(), and reads code 50 and status 12 from the
 * base properties. PlainEvent builds any pair directly. Some groups are sealed and some only
 * abstract, which decides who may add subclasses and whether a when over a group can be
 * exhaustive.
 */
package com.zaltevo.engage.core.service.analytics

import androidx.annotation.Keep

// An analytics event: [code] identifies the event group, [status] the event within that group.
sealed class Event(val status: Int, val code: Int) {
    /**
     * Takes both numbers from the caller, so a pair with no named class can still be built;
     * nothing checks it against the groups below.
     */
    class PlainEvent(status: Int, code: Int) : Event(status, code)

    /**
     * Abstract rather than sealed, so further subclasses may be declared outside this file and a
     * when over this group needs an else branch. Each leaf passes only its status, so the code
     * stays 51.
     */
    abstract class EventGroup51(status: Int, code: Int = 51) : Event(status, code) {

        /**
         * Every leaf is a class, not an object, and none overrides equals, so two Status0()
         * instances compare unequal; test with is, or by code and status.
         */
        class Status0 : EventGroup51(0)

        class Status1 : EventGroup51(1)

        class Status3 : EventGroup51(3)
    }

    @Keep
    sealed class ContentPushMessage(status: Int, code: Int = 52) : Event(status, code) {

        class Status0 : ContentPushMessage(0)

        class Status1 : ContentPushMessage(1)

        class Status2 : ContentPushMessage(2)

        class Status3 : ContentPushMessage(3)

        class Status4 : ContentPushMessage(4)

        /**
         * Shares its name with IncomingCall.Received but gives code 52, status 5 rather than code
         * 50, status 6, so refer to it by the nested name.
         */
        class Received : ContentPushMessage(5)

        class Status6 : ContentPushMessage(6)

        class Status7 : ContentPushMessage(7)

        /**
         * Statuses 8, 9 and 11 have no leaf in this group; renumbering a leaf changes every event
         * built from it.
         */
        class Status10 : ContentPushMessage(10)

        class Status12 : ContentPushMessage(12)

        class Status13 : ContentPushMessage(13)

        class Status14 : ContentPushMessage(14)

        @Keep
        class ContactCreatedOk : ContentPushMessage(15)

        @Keep
        class ContactNotCreatedNoPermission : ContentPushMessage(16)

        @Keep
        class ContactNotCreatedAlreadyExists : ContentPushMessage(17)

        class Status18 : ContentPushMessage(18)

        class Status19 : ContentPushMessage(19)

        class Status20 : ContentPushMessage(20)

        class Status21 : ContentPushMessage(21)

        class Status22 : ContentPushMessage(22)
    }

    abstract class EventGroup55(status: Int, code: Int = 55) : Event(status, code) {

        class Status1 : EventGroup55(1)
    }

    @Keep
    sealed class ScreenInteract(status: Int, code: Int = 57) : Event(status, code) {
        @Keep
        class Close : ScreenInteract(1)
    }

    abstract class EventGroup58(status: Int, code: Int = 58) : Event(status, code) {

        class Status0 : EventGroup58(0)

        class Status1 : EventGroup58(1)

        class Status2 : EventGroup58(2)

        class Status3 : EventGroup58(3)
    }

    /**
     * Leaves are declared out of numeric order, and statuses 3, 4, 7 to 10, 12, 15 and 17 to 49
     * have no class; find a status by its value, not its position.
     */
    abstract class EventGroup59(status: Int, code: Int = 59) : Event(status, code) {

        class Status6 : EventGroup59(6)

        class Status63 : EventGroup59(63)

        class Status64 : EventGroup59(64)

        class Status65 : EventGroup59(65)

        class Status66 : EventGroup59(66)

        class Status59 : EventGroup59(59)

        class Status60 : EventGroup59(60)

        class Status61 : EventGroup59(61)

        class Status62 : EventGroup59(62)

        class Status51 : EventGroup59(51)

        class Status52 : EventGroup59(52)

        class Status53 : EventGroup59(53)

        class Status54 : EventGroup59(54)

        class Status55 : EventGroup59(55)

        class Status56 : EventGroup59(56)

        class Status57 : EventGroup59(57)

        class Status58 : EventGroup59(58)

        class Status50 : EventGroup59(50)

        class Status16 : EventGroup59(16)

        class Status11 : EventGroup59(11)

        class Status14 : EventGroup59(14)

        class Status5 : EventGroup59(5)

        class Status0 : EventGroup59(0)

        class Status2 : EventGroup59(2)

        class Status1 : EventGroup59(1)

        class Status13 : EventGroup59(13)
    }

    abstract class EventGroup61(status: Int, code: Int = 61) : Event(status, code) {

        class Status0 : EventGroup61(0)
    }

    @Keep
    sealed class DeviceState(status: Int, code: Int = 62) : Event(status, code) {
        @Keep
        class PushThrottled : DeviceState(1)

        class DozeMode : DeviceState(2)

        class BatterySaver : DeviceState(3)

        class DataSaver : DeviceState(4)

        class NetworkUnavailable : DeviceState(5)

        class BatteryLevel : DeviceState(6)

        class StandbyActive : DeviceState(7)

        class StandbyWorkingSet : DeviceState(8)

        class StandbyFrequent : DeviceState(9)

        class StandbyRare : DeviceState(10)

        class StandbyRestricted : DeviceState(11)

        class StandbyUnavailable : DeviceState(13)
    }

    /**
     * Statuses 1, 2, 8 and 15 to 22 are unused; OverlayNotRequired jumps to 23.
     */
    @Keep
    sealed class IncomingCall(status: Int, code: Int = 50) : Event(status, code) {
        @Keep
        class ScreenShown : IncomingCall(0)

        @Keep
        class BadVariable : IncomingCall(3)

        @Keep
        class VariableException : IncomingCall(4)

        @Keep
        class TemplateParseException : IncomingCall(5)

        class Received : IncomingCall(6)

        class InCall : IncomingCall(7)

        class InContacts : IncomingCall(9)

        class NoConsent : IncomingCall(10)

        class NoOverlayPermission : IncomingCall(11)

        class Expired : IncomingCall(12)

        class NotYetValid : IncomingCall(13)

        class OverlayRequired : IncomingCall(14)

        class OverlayNotRequired : IncomingCall(23)
    }

    abstract class EventGroup63(status: Int, code: Int = 63) : Event(status, code) {

        class Status1 : EventGroup63(1)

        class Status2 : EventGroup63(2)

        class Status3 : EventGroup63(3)

        class Status4 : EventGroup63(4)
    }

    /**
     * Inside Event the simple name Exception resolves to this class, not kotlin.Exception, so a
     * throwable type there must be written out in full.
     */
    sealed class Exception(status: Int, code: Int = 64) : Event(status, code) {
        @Keep
        class ContentPushContactNotCreatedDueToError : Exception(6)

        class Status4 : Exception(4)

        class Status5 : Exception(5)

        class Status8 : Exception(8)
    }

    abstract class EventGroup501(status: Int, code: Int = 501) : Event(status, code) {

        class Status1 : EventGroup501(1)

        class Status2 : EventGroup501(2)

        class Status3 : EventGroup501(3)

        class Status4 : EventGroup501(4)

        class Status5 : EventGroup501(5)

        class Status6 : EventGroup501(6)

        class Status7 : EventGroup501(7)

        class Status8 : EventGroup501(8)

    }
    abstract class EventGroup502(status: Int, code: Int = 502) : Event(status, code) {

        class Status1 : EventGroup502(1)

        class Status2 : EventGroup502(2)

        class Status3 : EventGroup502(3)

        class Status4 : EventGroup502(4)

        class Status5 : EventGroup502(5)

        class Status6 : EventGroup502(6)

        class Status7 : EventGroup502(7)

        class Status8 : EventGroup502(8)
        class Status9 : EventGroup502(9)

        class Status10 : EventGroup502(10)
        class Status11 : EventGroup502(11)

        class Status12 : EventGroup502(12)
    }

    /**
     * Push has a single leaf, UnknownType, giving code 54, status 1.
     */
    sealed class Push(status: Int, code: Int = 54) : Event(status, code) {
        class UnknownType : Push(1)
    }

    sealed class PushTokenRefresh(status: Int, code: Int = 56) : Event(status, code) {
        class Success : PushTokenRefresh(0)
        class Failure : PushTokenRefresh(1)
        class NoApiKey : PushTokenRefresh(2)
    }

    sealed class Command(status: Int, code: Int = 60) : Event(status, code) {
        class RefreshToken : Command(1)
        class UndeliveredContent : Command(2)
        class ConfigUpdate : Command(3)
        class UnknownCommand : Command(4)
    }

    /**
     * Unlike TelemetryEvent, this is itself an Event: UncaughtException() gives code 65, status 1
     * and can be wrapped in a TelemetryEvent.
     */
    sealed class Telemetry(status: Int, code: Int = 65) : Event(status, code) {
        class UncaughtException : Telemetry(1)
    }

    sealed class CallEnded(status: Int, code: Int = 67) : Event(status, code) {
        class WhileInCall : CallEnded(1)
        class Completed : CallEnded(2)
        class Interrupted : CallEnded(3)
        class Other : CallEnded(4)
    }
}
