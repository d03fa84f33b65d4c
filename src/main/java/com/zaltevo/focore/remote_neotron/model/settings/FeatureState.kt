package com.zaltevo.focore.remote_neotron.model.settings

class FeatureState
