/*
 * Robolectric tests for shared UI pieces: one-shot Event delivery through LiveData, a view model
 * that records its owner's lifecycle callbacks, the privacy screen and ad settings dialog that
 * store choices in MMKV, and the update dialog that compares an ApkInfo version code with the
 * installed one. Each test builds its own FragmentActivity and idles the main looper before
 * asserting, so queued dispatch and dialog work have run by then.
 */
package cn.wandersnail.internal

import android.app.AlertDialog
import android.app.Application
import android.view.View
import android.widget.CompoundButton
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.test.core.app.ApplicationProvider
import cn.torberio.mqttdebugging.R
import cn.wandersnail.internal.appupdater.ApkInfo
import cn.wandersnail.internal.appupdater.AppUpdateDialog
import cn.wandersnail.internal.entity.Event
import cn.wandersnail.internal.entity.EventObserver
import cn.wandersnail.internal.uicommon.BaseAndroidViewModel
import cn.wandersnail.internal.uicommon.privacy.PrivacyFragment
import cn.wandersnail.internal.uicommon.privacy.PrivacyMgr
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class KitTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        // MMKV has to be initialized before its default instance is read; the privacy tests assert
        // on values stored there, so this runs before every test.
        MMKV.initialize(app)
    }

    @Test
    fun eventContentIsHandedOutOnce() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val live = MutableLiveData<Event<String>>()
        val first = ArrayList<String>()
        live.observe(activity, EventObserver { first.add(it) })
        live.value = Event("saved")
        // A second observer gets the replayed value, but its content was already handed out.
        val second = ArrayList<String>()
        live.observe(activity, EventObserver { second.add(it) })
        // Drains the main looper so any queued LiveData dispatch has run before the lists are
        // checked.
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("saved"), first)
        assertEquals(emptyList<String>(), second)
        // Three readers take from the same Event here: the two observers and this direct call.
        // Only the first gets the string, and afterwards this call yields null.
        assertNull(live.value!!.getContentIfNotHandled())
    }

    /**
     * Records each lifecycle callback it receives, in order; onStart and onStop are not
     * overridden, so those events leave no entry.
     */
    class RecordingViewModel(app: Application) : BaseAndroidViewModel(app) {
        val calls = ArrayList<String>()
        override fun onCreate(owner: LifecycleOwner) { calls.add("create") }
        override fun onResume(owner: LifecycleOwner) { calls.add("resume") }
        override fun onPause(owner: LifecycleOwner) { calls.add("pause") }
        override fun onDestroy(owner: LifecycleOwner) { calls.add("destroy") }
    }

    @Test
    fun viewModelFollowsItsOwnersLifecycle() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        val vm = RecordingViewModel(app)
        // The observer is added to the built but not yet created activity, so creation and every
        // later event reach it.
        controller.get().lifecycle.addObserver(vm)
        controller.setup()
        assertEquals(listOf("create", "resume"), vm.calls)
        controller.pause().stop().destroy()
        assertEquals(listOf("create", "resume", "pause", "destroy"), vm.calls)
    }

    /**
     * Attaches a new PrivacyFragment with the policy flag set beforehand. commitNow makes the
     * fragment's view exist before requireView() is called, and each call uses a fresh activity.
     */
    private fun showPrivacyFragment(showPolicy: Boolean): View {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = PrivacyFragment()
        fragment.setShowPolicyAndAgreement(showPolicy)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        ShadowLooper.idleMainLooper()
        return fragment.requireView()
    }

    @Test
    fun privacyScreenSettingsPersist() {
        assertTrue(PrivacyMgr.isPersonalAdsEnabled)
        var view = showPrivacyFragment(false)
        assertEquals(View.GONE, view.findViewById<View>(R.id.kitTvPolicy)!!.visibility)
        val sw = view.findViewById<CompoundButton>(R.id.kitSwPersonalAds)!!
        assertTrue(sw.isChecked)
        sw.performClick()
        assertFalse(PrivacyMgr.isPersonalAdsEnabled())
        // Stored, so a fresh store and a new screen read the choice back.
        assertFalse(MMKV.defaultMMKV().decodeBool("privacy_personal_ads_enabled", true))
        view = showPrivacyFragment(true)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.kitTvPolicy)!!.visibility)
        assertFalse(view.findViewById<CompoundButton>(R.id.kitSwPersonalAds)!!.isChecked)
    }

    @Test
    fun adSettingsDialogSavesOnConfirm() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var confirmed = false
        PrivacyMgr.showAdSettingsDialog(activity) { confirmed = true }
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        ShadowLooper.idleMainLooper()
        // The first row is personalised ads, shown ticked; unticking it alone changes nothing
        // until confirmed.
        assertTrue(dialog.listView.isItemChecked(0))
        dialog.listView.performItemClick(dialog.listView.getChildAt(0), 0, 0)
        assertTrue(PrivacyMgr.isPersonalAdsEnabled)
        // Only the positive button applies the ticks: personal ads turn off, the untouched
        // programmatic setting stays on, and the callback passed in runs.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(confirmed)
        assertFalse(PrivacyMgr.isPersonalAdsEnabled)
        assertTrue(PrivacyMgr.isProgrammaticAdsEnabled)
    }

    @Test
    fun updateDialogTellsNewerFromOlder() {
        // Sets the installed app's version code to 58 in Robolectric's package manager, the value
        // each dialog below is compared with.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).longVersionCode = 58
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Builds a dialog for an ApkInfo with the given version code, or for no ApkInfo at all
        // when the code is null.
        fun dialog(code: Long?) = AppUpdateDialog(activity, code?.let { ApkInfo().apply { versionCode = it; versionName = "1.2" } })
        // No info, an older code (57) and the same code (58) all report nothing new; only 59,
        // strictly above 58, does.
        assertFalse(dialog(null).hasNew())
        assertFalse(dialog(57).hasNew())
        assertFalse(dialog(58).hasNew())
        dialog(57).show()
        // show() without a newer version opens no dialog, so none has been recorded yet in this
        // test.
        assertNull(ShadowDialog.getLatestDialog())
        val newer = dialog(59)
        assertTrue(newer.hasNew())
        newer.show()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }
}
