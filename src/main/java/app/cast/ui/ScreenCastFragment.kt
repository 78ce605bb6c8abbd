/*
 * Fragment for the main cast screen, wiring the buttons of its layout and loading a small native
 * ad into the ad container. The connect button checks Wi-Fi at each tap. If Wi-Fi is off it shows
 * a dialog that offers to switch it on; if on, it shows a help dialog with a paged guide and its
 * own connect button. That button checks Wi-Fi permissions and then tries a chain of system cast
 * screens. Share and how-to-use buttons start outside activities.
 */
package app.cast.ui

import android.Manifest
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.main.ThreePageAdapter
import app.ads.NativeAdHelper
import com.zhpan.indicator.IndicatorView
import easy.cast.com.HowtouseActivity
import screencast.easycast.screenmirroring.R

class ScreenCastFragment : Fragment() {

    companion object {
        fun create(): ScreenCastFragment = ScreenCastFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_screen, container, false)

    override fun onDestroyView() { super.onDestroyView() }

    /**
     * Buttons are wired before the ad loads; requireActivity throws if the fragment is not
     * attached.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupButtons(view)
        NativeAdHelper.loadNativeSmall(requireActivity(), view.findViewById<RelativeLayout>(R.id.ad_container))
    }

    private fun setupButtons(view: View) {
        view.findViewById<Button>(R.id.btn_connect)?.setOnClickListener {
            val context = requireActivity()
            // Wi-Fi state is read fresh on every tap, so the dialog chosen always matches the
            // current state.
            if (!isWifiEnabled(context)) buildWifiDialog() else buildCastDialog()
        }
        // Sends plain text through ACTION_SEND without a chooser, so the system resolves which app
        // handles it.
        view.findViewById<ImageView>(R.id.share).setOnClickListener {
            try {
                val intent = Intent()
                intent.action = Intent.ACTION_SEND
                intent.putExtra(
                    Intent.EXTRA_TEXT,
                    "I suggest this app for you to download and enjoy..!! \n https://play.google.com/store/apps/details?id=screencast.easycast.screenmirroring"
                )
                intent.type = "text/plain"
                startActivity(intent)
            } catch (e: Exception) { }
        }
        view.findViewById<Button>(R.id.btn_howtouse)?.setOnClickListener {
            startActivity(Intent(requireActivity(), HowtouseActivity::class.java))
        }
    }

    private fun buildCastDialog() {
        val context = requireActivity()
        // Uses the app theme, unlike the Wi-Fi dialog, which takes the default dialog theme.
        val dialog = Dialog(context, R.style.AppTheme)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dilog_cast)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.parseColor("#B9000000")))

        val viewPager = dialog.findViewById<ViewPager2>(R.id.pager_help)
        // Keeps up to three pages on each side of the current one alive, so swiping does not
        // recreate them.
        viewPager.offscreenPageLimit = 3
        // The pages are fragments held by the activity's fragment manager but tied to this
        // fragment's lifecycle.
        viewPager.adapter = ThreePageAdapter(context.supportFragmentManager, lifecycle)

        val indicatorView = dialog.findViewById<IndicatorView>(R.id.indicator_view)
        indicatorView.setSliderColor(resources.getColor(R.color.colorAccent_alpha), resources.getColor(R.color.colorAccent))
        indicatorView.setSliderWidth(resources.getDimension(R.dimen._5dp), resources.getDimension(R.dimen._17dp))
        indicatorView.setSliderHeight(resources.getDimension(R.dimen._5dp))
        indicatorView.setSlideMode(4)
        indicatorView.setIndicatorStyle(4)
        // Binds the indicator to the same pager, found again by its id in the dialog.
        indicatorView.setupWithViewPager(dialog.findViewById(R.id.pager_help))

        // Finds the dialog's own connect button, which is separate from the fragment's button with
        // the same id.
        dialog.findViewById<Button>(R.id.btn_connect).setOnClickListener {
            // Dismissed first, so the dialog closes whether or not any settings screen opens.
            dialog.dismiss()
            // When permissions still have to be requested this returns false, so no cast screen
            // opens on this tap; a later tap after the grant proceeds.
            if (requestWifiPermissions()) {
                // Try the standard cast screen, then the Samsung picker, then generic cast settings
                try {
                    startActivity(Intent("android.settings.WIFI_DISPLAY_SETTINGS"))
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                    // Each later intent is tried only if the one before it throws. The toast shows
                    // only when all three fail.
                    try {
                        startActivity(Intent("com.samsung.wfd.LAUNCH_WFD_PICKER_DLG"))
                    } catch (e1: Exception) {
                        try {
                            startActivity(Intent(Settings.ACTION_CAST_SETTINGS))
                        } catch (e2: Exception) {
                            Toast.makeText(activity, "Device not supported", Toast.LENGTH_LONG).show()
                        }
                    }
                }
            }
        }
        // Skips showing the dialog on an activity that is already finishing.
        if (!activity!!.isFinishing) dialog.show()
    }

    private fun buildWifiDialog() {
        val dialog = Dialog(requireActivity())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dilog_wifi)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.parseColor("#B9000000")))

        dialog.findViewById<Button>(R.id.btn_tunon).setOnClickListener {
            // From Android 10 the user switches Wi-Fi in the system panel. On older releases
            // WifiManager is asked to enable it directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                startActivity(Intent(Settings.Panel.ACTION_WIFI))
            } else {
                val ctx = requireActivity().applicationContext
                (ctx.getSystemService(Context.WIFI_SERVICE) as WifiManager).isWifiEnabled = true
            }
            // The dialog is dismissed on both branches.
            dialog.dismiss()
        }
        dialog.findViewById<Button>(R.id.btn_cancel)
            .setOnClickListener(DismissDialogListener(dialog))

        if (!activity!!.isFinishing) dialog.show()
    }

    /**
     * Returns true below Android 6 or when all three permissions are granted. Otherwise it
     * requests all three with request code 12 and returns false. Example: on Android 6+ with only
     * ACCESS_WIFI_STATE denied, needs becomes true, so the request is shown and the result is
     * false.
     */
    private fun requestWifiPermissions(): Boolean {
        var ok = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val needs = ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.CHANGE_WIFI_STATE) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_WIFI_STATE) != PackageManager.PERMISSION_GRANTED
            if (needs) {
                ActivityCompat.requestPermissions(
                    requireActivity(),
                    arrayOf(
                        Manifest.permission.CHANGE_WIFI_STATE,
                        Manifest.permission.ACCESS_WIFI_STATE,
                        Manifest.permission.ACCESS_NETWORK_STATE
                    ),
                    12
                )
                ok = false
            }
        }
        return ok
    }

    /**
     * Returns the enabled flag as reported at the moment of the call.
     */
    private fun isWifiEnabled(context: Context): Boolean {
        val manager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager?
        return manager!!.isWifiEnabled
    }
}
