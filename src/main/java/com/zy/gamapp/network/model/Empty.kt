package com.zy.gamapp.network.model

/**
 * 无数据的响应体：接口只回 resultCode/resultInfo 时作为类型参数使用
 */
class Empty : java.io.Serializable
