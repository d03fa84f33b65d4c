package com.zaltevo.focore.remote

/**
 * Interface for the Remote delegation
 */
interface IFoRemote
