package com.zaltevo.focore.remote.model.registration

import com.zaltevo.focore.remote.model.BasePayload

class RegistrationPayload : BasePayload()
