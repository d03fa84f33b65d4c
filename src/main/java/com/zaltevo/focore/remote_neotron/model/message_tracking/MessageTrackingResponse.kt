package com.zaltevo.focore.remote_neotron.model.message_tracking

class MessageTrackingResponse
