package com.veldevo.platincoins.common.listener

import javax.jmdns.ServiceEvent
import javax.jmdns.ServiceListener
import timber.log.Timber

/**
 * JmDNS ServiceListener that asks for the details of every added service, so serviceResolved is
 * called for it; the other events are only logged.
 */
open class BonjourServiceListener : ServiceListener {

    override fun serviceAdded(event: ServiceEvent) {
        Timber.d("Service added: %s", event.name)
        event.dns.requestServiceInfo(event.type, event.name, 1)
    }

    override fun serviceRemoved(event: ServiceEvent) {
        Timber.d("Service removed: %s", event.name)
    }

    override fun serviceResolved(event: ServiceEvent) {
        Timber.d("Service resolved: %s", event.info)
    }
}
