/*
 * Declares how a user's profile is loaded as an Observable.
 */
package com.veldevo.platincoins.domain.user

import com.veldevo.platincoins.model.profile.UserProfileData

import io.reactivex.Observable

interface UserProfileUsecase {

    fun getUserProfile(token: String): Observable<UserProfileData>

}
