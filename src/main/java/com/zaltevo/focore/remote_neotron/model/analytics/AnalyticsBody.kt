package com.zaltevo.focore.remote_neotron.model.analytics

class AnalyticsBody
