/*
 * Keeps one MQTT session for a stored client record and turns its events into a capped,
 * timestamped log that the UI redraws. connect builds a fresh MqttAndroidClient, and on success
 * marks the session live and subscribes to the client's saved subscriptions. The MqttCallback and
 * every action listener feed addLog, which shares a lock with clearLogs because it is called from
 * several threads. A timer, running only between onResume and onPause, signals list changes in
 * batches instead of once per log line. client must be set before connect or subscriptions is
 * touched, and registering with EventBus in onCreate lets fast-send events publish while
 * connected.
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
import cn.torberio.mqttdebugging.MyApplication
import cn.torberio.mqttdebugging.R
import cn.torberio.mqttdebugging.data.DataSourceManager
import cn.torberio.mqttdebugging.data.entity.Client
import cn.torberio.mqttdebugging.data.entity.FastSendMessage
import cn.torberio.mqttdebugging.data.entity.Subscription

import org.eclipse.paho.android.service.MqttAndroidClient
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttCallback
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class ConnectionViewModel(application: Application) : BaseAndroidViewModel(application) {
    /**
     * Must be assigned before subscriptions is first read or connect is called, or access throws.
     */
    lateinit var client: Client
    private var mqttClient: MqttAndroidClient? = null
    // 当前指定的订阅主题的Topic
    val filterTopic = MutableLiveData<String>()
    /**
     * Generated once per view model, so every reconnect presents the same client ID to the broker.
     */
    private val clientId = StringUtils.randomUuid()

    // 日志列表变化事件
    val onDataSetChangeEvent = MutableLiveData<Event<Unit>>()
    // 暂停接收日志
    val pause = MutableLiveData(false)
    // 已断开连接
    val disconnected = MutableLiveData(true)
    // 自动滚动到最新
    val autoScroll = MutableLiveData(true)
    // 显示发送的消息
    val showWrite = MutableLiveData(true)
    // 缓存的日志列表
    val logList = ArrayList<RealtimeLogListAdapter.Item>()
    /**
     * Running total of the content lengths held in logList, updated only under the lock in addLog
     * and clearLogs.
     */
    private var logLength = 0
    private val timer = object : AbstractTimer(true) {
        // Batches redraws: the list may grow many times between ticks, but observers hear about it
        // once per tick.
        override fun onTick() {
            // 需要既是起来的，又不是暂停接收的
            if (isRunning && pause.value == false) {
                onDataSetChangeEvent.value = Event(Unit)
            }
        }
    }
    private val subscriptionDataSource = DataSourceManager.getSubscriptionDataSource(getApplication())
    /**
     * Lazy because client.id is unknown at construction; its value can still be null until the
     * query loads, which subscribe checks.
     */
    val subscriptions: LiveData<List<Subscription>> by lazy {
        subscriptionDataSource.selectByClientId(client.id)
    }

    /**
     * Null or empty content is dropped; the lock matters because MQTT callbacks and the publish
     * executor both call this.
     */
    internal fun addLog(content: String?, color: Int) {
        if (content.isNullOrEmpty()) {
            return
        }
        synchronized(this) {
            // 大于1M时，则删除一半内容，便于不断地滚动日志
            if (logLength > 1000000) {
                var length = 0
                val iterator = logList.iterator()
                while (iterator.hasNext()) {
                    val item = iterator.next()
                    length += item.content.length
                    iterator.remove()
                    if (length > 500000) {
                        break
                    }
                }
                logLength -= length
            }
            logLength += content.length
            logList.add(RealtimeLogListAdapter.Item(System.currentTimeMillis(), content, color))
        }
    }

    private val callback = object : MqttCallback {
        override fun connectionLost(cause: Throwable?) {
            // Logs and flags a loss only when the state still reads connected, so a drop after a
            // completed disconnect is not reported again.
            if (disconnected.value != true) {
                addLog("连接断开：${cause?.message ?: ""}", ContextCompat.getColor(
                    getApplication(),
                    R.color.errorColor
                ))
                // postValue, unlike the value setter, may be called from any thread.
                disconnected.postValue(true)
            }
        }

        override fun messageArrived(topic: String?, message: MqttMessage?) {
            // The topic is shown when it is non-empty and either no filter is set or it equals the
            // filter; e.g. with filter "a/b", a message on "c" logs only its payload.
            if (!topic.isNullOrEmpty() && (filterTopic.value.isNullOrEmpty() || topic == filterTopic.value)) {
                addLog("[收]【${topic}】$message", -0xf773ce)
            } else {
                addLog("[收] $message", -0xf773ce)
            }
        }

        override fun deliveryComplete(token: IMqttDeliveryToken?) {
            // Sent messages are logged only while showWrite is on and the delivery token reports
            // completion.
            if (showWrite.value == true && token != null && token.isComplete) {
                addLog("[发] ${token.message ?: ""}", -0xd28719)
            }
        }
    }

    /**
     * Subscribes to all saved topics in one call using parallel arrays whose indexes pair each
     * topic with its QoS; an empty or unloaded list subscribes to nothing.
     */
    private fun subscribe(){
        try {
            val subscriptions = subscriptions.value
            if (subscriptions != null && subscriptions.isNotEmpty()) {
                val topics = Array<String>(subscriptions.size){""}
                val qos = IntArray(subscriptions.size)
                subscriptions.forEachIndexed { index, subscription ->
                    topics[index] = subscription.topic
                    qos[index] = subscription.qos
                }

                mqttClient!!.subscribe(topics, qos,null, object : IMqttActionListener {
                    override fun onSuccess(asyncActionToken: IMqttToken?) {
                        addLog("订阅成功", Color.BLACK)
                    }

                    override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                        addLog("订阅失败：${exception?.message ?: ""}", ContextCompat.getColor(
                            getApplication(),
                            R.color.errorColor
                        ))
                    }
                })
            }
        } catch (e: Throwable) {
            // Also catches a null mqttClient, since the !! above throws before any request is
            // made.
            addLog("订阅失败：${e.message ?: ""}", ContextCompat.getColor(getApplication(), R.color.errorColor))
        }
    }

    /**
     * The counter is reset together with the list so the trimming threshold starts again from
     * zero.
     */
    fun clearLogs() {
        synchronized(this) {
            logLength = 0
            logList.clear()
            onDataSetChangeEvent.value = Event(Unit)
        }
    }

    /**
     * Returns early while connected, so a second tap does not replace a live client.
     */
    fun connect(activity: Activity) {
        if (isConnected) {
            return
        }
        try {
            // A new client is built on every connect, with the application as its context. The
            // previous one gives up its service binding and receiver first.
            mqttClient?.unregisterResources()
            mqttClient = MqttAndroidClient(activity.applicationContext, client.host, clientId)
            mqttClient!!.apply {
                val options = MqttConnectOptions().apply {
                    // Paho reads both values in seconds.
                    connectionTimeout = 10
                    keepAliveInterval = 20
                    // A persistent session asks the broker to keep subscriptions and queued
                    // messages for this client ID between connections.
                    isCleanSession = false
                    // Empty credentials are left unset rather than sent as blank strings.
                    if (client.username.isNotEmpty()) {
                        userName = client.username
                    }
                    if (client.password.isNotEmpty()) {
                        password = client.password.toCharArray()
                    }
                }
                // Set before connecting so no message or loss event arrives without a handler.
                setCallback(callback)
                connect(options, null, object : IMqttActionListener {
                    override fun onSuccess(asyncActionToken: IMqttToken?) {
                        addLog("连接成功", Color.BLACK)
                        disconnected.value = false
                        // Runs only after a successful connect, because subscribing needs an open
                        // connection.
                        subscribe()
                    }

                    override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                        addLog("连接失败：${exception?.message ?: ""}", ContextCompat.getColor(
                            getApplication(),
                            R.color.errorColor
                        ))
                    }
                })
            }
        } catch (e: Throwable) {
            addLog("连接失败：${e.message ?: ""}", ContextCompat.getColor(getApplication(), R.color.errorColor))
        }
    }

    /**
     * True only when disconnected is exactly false; its initial value true means "not connected"
     * before any connect.
     */
    val isConnected: Boolean
        get() = disconnected.value == false

    /**
     * With reconnect true, connect is chained after the disconnect succeeds; the early return
     * skips everything when already disconnected.
     */
    fun disconnect(activity: Activity, reconnect: Boolean = false) {
        if (disconnected.value!!) {
            return
        }
        try {
            mqttClient?.disconnect(2000, object : IMqttActionListener{
                override fun onSuccess(asyncActionToken: IMqttToken?) {
                    addLog("连接已断开", Color.BLACK)
                    disconnected.value = true
                    if(reconnect) connect(activity)
                }

                override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                    addLog("连接断开失败", ContextCompat.getColor(getApplication(), R.color.errorColor))
                }
            })
        } catch (e: Throwable) {
            addLog("连接断开失败：${e.message ?: ""}", ContextCompat.getColor(getApplication(), R.color.errorColor))
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        // The check avoids EventBus's exception for registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        EventBus.getDefault().unregister(this)
    }

    override fun onPause(owner: LifecycleOwner) {
        // Stopping the timer while paused means no redraw events fire for a hidden screen.
        timer.stop()
    }

    override fun onResume(owner: LifecycleOwner) {
        timer.start(0, 300)
    }

    fun publish(topic: String, qos: Int, retained: Boolean, msg: String) {
        // Work runs on the shared executor; a client that was never created makes mqttClient!!
        // throw, which the catch turns into a log line and a toast.
        MyApplication.instance.executorService.execute {
            val message = MqttMessage().apply {
                isRetained = retained
                setQos(qos)
                // Kotlin's toByteArray encodes the text as UTF-8.
                payload = msg.toByteArray()
            }
            try {
                mqttClient!!.publish(topic, message, null, object : IMqttActionListener {
                    override fun onSuccess(asyncActionToken: IMqttToken?) {
                        ToastUtils.showShort("发布成功")
                    }

                    override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                        addLog("发布失败：${exception?.message ?: ""}", ContextCompat.getColor(getApplication(), R.color.errorColor))
                    }
                })
            } catch (e: Throwable) {
                addLog("发布失败：${e.message ?: ""}", ContextCompat.getColor(getApplication(), R.color.errorColor))
                ToastUtils.showShort("发布失败")
            }
        }
    }

    @Subscribe
    fun onEvent(event: FastSendMessage) {
        if(isConnected){
            publish(event.topic, event.qos, event.retained, event.msg)
        }
    }
}
