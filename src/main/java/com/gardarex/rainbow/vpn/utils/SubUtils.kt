/*
 * App-wide RxJava event bus for ad events: producers call onNext, and subscribers get only the
 * emissions made after they subscribe. rewardAdClose carries a Boolean and the other subjects
 * carry Any.
 */
package com.gardarex.rainbow.vpn.utils

import io.reactivex.rxjava3.subjects.PublishSubject

object SubUtils {

    val adEvent: PublishSubject<Any> = PublishSubject.create()
    val interstitialAdLoadSuccess: PublishSubject<Any> = PublishSubject.create()
    val interstitialAdClose: PublishSubject<Any> = PublishSubject.create()
    val rewardAdLoadSuccess: PublishSubject<Any> = PublishSubject.create()
    val rewardAdClose: PublishSubject<Boolean> = PublishSubject.create()

}
