/*
 * Attaches a layout manager and an adapter to a RecyclerView in one call, either as a linear list
 * with a chosen orientation or as a grid whose span count defaults to three.
 */
package com.garvolix.seekliving.moguding_3_0.utils

import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

object BasicAdapterHelper {


    //创建默认的线性LayoutManager
    @JvmOverloads
    fun initRecyclerView(context: Context, rv: RecyclerView?, orientation: Int = LinearLayoutManager.VERTICAL, adapter: RecyclerView.Adapter<*>) {
        val manager = LinearLayoutManager(context)
        manager.orientation = orientation
        // If the view is null, both assignments are skipped and the new manager is simply dropped.
        rv?.layoutManager = manager
        rv?.adapter = adapter

    }

    //创建网格LayoutManager
    fun initGridRecyclerView(context: Context, rv: RecyclerView?, spanCount: Int = 3, adapter: RecyclerView.Adapter<*>) {
        // With the default spanCount of 3, seven items fill two full rows plus one item.
        val manager = GridLayoutManager(context, spanCount)
        rv?.layoutManager = manager
        rv?.adapter = adapter
    }

}
