/*
 * The contract for acquiring a lock point as a Single and releasing it by system id.
 */
package com.zenreren.proengtrain.baselocker

import io.reactivex.Single

interface IBaseLocker {
    fun requestLocker(systemId: String, lockId: Int): Single<BaseLockerResponse>

    fun releaseLock(systemId: String)
}
