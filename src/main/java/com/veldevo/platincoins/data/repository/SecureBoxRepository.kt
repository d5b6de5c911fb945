/*
 * Talks to a secure box and the backend: it reads and writes the box's config, asks for activation
 * status, and finds the box through a background discovery service that reports over EventBus.
 * getConfig and setConfig both wait for the first CredentialHolder key that has an actualKey. They
 * build a payload with SecureBoxHelper, wrap it in prepareDataRequest and post it to the given
 * URL. findSecureBox lets all concurrent callers share one search Flowable, guarded by LOCK. The
 * first subscriber starts the service and registers a listener, and the last one to leave stops
 * the service and clears the field.
 */
package com.veldevo.platincoins.data.repository

import android.content.Context
import android.content.Intent

import com.veldevo.platincoins.domain.config.RemoteAppConfigStorage
import com.veldevo.platincoins.events.securebox.SecureBoxSearchStateEvent
import com.veldevo.platincoins.extension.getAppContext
import com.veldevo.platincoins.model.enums.SecureBoxSearchState
import com.veldevo.platincoins.model.exception.securebox.NotFoundException
import com.veldevo.platincoins.model.exception.securebox.ReadConfigException
import com.veldevo.platincoins.model.net.ActivationStatusRequest
import com.veldevo.platincoins.model.net.securebox.ConfigResponse
import com.veldevo.platincoins.model.net.securebox.DataRequest
import com.veldevo.platincoins.model.net.securebox.SetConfigResponse
import com.veldevo.platincoins.model.securebox.Activation
import com.veldevo.platincoins.model.securebox.SecureBoxConfig
import com.veldevo.platincoins.model.securebox.SecureBoxEventInfo
import com.veldevo.platincoins.model.securebox.SetConfigStatus
import com.veldevo.platincoins.rest.Api
import com.veldevo.platincoins.rest.RestModule
import com.veldevo.platincoins.rest.SecureBoxApi
import com.veldevo.platincoins.rest.v3.entity.RemoteAppConfig
import com.veldevo.platincoins.securebox.SecureBoxDiscoveryService
import com.veldevo.platincoins.utils.CredentialHolder
import com.veldevo.platincoins.utils.SecureBoxHelper

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.Single

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

class SecureBoxRepository(private val context: Context) {

    /**
     * Guards creation and teardown of searchStateEventFlowable, so a search is not built twice or
     * torn down while another is being set up.
     */
    private val LOCK = arrayOf<Any>()

    /**
     * Non-null only while a search is live; it is cleared in doFinally so the next findSecureBox
     * call builds a fresh one.
     */
    private var searchStateEventFlowable: Flowable<SecureBoxSearchStateEvent>? = null

    private fun getRemoteAppConfig(): RemoteAppConfig? = RemoteAppConfigStorage.remoteAppConfig

    /**
     * Builds a new Retrofit service on every call from the stored plcApiUrl, so a config loaded
     * later is picked up; with no stored config a null URL is passed.
     */
    private fun getSecureBoxApi(): SecureBoxApi = RestModule.getRetrofitInstance(
        getRemoteAppConfig()?.plcApiUrl,
        getAppContext()
    ).create(SecureBoxApi::class.java)

    private fun getApi(): Api = RestModule.getRetrofitInstance(
        getRemoteAppConfig()?.plcApiUrl,
        getAppContext()
    ).create(Api::class.java)

    fun getConfig(url: String, boxId: String): Single<SecureBoxConfig> {
        Timber.d("getConfig, url: $url, boxId: $boxId")
        val credentialHolder = CredentialHolder.getInstance()
        // Skips key holders without actualKey and takes the first one that has it; firstOrError
        // fails the Single if keyFlowable completes before one arrives.
        val singleRandomKey: Single<CredentialHolder.KeyHolder> = credentialHolder.keyFlowable
            .filter { it.actualKey != null }
            .firstOrError()
        return singleRandomKey.flatMap {
            Timber.d("getConfig, key received")
            val params = SecureBoxHelper.getGetConfigAppData(it.actualKey!!.key.publicKeyAsHex)
            Timber.d("getConfig, data: $params")
            getSecureBoxApi().getConfig(url, prepareDataRequest(boxId, params, "getconfig"))
        }.map {
            // The raw result data is first parsed into ConfigResponse, logged, and only then
            // turned into SecureBoxConfig.
            ConfigResponse.from(it.result.data)
        }.doOnSuccess {
            Timber.d("getConfig, ConfigResponse: $it")
        }.map {
            SecureBoxConfig.from(it)
        }
    }

    fun getActivationStatus(serial: String): Single<Activation> {
        // Single.just plus flatMap means getApi() and the request run only when the Single is
        // subscribed.
        return Single.just(serial).doOnSuccess {
            Timber.d("getActivationStatus, serial: $serial")
        }.flatMap {
            getApi().getSecureBoxActivationRx(ActivationStatusRequest(serial)).map {
                Activation.from(it)
            }
        }
    }

    fun setConfig(
        url: String,
        boxId: String,
        nodeIp: String,
        rsaPublicKey: String
    ): Single<SetConfigStatus> {
        Timber.d("setConfig, url: $url, boxId: $boxId")
        return CredentialHolder.getInstance().keyFlowable
            .filter { it.actualKey != null }
            .firstOrError()
            .flatMap {
                Timber.d("setConfig, key received")
                // Unix seconds as lowercase hex, e.g. 1700000000 becomes "6553f100".
                val timestamp = java.lang.Long.toHexString(System.currentTimeMillis() / 1000)
                val privateKey = it.actualKey!!.key.privateKeyAsHex
                val loginDigest = timestamp + privateKey
                // Appends the CRC32 of timestamp plus private key as hex; Long.toHexString drops
                // leading zeros, so the suffix length varies.
                val loginDigestMod = loginDigest + (java.lang.Long.toHexString(
                    SecureBoxHelper.crc32(
                        loginDigest
                    )))
                // The digest is encrypted with a key parsed from rsaPublicKey and sent as hex
                // inside the setconfig payload.
                val loginDigestEnc = SecureBoxHelper.encryptAndEncodeToHex(
                    loginDigestMod, SecureBoxHelper.getPublicKey(SecureBoxHelper.asBytes(rsaPublicKey))
                )
                val params = SecureBoxHelper.setConfigAppData(
                    it.actualKey!!.key.publicKeyAsHex, nodeIp, loginDigestEnc
                )
                Timber.d("setConfig, data: $params")
                getSecureBoxApi().setConfig(url, prepareDataRequest(boxId, params, "setconfig"))
            }.map {
                SetConfigResponse.from(it.result.data)
            }.doOnSuccess {
                Timber.d("setConfig, SetConfigResponse: $it")
            }.map {
                SetConfigStatus.from(it)
            }
    }

    fun findSecureBox(macAddress: String, boxId: String, devicePublicKey: String): Single<SecureBoxEventInfo> {
        Timber.d("findSecureBox, macAddress: $macAddress, boxId: $boxId, devicePublicKey: $devicePublicKey")
        // Double-checked: reads the field once without the lock, then checks it again inside LOCK
        // before creating it.
        var flowable = searchStateEventFlowable
        if (flowable == null) {
            synchronized(LOCK) {
                if (searchStateEventFlowable == null) {
                    var listener: SecureBoxSearchEventListener? = null
                    var serviceIntent: Intent? = null
                    // LATEST backpressure keeps only the newest state event, and share() gives all
                    // callers one upstream, so the service starts once per search.
                    searchStateEventFlowable =
                            Flowable.create<SecureBoxSearchStateEvent>({ emitter ->
                                Timber.d("findSecureBox, FlowableOnSubscribe")
                                // listener and serviceIntent are stored in outer vars so doFinally
                                // can stop and unregister exactly the ones this subscription
                                // created.
                                listener = SecureBoxSearchEventListener(emitter)
                                serviceIntent = SecureBoxDiscoveryService.newIntent(
                                    context,
                                    macAddress,
                                    boxId,
                                    devicePublicKey
                                )
                                EventBus.getDefault().register(listener)
                                context.startService(serviceIntent)
                            }, BackpressureStrategy.LATEST)
                                .doFinally {
                                Timber.d("findSecureBox, doFinally")
                                synchronized(LOCK) {
                                    // Cleared under the same lock as creation, so a call racing
                                    // with teardown either reuses the old flowable or builds a new
                                    // one.
                                    searchStateEventFlowable = null
                                    context.stopService(serviceIntent)
                                    EventBus.getDefault().unregister(listener)
                                }
                            }.share()
                }
                // Callers that lost the race pick up the flowable another thread just created.
                flowable = searchStateEventFlowable
            }
        }
        // ERROR_READ_CONFIG and NOT_FOUND become errors; any other state is expected to carry
        // eventInfo, and a null there throws.
        return flowable!!.map {
            if (it.searchState == SecureBoxSearchState.ERROR_READ_CONFIG) {
                throw ReadConfigException()
            } else
                if (it.searchState == SecureBoxSearchState.NOT_FOUND) {
                    throw NotFoundException()
                }
            it.eventInfo!!
        }.firstOrError()
    }

    private fun prepareDataRequest(boxId: String, data: String,
                                   method: String): DataRequest {
        // The same seconds value is both signed and sent in the params.
        val timestamp = System.currentTimeMillis() / 1000
        val signature = SecureBoxHelper.prepareSignature(boxId, data, timestamp)
        val dataRequest = DataRequest(
            method,
            DataRequest.Params(
                signature,
                boxId,
                data,
                timestamp
            )
        )
        Timber.d("prepareDataRequest, dataRequest: $dataRequest")
        return dataRequest
    }

    /**
     * Bridges EventBus into the Flowable by pushing each received event to the emitter.
     */
    class SecureBoxSearchEventListener(
            private val emitter: FlowableEmitter<SecureBoxSearchStateEvent>) {

        @Suppress("unused")
        @Subscribe(threadMode = ThreadMode.POSTING)
        fun onSecureBoxConnectionEvent(searchVent: SecureBoxSearchStateEvent) {
            Timber.d("onSecureBoxConnectionEvent: $searchVent")
            // Forwards the event and then unregisters, so only the first event of a search reaches
            // the emitter.
            emitter.onNext(searchVent)
            EventBus.getDefault().unregister(this)
        }
    }
}
