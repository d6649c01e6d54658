/*
 * Shows an application list in a RecyclerView fed by AppListViewModel's apps LiveData, with sticky
 * headers, and takes filter and search requests over EventBus. The binding exists from
 * onCreateView to onDestroyView. EventBus delivery runs only between onStart and onStop, which
 * falls inside that span, so the handlers find a live binding. A query event searches allApps by
 * name and writes the matches into apps, and the observer then forwards them to the adapter.
 */
package com.lanvazo.lock.applockerpro.ui.activitys.mainActivity.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanvazo.lock.applockerpro.models.Application
import com.lanvazo.lock.applockerpro.ui.activitys.mainActivity.home.HomeViewModel.FilterType
import app.ui.listeners.VisibilityChangedEvent
import app.applist.AppListAdapter
import app.applist.StickyHeaderDecoration
import app.applist.FilterHolder
import app.applist.QueryHolder
import app.applist.AppsChangedEvent
import app.applist.AppListViewModel
import app.applist.AppListViewModelFactory
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import databinding.FragmentMainBinding

class HomeFragment : Fragment() {
    private var _binding: FragmentMainBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!
    private var viewModel: AppListViewModel? = null
    private var filterType = FilterType.AllApps
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val factory = AppListViewModelFactory(requireContext())
        viewModel = ViewModelProvider(this, factory).get(AppListViewModel::class.java)
        _binding = FragmentMainBinding.inflate(inflater, container, false)
        val root: View = binding.root
        // Starts empty; the apps observer fills it through updateList.
        var adapter = AppListAdapter(ArrayList<Application>())
        binding.appList.adapter = adapter
        binding.appList.layoutManager = LinearLayoutManager(requireContext())

        // The lambda gets an item position, which it casts to Int, and reports whether the item at
        // that position is a header.
        binding.appList.addItemDecoration(
            StickyHeaderDecoration(
                binding.appList
            ) {
                (adapter.apps[it as Int] as Application).isHeader
            }
        )
        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed, not when the
        // fragment is.
        viewModel?.apps?.observe(viewLifecycleOwner) {
            adapter.updateList(it)
        }
        return root
    }
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: AppsChangedEvent) {
        // Rebinds all rows without replacing the list.
        binding.appList.adapter?.notifyDataSetChanged()
    }
    override fun onPause() {
        super.onPause()
        EventBus.getDefault().post(VisibilityChangedEvent(visible = false))
    }
    override fun onResume() {
        super.onResume()
        EventBus.getDefault().post(VisibilityChangedEvent(visible = true))
    }
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }
    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: FilterHolder) {
        // Kept so the query handler knows whether a reset to AllApps is needed.
        filterType = event.filter
        viewModel?.applyFilter(filterType)
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: QueryHolder) {
        // Name and query are both lowercased, so "cam" matches "Camera".
        val query = event.text.lowercase()
        if(query.isNotEmpty()) {
            // The search covers allApps whatever the filter was, and the filter is first reset to
            // AllApps.
            if(filterType != FilterType.AllApps)
            {
                filterType = FilterType.AllApps
                viewModel?.applyFilter(FilterType.AllApps)
            }
            viewModel?.apply {
                var list = ArrayList<Application>()
                allApps.forEach {
                    if (it.getName(context).lowercase().contains(query))
                        list.add(it)
                }
                // Writing value directly needs the main thread, which ThreadMode.MAIN provides.
                apps.value = list
            }
        }
        else {
            // Clearing the query restores the full list.
            filterType = FilterType.AllApps
            viewModel?.applyFilter(FilterType.AllApps)
        }
    }
}
