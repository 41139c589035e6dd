/*
 * Shows a trip's activity locations and the device position as markers on a Google map. onCreate
 * reads the trip as JSON from stored params, takes the last known device position and requests the
 * map asynchronously. onMapReady then places the markers, but only if both location permissions
 * are granted. putPositionMap and centerMap share the two marker fields: once a device marker and
 * an activity marker both exist, the camera fits both. Later location fixes either recenter the
 * camera on a large move or refit it to the markers.
 */
package com.belbefen.flota.view.trip

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import androidx.core.app.ActivityCompat
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.belbefen.flota.R
import com.belbefen.flota.business.IParamsBusiness
import com.belbefen.flota.databinding.MapDriverBinding
import com.belbefen.flota.dto.trip.DtoViaje
import com.belbefen.flota.view.BaseToolbarActivity
import com.belbefen.flota.view.adapter.TripAdapter
import com.midanex.commonlib.utils.GeoUtils
import com.midanex.commonlib.utils.ParseResponse
import org.koin.android.ext.android.inject

class MapDriverActivity : BaseToolbarActivity(), OnMapReadyCallback {

    private val paramBusiness: IParamsBusiness by inject()
    private lateinit var binding: MapDriverBinding
    private lateinit var mapFragment: SupportMapFragment
    private var globalMap: GoogleMap? = null
    /**
     * Device marker. It is set only from the last known position in onMapReady and is not moved by
     * later fixes.
     */
    private var markerCurrentPosition: Marker? = null
    /**
     * Holds only the most recently added activity marker, so centering fits the last activity that
     * has coordinates.
     */
    private var markerCurrentWarehousePosition: Marker? = null
    /**
     * Anchor for the movement check. It is replaced only when a fix moves more than 40 from it, so
     * small drifts are measured against the old anchor.
     */
    private var lastDevicePosition: Location? = null
    /**
     * Zoom used only when the camera follows a large move.
     */
    private val mapZoom = 7.0f
    private lateinit var viaje: DtoViaje

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MapDriverBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Must succeed before onMapReady, which iterates viaje.actividades on this lateinit field.
        viaje = ParseResponse.JSONToObject(paramBusiness.getParams(TripAdapter::class.simpleName ?: ""), DtoViaje::class.java)
        lastDevicePosition = GeoUtils.getLastPosition(this)
        mapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        mapFragment.getMapAsync(this)

        manageToolbar()
    }

    /**
     * When currentPosition is true, adds a default-coloured device marker; when false, adds a blue
     * activity marker. Centering waits until both kinds exist.
     */
    private fun putPositionMap(latidude: Double, longitude: Double, currentPosition: Boolean) {
        val options = MarkerOptions()
        options.position(LatLng(latidude, longitude))

        // onMapReady adds activities before the device marker, so markerCurrentPosition is still
        // null during those calls and nothing is removed then.
        if (!currentPosition) {
            if (markerCurrentPosition != null)
                markerCurrentPosition!!.remove()
            options.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE))
        }

        if (currentPosition) {
            markerCurrentPosition = globalMap?.addMarker(options)
        } else {
            markerCurrentWarehousePosition = globalMap?.addMarker(options)
        }


        if (markerCurrentPosition != null && markerCurrentWarehousePosition != null)
            centerMap()
    }

    private fun centerMap() {
        if (this.markerCurrentWarehousePosition == null) return
        // Returns when the activity marker has no position.
        val position = this.markerCurrentWarehousePosition?.position ?: return
        val builder = LatLngBounds.Builder()
        builder.include(position)
        if (markerCurrentPosition != null) {
            builder.include(markerCurrentPosition!!.position)
            val bounds = builder.build()
            // The bounds are padded by 50 pixels on every side, so markers are not drawn at the
            // edge.
            val padding = 50
            val cu = CameraUpdateFactory.newLatLngBounds(bounds, padding)
            // Bounds updates can fail if the map has no size yet. The error is printed and the
            // camera stays where it is.
            try {
                globalMap?.animateCamera(cu)
            } catch (e: Exception) {
                println(e)
            }
        }
    }

    @SuppressLint("MissingPermission")
    override fun onMapReady(map: GoogleMap) {
        this.globalMap = map
        // If either location permission is missing, the method returns with no markers and no
        // location listener.
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED ||
            ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        )
            return
        map.isMyLocationEnabled = true

        viaje.actividades.forEach{activity->
            val latitud = activity.latitud
            val longitud = activity.longitud

            // Activities lacking either coordinate get no marker.
            if (latitud != null && longitud != null)
                putPositionMap(latitud, longitud, false)
        }

        lastDevicePosition?.let {
            putPositionMap(it.latitude, it.longitude, true)
        }

        // With no anchor, the distance is 0.0 but the null check still moves the camera. Example:
        // the first fix recenters at zoom 7 and becomes the anchor, and a later fix within 40 of
        // it only refits the bounds.
        map.setOnMyLocationChangeListener { firstLocation ->
            val distance = lastDevicePosition?.let {
                GeoUtils.getDistance(
                    firstLocation.latitude,
                    firstLocation.longitude,
                    it.latitude,
                    it.longitude
                )
            } ?: 0.0
            if (distance > 40 || lastDevicePosition == null) {
                val cameraPosition = CameraPosition.Builder()
                    .target(
                        LatLng(
                            firstLocation.latitude,
                            firstLocation.longitude
                        )
                    )
                    .zoom(mapZoom)
                    .bearing(firstLocation.bearing)
                    .build()
                globalMap?.animateCamera(
                    CameraUpdateFactory
                        .newCameraPosition(cameraPosition)
                )
                lastDevicePosition = firstLocation
                return@setOnMyLocationChangeListener
            }
            centerMap()
        }

    }
}
