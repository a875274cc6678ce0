package eventbus

import org.greenrobot.eventbus.EventBus

/** The app's one event bus: every call goes to EventBus.getDefault(), under the names the callers use. */
object EventBusHelper {

    private val bus: EventBus get() = EventBus.getDefault()

    @JvmStatic
    fun getInstance(): EventBusHelper = this

    @JvmStatic
    fun getDefault(): EventBusHelper = this

    @JvmStatic
    fun getBus(): EventBusHelper = this

    fun register(subscriber: Any) {
        if (!bus.isRegistered(subscriber)) bus.register(subscriber)
    }

    fun unregister(subscriber: Any) {
        if (bus.isRegistered(subscriber)) bus.unregister(subscriber)
    }

    fun post(event: Any) = bus.post(event)

    fun postEvent(event: Any) = bus.post(event)

    fun broadcast(event: Any) = bus.post(event)

    fun postUpdate(event: Any) = bus.post(event)

    fun send(event: Any) = bus.post(event)

    fun postSticky(event: Any) = bus.postSticky(event)

    fun removeStickyEvent(event: Any): Boolean = bus.removeStickyEvent(event)

    fun clearSticky() = bus.removeAllStickyEvents()

    /** Stops the event being handed to subscribers of lower priority; called from a subscriber method. */
    fun cancelEvent(event: Any) = bus.cancelEventDelivery(event)

    fun cancelDelivery(event: Any) = bus.cancelEventDelivery(event)
}
