/*
 * Holds the fields of a device registration request, which Gson turns into a JSON body. Each
 * property is mapped by @SerializedName to a JSON key spelled exactly like the property. The class
 * is an immutable data class, so the app, device, operator and EULA values must all be known when
 * the object is built.
 */
package com.zaltevo.focore.remote_neotron.model.register

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class NeotronRegistrationPayload(@Expose
                                      @SerializedName("appName")
                                      val appName: String,

                                      @Expose
                                      @SerializedName("apkVersion")
                                      val apkVersion: String,

                                      @Expose
                                      @SerializedName("deviceType")
                                      val deviceType: String,

                                      @Expose
                                      @SerializedName("deviceId")
                                      val deviceId: String,

                                      @Expose
                                      @SerializedName("deviceMake")
                                      val deviceMake: String,

                                      @Expose
                                      @SerializedName("deviceModel")
                                      val deviceModel: String,

                                      @Expose
                                      @SerializedName("imei")
                                      val imei: Int?,

                                      @Expose
                                      @SerializedName("fcmKey")
                                      val fcmKey: String,

                                      @Expose
                                      @SerializedName("eulaAccepted")
                                      val eulaAccepted: Boolean,

                                      @Expose
                                      @SerializedName("mcc")
                                      val mcc: String?,

                                      @Expose
                                      @SerializedName("mnc")
                                      val mnc: String?,

                                      @Expose
                                      @SerializedName("osVersion")
                                      val osVersion: String)
