/*
 * Builds a four-column grid of services and a strip of advert images from the service hall already
 * held in UserInfoManager; the fragment fetches nothing itself. setupContentContainer rebuilds
 * both when the view is created and again each time the fragment is shown, so a hall stored while
 * it was hidden appears. Each grid cell sends its tap to openService, which picks a screen by the
 * service's type string; each advert image sends its tap to openAdvert.
 */
package com.ralletix.car.ui.servicehome

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.ralletix.car.R
import com.ralletix.car.bean.ServiceHallBean
import com.ralletix.car.bean.UserInfoManager
import com.ralletix.car.mvp.BaseFragment
import com.ralletix.car.ui.ActivityLauncher
import com.ralletix.car.util.ImageLoader
import kotlinx.android.synthetic.main.fragment_service_home.*

/**
 * 服务大厅：展示 UserInfoManager 中的服务与广告，点击服务打开对应页面。
 */
class ServiceHomeFragment : BaseFragment() {

    // The service type codes, compared as strings in openService; a type outside "1" to "6"
    // matches no branch, so tapping it does nothing.
    companion object {
        const val TYPE_WEB = "1"
        const val TYPE_LOAN_APPLY = "2"
        const val TYPE_WISHLIST = "3"
        const val TYPE_NEIGHBORING = "4"
        const val TYPE_VIOLATION = "5"
        const val TYPE_MODULE = "6"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_service_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rvServices.layoutManager = GridLayoutManager(context, 4)
        setupContentContainer()
    }

    // onHiddenChanged fires when a transaction shows or hides this fragment, so showing it again
    // repaints from whatever hall UserInfoManager holds at that moment.
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            setupContentContainer()
        }
    }

    /**
     * Shows the hall held in UserInfoManager; with none held yet the empty hint shows.
     */
    fun setupContentContainer() {
        // This can run from onHiddenChanged before the view exists; the synthetic view properties
        // below need the fragment's view, so the method stops here.
        if (view == null) {
            return
        }
        val hall = UserInfoManager.getInstance().serviceHallBean
        // A missing hall, or a hall with no services, counts as an empty list, so the empty hint
        // shows and the grid gets zero items.
        val services = hall?.services ?: emptyList<ServiceHallBean.ServicesBean>()
        tvServiceEmpty.visibility = if (services.isEmpty()) View.VISIBLE else View.GONE
        // A new adapter over the current list replaces the old one on every call; context!! throws
        // if the fragment is not attached.
        rvServices.adapter = ServiceAdapter(context!!, services)
        // Cleared first so repeated calls do not stack a second copy of every advert.
        llAdvertis.removeAllViews()
        for (advert in hall?.advertis ?: emptyList<ServiceHallBean.AdvertisBean>()) {
            // The image is inflated with llAdvertis as parent, so it takes that container's layout
            // params, but is not attached; addView below attaches it.
            val image = LayoutInflater.from(context).inflate(R.layout.item_service_advert, llAdvertis, false) as ImageView
            ImageLoader.loadPlaceholderUrl(context, image, advert.img)
            image.setOnClickListener { openAdvert(context!!, advert) }
            llAdvertis.addView(image)
        }
    }

    /**
     * Type "2" opens car details; otherwise a non-empty href opens a web page.
     */
    private fun openAdvert(context: Context, advert: ServiceHallBean.AdvertisBean) {
        // Type "2" with an empty carStylingId falls through to the href branch; with neither set,
        // the tap does nothing.
        if ("2" == advert.type && !advert.carStylingId.isNullOrEmpty()) {
            ActivityLauncher.openCarDetails(context, advert.carStylingId)
        } else if (!advert.href.isNullOrEmpty()) {
            ActivityLauncher.openWebPage(context, advert.href, 1, null, advert.shareable, advert.shareLogo, advert.shareTitle, advert.shareIntro)
        }
    }

    /**
     * Opens the screen a service stands for; the loan application and the wish list need a signed-in user.
     */
    private fun openService(service: ServiceHallBean.ServicesBean) {
        when (service.type) {
            TYPE_WEB -> if (!service.href.isNullOrEmpty()) {
                ActivityLauncher.openWebPage(context, service.href, 0, service.name, false, null, null, null)
            }
            // The loan application and the wish list open only when login(context) returns true.
            TYPE_LOAN_APPLY -> if (UserInfoManager.getInstance().login(context)) {
                ActivityLauncher.openLoanApply(context)
            }
            TYPE_WISHLIST -> if (UserInfoManager.getInstance().login(context)) {
                ActivityLauncher.openWishlist(context)
            }
            TYPE_NEIGHBORING -> ActivityLauncher.openNeighboringCity(context)
            TYPE_VIOLATION -> ActivityLauncher.openIllegalQueryForResult(activity, 1)
            TYPE_MODULE -> ActivityLauncher.openCitySuv(context, service.id, service.name)
        }
    }

    // The adapter is an inner class so its click handler can call the fragment's openService.
    inner class ServiceAdapter(private val context: Context, private val services: List<ServiceHallBean.ServicesBean>) : RecyclerView.Adapter<ServiceAdapter.Holder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            return Holder(LayoutInflater.from(context).inflate(R.layout.item_service, parent, false))
        }

        override fun getItemCount(): Int = services.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val service = services[position]
            holder.name.text = service.name
            if (!service.icon.isNullOrEmpty()) {
                ImageLoader.loadUrlImage(context, holder.icon, service.icon)
            }
            // The listener is set again on every bind, so a recycled holder opens the service now
            // in its row.
            holder.itemView.setOnClickListener { openService(service) }
        }

        inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val icon: ImageView = itemView.findViewById(R.id.ivServiceIcon)
            val name: TextView = itemView.findViewById(R.id.tvServiceName)
        }
    }
}
