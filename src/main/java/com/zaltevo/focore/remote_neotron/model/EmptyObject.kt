package com.zaltevo.focore.remote_neotron.model

class EmptyObject
