/*
 * Shows one point on a map. The point comes from the "lat" and "lng" intent extras. The camera
 * centres on it and a marker with the icon_map image is drawn there. The map view must get
 * onCreate with the saved state before its map is used, so that call comes before any camera or
 * marker work. The resume, pause and destroy callbacks are then forwarded to the view.
 */
package com.ralletix.car.ui.carbookings.map

import android.graphics.BitmapFactory
import android.os.Bundle
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.ralletix.car.R
import com.ralletix.car.mvp.MVPBaseActivity
import kotlinx.android.synthetic.main.activity_map.*

class MapActivity : MVPBaseActivity<MapContract.View, MapPresenter>(), MapContract.View {

    // Set in onCreate from the map view, so using it before then throws.
    private lateinit var aMap: AMap

    override fun getLayout() = R.layout.activity_map

    override fun createPresenter() = MapPresenter()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText2("地图")
        // A missing extra defaults to 0.0, so with no extras the camera and marker sit at latitude
        // 0, longitude 0.
        val lat = intent.getDoubleExtra("lat", 0.0)
        val lng = intent.getDoubleExtra("lng", 0.0)
        val latLng = LatLng(lat, lng)
//        定位
        map.onCreate(savedInstanceState)
        // Builds the target with zoom 17, tilt 0 and bearing 0.
        val update = CameraUpdateFactory.newCameraPosition(CameraPosition(latLng, 17f, 0f, 0f))
        map.map.moveCamera(update)
        aMap = map.map
        aMap.mapType = AMap.MAP_TYPE_NORMAL
//      添加定位图标
        val options = MarkerOptions()
        options.position(latLng)
        options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(resources, R.mipmap.icon_map)))
        aMap.addMarker(options)
    }

    // The map view relies on these forwarded lifecycle calls, and onDestroy releases it along with
    // the activity.
    override fun onResume() {
        super.onResume()
        map.onResume()
    }

    override fun onPause() {
        super.onPause()
        map.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        map.onDestroy()
    }

}
