/*
 * Supplies a new, empty mutable list of fragments on every call.
 */
package com.bribemex.wcsc.ui.activity

import com.bribemex.wcsc.ui.base.WcscBaseFragment

internal val FragmentListFactory: () -> ArrayList<WcscBaseFragment> = { arrayListOf() }
