/*
 * Shows the available servers grouped by country, lets the user pick one, and returns the choice
 * to the caller as an "on" or "off" action with result code 100. On creation it asks the ad
 * manager for a location ad. Once onResult delivers one, leaving by back shows that ad before
 * finishing. buildGroups merges the fast server with LineData.lines, groups them by country, marks
 * the entry matching ConnectionTimer.currentServer, and places the fast server's group first so
 * that position 0 stands for that server. selectLine stores the pick in
 * ConnectionTimer.currentServer unless it is already current.
 */
package com.ex.ghost.delicate

import android.content.Intent
import android.os.Bundle
import androidx.databinding.BaseObservable
import app.ad.AdShowerBase
import app.ad.manager
import app.ui.base.BindingActivity
import common.ResultCallback
import com.drake.brv.item.ItemExpand
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.ghostlink.rocketspeed.R
import app.databinding.ActivityLinesBinding
import server.ConnectionTimer
import server.LineData
import server.Server
import server.fastServer
import server.isSameServer
import ext.resetView
import ext.setStatusBarLight

class LinesActivity : BindingActivity<ActivityLinesBinding>(R.layout.activity_lines), ResultCallback<Any?>,
    AdShowerBase.AdComponent {

    override val activity: BindingActivity<*> get() {
        return this
    }

    /**
     * Location ad delivered by onResult; while it is null, back navigation falls through to the
     * default behaviour.
     */
    private var pending: Any? = null

    /**
     * Stores the result, then asks the manager to remove this callback, so later back presses use
     * this stored value.
     */
    override fun onResult(location: Any?) {
        pending = location
        manager.removeLocationCallback(this)
    }

    /**
     * With a stored ad, finishing is deferred to the completion lambda passed to the manager, so
     * the activity closes only when that lambda runs.
     */
    override fun onBackPressed() {
        if (null != pending) {
            manager.showLocationAd(this, pending!!, {
                finish()
            })
        } else {
            super.onBackPressed()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        manager.requestLocationAd(this)
        setStatusBarLight(true)
        binding.titleBar.resetView()

        binding.backButton.setOnClickListener { _ -> onBackPressed() }

        binding.recyclerView.linear().setup {
            addType<GroupItem>(R.layout.item_line_group)
            addType<SubItem>(R.layout.item_line_sub)
            // Only one country group can be expanded at a time.
            singleExpandMode = true
            onFastClick(R.id.item_group_root) {
                // The first group is the fast server itself; the others expand to their lines.
                if (adapterPosition == 0) {
                    selectLine(fastServer)
                } else {
                    expandOrCollapse()
                }
            }
            onFastClick(R.id.item_sub_root) {
                val item = getModel<SubItem>()
                selectLine(item.profile)
            }
        }.models = buildGroups()

    }

    /**
     * Also removes the callback here, covering the case where no result arrived before the screen
     * closed.
     */
    override fun onDestroy() {
        super.onDestroy()
        manager.removeLocationCallback(this)
    }

    private fun buildGroups(): List<GroupItem> {
        val groups = arrayListOf<GroupItem>()
        // Buckets servers by country; HashMap iteration order is unspecified, so the groups after
        // the first have no fixed order.
        var map = hashMapOf<String, ArrayList<Server>>()
        (listOf(fastServer) + LineData.lines).forEach {
            var list = map.get(it.country)
            if (list == null) {
                list = arrayListOf()
                map.put(it.country, list)
            }
            list.add(it)
        }
        val current = ConnectionTimer.currentServer
        for ((key, value) in map) {
            val group = GroupItem(key)
            // The fast server's group gets order 0 and no children, because tapping the group
            // itself selects fastServer. It is marked when the current server matches fastServer.
            if (key == fastServer.country) {
                group.order = 0
                group.hasSelectedChild = isSameServer(current, fastServer)
            } else {
                // Set when any child matches the current server, so the group header can show the
                // selection while collapsed.
                var hadCheck = false
                val list = value.map {
                    val ret = SubItem(it)
                    ret.selected = isSameServer(it, current)
                    if (ret.selected) {
                        hadCheck = true
                    }
                    ret
                }
                group.children = list
                group.hasSelectedChild = hadCheck
            }
            groups.add(group)
        }
        // sortedWith is stable: order 0 puts the fast server's group on top, and the order-1
        // groups keep map order. The click handler's adapterPosition == 0 check depends on this.
        return groups.sortedWith(OrderComparator())
    }

    /**
     * Header row for one country; getItemSublist hands its children to the adapter as the
     * expandable rows.
     */
    class GroupItem(val name: String) : BaseObservable(), ItemExpand {
        var order = 1
        override var itemExpand = false
            set(isChecked) {
                field = isChecked
            }
        var children: List<Any?>? = null
            set(children) {
                field = children
            }

        /**
         * notifyChange refreshes data-bound views whenever the flag is assigned.
         */
        var hasSelectedChild = false
            set(e) {
                field = e
                notifyChange()
            }

        override fun getItemSublist(): List<Any?>? {
            return children
        }

    }

    /**
     * One selectable server row; on click its profile is passed to selectLine.
     */
    class SubItem(val profile: Server) : BaseObservable() {

        var selected = false
            set(e) {
                field = e
                notifyChange()
            }
    }


    private class OrderComparator : Comparator<GroupItem> {
        override fun compare(o1: GroupItem, o2: GroupItem): Int {
            return o1.order.compareTo(o2.order)
        }
    }

    /**
     * For the same server while idle, it returns "on" and leaves currentServer unchanged.
     * Otherwise currentServer becomes profile, and the action is "on" if idle or "off" if
     * connected. Example: tapping the current server while connected goes to the else branch and
     * yields "off".
     */
    private fun selectLine(profile: Server) {
        // Only Connected counts as connected here; Connecting is handled like idle, unlike
        // ConnectionState.isActive.
        val connected = ConnectionTimer.state == ConnectionState.Connected
        // "on" asks the caller to connect, "off" to drop the running connection first.
        if (isSameServer(profile, ConnectionTimer.currentServer) && !connected) {
            val intent = Intent()
            intent.putExtra("action", "on")
            setResult(100, intent)
            finish()
        } else {
            ConnectionTimer.currentServer = profile
            if (!connected) {
                val intent1 = Intent()
                intent1.putExtra("action", "on")
                setResult(100, intent1)
            } else {
                val intent2 = Intent()
                intent2.putExtra("action", "off")
                setResult(100, intent2)
            }
            finish()
        }


    }
}
