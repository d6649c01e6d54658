/*
 * Lets the user pick one of four camouflage icons, shown as cards, and shows a notification-info
 * switch. onCreate checks that each required view exists and builds the binding. It then loads the
 * stored choice from AppState before the first updateIconViews call. Each card click stores that
 * card's tagged IconCamoflage and rebinds every card, so only the match is highlighted.
 */
package com.lanvazo.lock.applockerpro.ui.activitys.iconCamouflage

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.children
import androidx.viewbinding.ViewBindings
import com.lanvazo.lock.applockerpro.models.IconCamoflage
import com.lanvazo.lock.applockerpro.ui.activitys.BaseActivity
import com.lanvazo.lock.applockerpro.utils.MSettings
import com.cylanex.sharedPreferences.Settings
import com.google.android.material.appbar.AppBarLayout
import com.lock.app.pro.applockerpro.webmob.R
import icon.camouflage.CamouflageClickListener
import state.AppState
import databinding.ActivityIconCamoflageBinding

class IconCamouflageActivity : BaseActivity(), View.OnClickListener {
    companion object {
        /**
         * Order matters: the Nth ConstraintLayout child of iconsParent is bound to the Nth entry,
         * so more than four such children would make updateIconViews throw
         * IndexOutOfBoundsException.
         */
        @JvmField
        val camouflageList = arrayListOf<IconCamoflage>(
            IconCamoflage.Default,
            IconCamoflage.Compass,
            IconCamoflage.Calculator,
            IconCamoflage.Note)
    }
    lateinit var binding: ActivityIconCamoflageBinding
    /**
     * Replaced in onCreate only when the stored icon type matches an IconCamoflage value;
     * otherwise stays Default.
     */
    var selectedCamouflage: IconCamoflage = IconCamoflage.Default

    /**
     * Rebinds every card on each call: listener, label, icon, tag and background. Selecting
     * Compass gives the second card bg_adv_selected and the other three bg_adv.
     */
    fun updateIconViews() {
        // Only ConstraintLayout children are icon cards; other children are skipped without advancing the index
        var index = 0
        for (view in binding.iconsParent.children) {
            if(view is ConstraintLayout) {
                view.setOnClickListener(this)
                view.findViewById<TextView>(R.id.app_name).setText(camouflageList[index].gteName())
                view.findViewById<ImageView>(R.id.icon).setImageResource(camouflageList[index].gteIcon())
                // onClick reads this tag back, so it is what links a tapped card to its
                // IconCamoflage.
                view.tag = camouflageList[index]

                if(camouflageList[index].type==selectedCamouflage?.type)
                {
                    view.setBackgroundResource(R.drawable.bg_adv_selected)
                }
                else
                {
                    view.setBackgroundResource(R.drawable.bg_adv)
                }
                index++
            }
        }
    }
    override fun onClick(v: View?) {
        // A null view, or one without an IconCamoflage tag, changes nothing.
        if(v?.tag is IconCamoflage)
        {
            selectedCamouflage = v.tag as IconCamoflage
            updateIconViews()
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_icon_camoflage, null, false)
        // Looks up a required child of the layout, failing with its resource name when it is absent
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        // Lookups whose result is dropped still throw if the id is missing, so a layout lacking
        // any card fails at startup.
        requireChild<AppBarLayout>(R.id.app_bar)
        requireChild<ConstraintLayout>(R.id.calculator_app)
        requireChild<ConstraintLayout>(R.id.compass_app)
        requireChild<ConstraintLayout>(R.id.default_app)
        requireChild<Guideline>(R.id.guidelineVCenter)
        val iconsParent = requireChild<ConstraintLayout>(R.id.icons_parent)
        requireChild<ConstraintLayout>(R.id.notes_app)
        val notifSwitch = requireChild<SwitchCompat>(R.id.notif_switch)
        val saveBtn = requireChild<Button>(R.id.save_btn)
        val toolbar = requireChild<Toolbar>(R.id.toolbar)
        binding = ActivityIconCamoflageBinding(view as ConstraintLayout, iconsParent, notifSwitch, saveBtn, toolbar)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        binding.toolbar.setNavigationOnClickListener(CamouflageClickListener(this, 0))

        // A null lockSettings also passes this test, but then no type matches and Default is kept.
        if(AppState.lockSettings?.selectedAppIcon != -1) {
            val selectedCamouflage =IconCamoflage.values().firstOrNull { AppState.lockSettings?.selectedAppIcon == it.type }
            if(selectedCamouflage != null)
                this.selectedCamouflage = selectedCamouflage
        }
        // Runs after the stored choice is applied, so the first highlight reflects it.
        updateIconViews()

        // True only when lockSettings is present and the stored value is 1; a missing setting
        // reads as 0, so the switch stays off.
        var notificationInfoOn = AppState.lockSettings?.run { Settings.getSetting(MSettings.KEYS.CHANGE_NOTIFICATION_INFO.key(), 0, context) == 1 } == true
        binding.notifSwitch.isChecked = notificationInfoOn

        binding.saveBtn.setOnClickListener(CamouflageClickListener(this, 1))
    }
}
