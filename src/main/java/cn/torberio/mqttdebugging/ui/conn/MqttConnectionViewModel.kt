/*
 * Keeps one MQTT session for the stored client entity, turns broker traffic into coloured log
 * entries and exposes connection state through LiveData. Connecting builds a MqttAndroidClient
 * with the shared callback; connectComplete then marks the view model connected and re-subscribes
 * every stored subscription. Inbound messages, send confirmations and failures all go through
 * addLog into logList, and a 300 ms timer started in onResume signals the UI to redraw it unless
 * paused. Publishing runs on the app executor and records each message id in publishedMsgMap so
 * deliveryComplete can label the sent entry. `client` must be assigned before `subscriptions` is
 * first read or connect is called.
 */
package cn.torberio.mqttdebugging.ui.conn

import android.app.Activity
import android.app.Application
import android.graphics.Color

import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import cn.wandersnail.commons.base.entity.AbstractTimer
import cn.wandersnail.commons.util.StringUtils
import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.internal.entity.Event
import cn.wandersnail.internal.uicommon.BaseAndroidViewModel
import cn.torberio.mqttdebugging.AppResources
import cn.torberio.mqttdebugging.MyApp
import cn.torberio.mqttdebugging.data.MqttDataSourceManager
import cn.torberio.mqttdebugging.data.entity.MqttClient
import cn.torberio.mqttdebugging.data.entity.MqttFastSendMessage
import cn.torberio.mqttdebugging.data.entity.MqttSubscription

import org.eclipse.paho.android.service.MqttAndroidClient
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class MqttConnectionViewModel(application: Application) : BaseAndroidViewModel(application) {
    /**
     * Exact topic to show in the log; null or blank shows every received message, and no wildcard
     * matching is applied.
     */
    val filterTopic: MutableLiveData<String> = MutableLiveData()
    private val clientId = StringUtils.randomUuid()
    val onDataSetChangeEvent = MutableLiveData<Event<Unit>>()
    val pause: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * Starts true and turns false only in connectComplete, so a connect attempt that fails leaves
     * it true. isConnected and the disconnect guard both read it.
     */
    val disconnected: MutableLiveData<Boolean> = MutableLiveData(true)
    val autoScroll: MutableLiveData<Boolean> = MutableLiveData(true)
    val showWrite: MutableLiveData<Boolean> = MutableLiveData(true)
    /**
     * Guarded by the view model's monitor in addLog and clearLogs, since entries can be added from
     * broker callbacks and the publish executor.
     */
    val logList = arrayListOf<MqttRealtimeLogListAdapter.Item>()
    /**
     * Used as a set of topics confirmed subscribed: key and value are the same topic. It is filled
     * on subscribe success and cleared whenever the connection is marked lost or closed.
     */
    val subscriptionMap = hashMapOf<String, String>()
    /**
     * Message id to the topic and encoding of a publish still awaiting delivery confirmation.
     */
    private val publishedMsgMap = hashMapOf<Int, PublishMsg>()
    private var mqttClient: MqttAndroidClient? = null
    private var msgId = 0
    /**
     * Running total of the character lengths of all entries in logList, used by addLog to decide
     * when to trim.
     */
    private var logLength = 0
    /**
     * Ticks every 300 ms between onResume and onPause. It only raises a change event, leaving the
     * redraw itself to the observer, so log updates are batched rather than signalled per entry.
     */
    private val timer = object : AbstractTimer(true) {
        override fun onTick() {
            if (isRunning && pause.value == false) {
                onDataSetChangeEvent.value = Event(Unit)
            }
        }
    }
    private val subscriptionDataSource = MqttDataSourceManager.getSubscriptionDataSource(getApplication())
    /**
     * Resolved lazily because it needs client.id, which is a lateinit set after construction.
     */
    val subscriptions: LiveData<List<MqttSubscription>> by lazy {
        subscriptionDataSource.selectByClientId(client.id)
    }
    private var connecting = false
    lateinit var client: MqttClient
    /**
     * Decoding used for received payloads only; publish takes its own encoding argument.
     */
    var encoding = "utf-8"
    val displayEncoding: MutableLiveData<String> = MutableLiveData("UTF8")
    private val callback = object : MqttCallbackExtended {
        // Runs for both the first connect and automatic reconnects, so subscriptions are restored
        // each time the session comes back.
        override fun connectComplete(reconnect: Boolean, serverURI: String?) {
            if (reconnect) {
                addLog("重连成功", Color.BLACK)
            } else {
                addLog("连接成功", Color.BLACK)
            }
            disconnected.value = false
            subscribeAll()
        }

        override fun connectionLost(cause: Throwable?) {
            // Logs and clears only once per loss; if the state already says disconnected, nothing
            // is repeated.
            if (disconnected.value != true) {
                addLog("连接断开：${cause?.message ?: ""}", ContextCompat.getColor(getApplication<Application>(), AppResources.Color.errorColor))
                disconnected.postValue(true)
                subscriptionMap.clear()
            }
        }

        override fun messageArrived(topic: String?, message: MqttMessage?) {
            message?.apply {
                // "hex" shows the raw bytes as hex; any other value is treated as a charset name,
                // so an unknown name makes charset() throw.
                val msg = if (encoding == "hex") {
                    StringUtils.toHex(payload)
                } else {
                    String(payload, charset(encoding))
                }
                val filterTopicStr = filterTopic.value
                if (filterTopicStr.isNullOrBlank()) {
                    if (topic.isNullOrBlank()) {
                        addLog("[收]: $msg", Color.rgb(8, 140, 50))
                    } else {
                        addLog("[收][$topic]: $msg", Color.rgb(8, 140, 50))
                    }
                } else if (topic == filterTopicStr) {
                    addLog("[收][$topic]: $msg", Color.rgb(8, 140, 50))
                }
            }
        }

        override fun deliveryComplete(token: IMqttDeliveryToken?) {
            // Defaults used when the id is not in publishedMsgMap: the entry then has no topic
            // label and the payload is shown as text.
            var topic = ""
            var enc = "utf-8"
            if (token?.message?.id != null) {
                // Removing the entry here keeps publishedMsgMap from growing with each confirmed
                // publish. Inside apply, `encoding` resolves to the PublishMsg's own field, and
                // `topic` assigns the local variable.
                publishedMsgMap.remove(token.message.id)?.apply {
                    enc = encoding
                    topic = "[${this.topic}]"
                }
            }
            // Sent entries are logged only while showWrite is true, so turning it off hides
            // confirmations without affecting delivery.
            if (showWrite.value == true && token?.isComplete == true && token.message != null) {
                if (enc == "hex") {
                    addLog("[发]${topic}: ${StringUtils.toHex(token.message.payload)}", Color.rgb(45, 120, 231))
                } else {
                    addLog("[发]${topic}: ${token.message}", Color.rgb(45, 120, 231))
                }
            }
        }
    }

    /**
     * Empty text is dropped, so it neither adds a row nor changes logLength.
     */
    internal fun addLog(text: String, color: Int) {
        if (text.isEmpty()) {
            return
        }
        synchronized(this@MqttConnectionViewModel) {
            // Drop the oldest entries once the log grows too large
            if (logLength > 10000000) {
                // Oldest entries are removed from the front until more than 5,000,000 characters
                // are gone. For example, with logLength at 10,000,050 and entries of 1,000,000
                // characters each, six are removed, leaving 4,000,050 before the new text is
                // added.
                var removedLength = 0
                val iterator = logList.iterator()
                while (iterator.hasNext()) {
                    val item = iterator.next()
                    removedLength += item.content.length
                    iterator.remove()
                    if (removedLength > 5000000) {
                        break
                    }
                }
                logLength -= removedLength
            }
            logLength += text.length
            logList.add(MqttRealtimeLogListAdapter.Item(System.currentTimeMillis(), text, color))
        }
    }

    /**
     * Sends all stored subscriptions in one call using parallel topic and QoS arrays, index i of
     * each describing the same subscription. It reads whatever the LiveData currently holds, so a
     * null or empty value subscribes nothing.
     */
    private fun subscribeAll() {
        try {
            if (!subscriptions.value.isNullOrEmpty()) {
                val topics = Array(subscriptions.value!!.size) { "" }
                val qos = IntArray(subscriptions.value!!.size)
                var index = 0
                subscriptions.value!!.forEach {
                    topics[index] = it.topic
                    qos[index] = it.qos
                    index++
                }
                mqttClient!!.subscribe(topics, qos, null, object : IMqttActionListener {
                    override fun onSuccess(token: IMqttToken?) {
                        token?.topics?.apply {
                            addLog("[${joinToString(", ")}]订阅成功", Color.BLACK)
                            // Marks the topics the token reports, rather than the requested array,
                            // as subscribed.
                            subscriptionMap.putAll(map { it to it })
                        }
                    }

                    override fun onFailure(token: IMqttToken?, exception: Throwable?) {
                        addLog("[${topics.joinToString(", ")}]订阅失败：${exception?.message ?: ""}", ContextCompat.getColor(
                            getApplication<Application>(), AppResources.Color.errorColor))
                    }
                })
            }
        } catch (e: Throwable) {
            addLog("订阅失败：${e.message ?: ""}", ContextCompat.getColor(getApplication<Application>(), AppResources.Color.errorColor))
        }
    }

    /**
     * Resetting logLength together with the list keeps the trim threshold in addLog consistent
     * with what is actually stored.
     */
    fun clearLogs() {
        synchronized(this@MqttConnectionViewModel) {
            logLength = 0
            logList.clear()
            onDataSetChangeEvent.value = Event(Unit)
        }
    }

    fun connect(activity: Activity) {
        // A second call while connected only returns; while a connect is pending it also shows a
        // toast.
        if (isConnected() || connecting) {
            if (connecting) {
                ToastUtils.showShort("连接中，请稍后")
            }
            return
        }
        try {
            // A new client is built on each call, but clientId is generated once per view model,
            // so every connection uses the same id. The previous client gives up its service
            // binding and receiver first, and the application is the context, not the activity.
            mqttClient?.unregisterResources()
            mqttClient = MqttAndroidClient(activity.applicationContext, client.host, clientId)
            mqttClient?.setCallback(callback)
            val options = MqttConnectOptions()
            // Timeout and keep-alive are in seconds. A persistent session (clean session false)
            // combined with the fixed clientId lets the broker keep this client's session state
            // across reconnects.
            options.connectionTimeout = 10
            options.keepAliveInterval = 20
            options.isCleanSession = false
            if (client.username.isNotEmpty()) {
                options.userName = client.username
            }
            if (client.password.isNotEmpty()) {
                options.password = client.password.toCharArray()
            }
            addLog("连接...", Color.BLACK)
            // Set before the async connect so a repeated tap is rejected. Every outcome below
            // clears it again, including a synchronous throw.
            connecting = true
            mqttClient!!.connect(options, null, object : IMqttActionListener {
                override fun onSuccess(token: IMqttToken?) {
                    connecting = false
                }

                override fun onFailure(token: IMqttToken?, exception: Throwable?) {
                    connecting = false
                    addLog("连接失败：${exception?.message ?: ""}", ContextCompat.getColor(getApplication<Application>(), AppResources.Color.errorColor))
                }
            })
        } catch (e: Throwable) {
            connecting = false
            addLog("连接失败：${e.message ?: ""}", ContextCompat.getColor(getApplication<Application>(), AppResources.Color.errorColor))
        }
    }

    fun disconnect(activity: Activity, reconnect: Boolean = false) {
        // The not-null assertion relies on disconnected always holding a value; it starts as true.
        if (disconnected.value!!) {
            return
        }
        try {
            // 2000 ms is the quiesce time allowed for in-flight work before the client
            // disconnects.
            mqttClient?.disconnect(2000, object : IMqttActionListener {
                override fun onSuccess(token: IMqttToken?) {
                    addLog("连接已断开", Color.BLACK)
                    disconnected.value = true
                    subscriptionMap.clear()
                    // Reconnecting only after disconnect succeeds keeps connect's guard from
                    // rejecting the call, because disconnected is already true by then.
                    if (reconnect) connect(activity)
                }

                override fun onFailure(token: IMqttToken?, exception: Throwable?) {
                    addLog("连接断开失败", ContextCompat.getColor(getApplication<Application>(), AppResources.Color.errorColor))
                }
            })
        } catch (e: Throwable) {
            addLog("连接断开失败：${e.message ?: ""}", ContextCompat.getColor(getApplication<Application>(), AppResources.Color.errorColor))
        }
    }

    fun isConnected() = disconnected.value == false

    override fun onCleared() {
        mqttClient?.unregisterResources()
    }

    override fun onCreate(owner: LifecycleOwner) {
        // The check keeps a repeated onCreate from registering twice, which EventBus rejects with
        // an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onEvent(event: MqttFastSendMessage) {
        if (isConnected()) {
            publish(event.topic, event.qos, event.retained, event.msg, event.encoding)
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        timer.stop()
    }

    override fun onResume(owner: LifecycleOwner) {
        // Starts the 300 ms refresh with no initial delay; onPause stops it, so no change events
        // arrive while the UI is in the background.
        timer.start(0, 300)
    }

    fun publish(topic: String, qos: Int, retained: Boolean, msg: String, encoding: String) {
        // Encoding and publishing run off the caller's thread, so the callbacks below and the
        // catch block call addLog from a worker thread.
        MyApp.instance.executor.execute {
            val message = MqttMessage()
            message.isRetained = retained
            message.qos = qos
            try {
                val byteArray: ByteArray = if (encoding == "hex") {
                    // Hex input: spaces are ignored, odd lengths get a leading zero
                    var hexStr = msg.replace(" ", "")
                    // Example: "1 23" becomes "123", then "0123", giving bytes 0x01 and 0x23. A
                    // non-hex character makes toInt throw, which the catch below reports.
                    if (hexStr.length % 2 != 0) {
                        hexStr = "0$hexStr"
                    }
                    val bytes = ByteArray(hexStr.length / 2)
                    bytes.forEachIndexed { index, _ ->
                        bytes[index] = hexStr.substring(index * 2, index * 2 + 2).toInt(16).toByte()
                    }
                    bytes
                } else {
                    msg.toByteArray(charset(encoding))
                }
                // msgId grows by one per publish and pairs the message with its PublishMsg entry
                // for deliveryComplete.
                message.id = msgId
                message.payload = byteArray
                // Recorded before publishing, because deliveryComplete can come before onSuccess.
                // The topic and encoding let deliveryComplete label the sent entry.
                publishedMsgMap[msgId++] = PublishMsg(topic, encoding)
                mqttClient!!.publish(topic, message, null, object : IMqttActionListener {
                    override fun onSuccess(token: IMqttToken?) {
                        ToastUtils.showShort("发布成功")
                    }

                    override fun onFailure(token: IMqttToken?, exception: Throwable?) {
                        // A failed publish never reaches deliveryComplete, so its entry is removed
                        // here instead.
                        publishedMsgMap.remove(message.id)
                        addLog("发布到[$topic]失败：${exception?.message ?: ""}", ContextCompat.getColor(
                            getApplication<Application>(), AppResources.Color.errorColor))
                    }
                })
            } catch (e: Throwable) {
                addLog("发布到[$topic]失败：${e.message ?: ""}", ContextCompat.getColor(getApplication<Application>(), AppResources.Color.errorColor))
                // Exceptions before publishing (bad hex, unknown charset, no client yet) are
                // logged and also shown as a toast.
                ToastUtils.showShort("发布失败")
            }
        }
    }

    /**
     * Adds one topic to the live session only; the topic is marked in subscriptionMap after the
     * broker confirms.
     */
    fun subscribe(topic: String, qos: Int) {
        try {
            mqttClient!!.subscribe(topic, qos, null, object : IMqttActionListener {
                override fun onSuccess(token: IMqttToken?) {
                    addLog("[$topic]订阅成功", Color.BLACK)
                    subscriptionMap[topic] = topic
                }

                override fun onFailure(token: IMqttToken?, exception: Throwable?) {
                    addLog("[$topic]订阅失败：${exception?.message ?: ""}", ContextCompat.getColor(
                        getApplication<Application>(), AppResources.Color.errorColor))
                }
            })
        } catch (e: Throwable) {
            addLog("[$topic]订阅失败：${e.message ?: ""}", ContextCompat.getColor(getApplication<Application>(), AppResources.Color.errorColor))
        }
    }

    /**
     * Toggles between exactly two modes, and any other current value switches to UTF-8.
     * displayEncoding carries the label shown for each mode.
     */
    fun switchEncoding() {
        if (encoding == "utf-8") {
            encoding = "hex"
            displayEncoding.value = "HEX"
        } else {
            encoding = "utf-8"
            displayEncoding.value = "UTF8"
        }
    }

    /**
     * On success the topic is dropped from subscriptionMap. A null client throws at the assertion,
     * and the catch below logs it.
     */
    fun unsubscribe(topic: String) {
        try {
            mqttClient!!.unsubscribe(topic, null, object : IMqttActionListener {
                override fun onSuccess(token: IMqttToken?) {
                    addLog("[$topic]取消订阅成功", Color.BLACK)
                    subscriptionMap.remove(topic)
                }

                override fun onFailure(token: IMqttToken?, exception: Throwable?) {
                    addLog("[$topic]取消订阅失败：${exception?.message ?: ""}", ContextCompat.getColor(
                        getApplication<Application>(), AppResources.Color.errorColor))
                }
            })
        } catch (e: Throwable) {
            addLog("[$topic]取消订阅失败：${e.message ?: ""}", ContextCompat.getColor(getApplication<Application>(), AppResources.Color.errorColor))
        }
    }

    /**
     * Holds what deliveryComplete needs to label a sent payload: its topic and how to render its
     * bytes.
     */
    internal data class PublishMsg(val topic: String, val encoding: String)
}
