package com.bribemex.wcsc.ui.activity

import com.bribemex.wcsc.presenter.ResourceDetailPresenter

/**
 * Each call creates a new presenter instance.
 */
internal val PresenterFactory: () -> ResourceDetailPresenter = { ResourceDetailPresenter() }
