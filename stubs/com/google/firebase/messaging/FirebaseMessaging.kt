// Stands in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging): the registration token comes
// from Google's FCM servers, which can't be reached here. This one issues the app instance's token itself:
// made once per process, as FCM keeps a token until it rotates it. The rest of firebase-messaging (the messaging
// service, RemoteMessage) is the real library; build/prepare.sh leaves out its FirebaseMessaging for this one.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseMessaging private constructor() {

    private val issuedToken: String by lazy { UUID.randomUUID().toString().replace("-", "") }

    /** The app instance's registration token. */
    val token: Task<String>
        get() = Tasks.forResult(issuedToken)

    companion object {
        private val shared by lazy { FirebaseMessaging() }

        @JvmStatic
        fun getInstance(): FirebaseMessaging = shared
    }
}
