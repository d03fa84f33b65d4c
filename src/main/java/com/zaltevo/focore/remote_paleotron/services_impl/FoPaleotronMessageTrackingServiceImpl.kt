/*
 * Declares the message tracking service implementation with no members of its own.
 */
package com.zaltevo.focore.remote_paleotron.services_impl

import com.zaltevo.focore.remote_neotron.services.FoNeotronMessageTrackingService

class FoPaleotronMessageTrackingServiceImpl : FoNeotronMessageTrackingService{


}
