/*
 * Pairs a page number with the data loaded for that page.
 */
package com.dorronor.waimaibiz.model

data class PageData<T>(
        //当前页数
        val page: Int,
        //列表数据
        val data: T
)
