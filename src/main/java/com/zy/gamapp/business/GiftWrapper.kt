/*
 * Wraps a single GiftListBean in a data class of its own.
 */
package com.zy.gamapp.business

import com.zy.gamapp.model.responseBean.GiftListBean

data class GiftWrapper(val gift: GiftListBean)
