package com.zaltevo.focore.remote_neotron.services

interface ReloadableService
