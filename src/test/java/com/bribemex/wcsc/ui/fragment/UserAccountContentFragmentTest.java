/*
 * Robolectric tests of a GOLD_COIN UserAccountContentFragment whose view is detached and
 * reattached while the fragment itself stays in the FragmentManager. setUp logs in through
 * StandInServer and sends both RxJava's global error handler and EventBus subscriber exceptions
 * into the failures list. It then adds the page with commitNow, and each test ends by asserting
 * that this list is empty. tearDown unregisters from EventBus and resets RxJavaPlugins so the
 * error handler does not carry over into other tests.
 */
package com.bribemex.wcsc.ui.fragment;

import static com.bribemex.wcsc.ui.activity.Rows.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bribemex.wcsc.Await;
import com.bribemex.wcsc.R;
import com.bribemex.wcsc.StandInServer;
import com.bribemex.wcsc.base.menum.UserAccountContentTypeEnum;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import unnamed.PaySuccessEvent;

/**
 * A goods page of the account screen, whose view goes and comes back while the page lives on (a
 * pager, a back-stack return).
 */
@RunWith(RobolectricTestRunner.class)
public class UserAccountContentFragmentTest {

    private ActivityController<FragmentActivity> controller;
    private FragmentManager manager;
    private UserAccountContentFragment page;
    /**
     * Collects errors from two sources, RxJava's plugin error handler and EventBus
     * SubscriberExceptionEvent; the tests compare it with an empty list so the failure message
     * shows every error caught.
     */
    private final List<Throwable> failures = new ArrayList<>();

    @Before
    public void setUp() {
        StandInServer.logIn("13800130001");
        RxJavaPlugins.setErrorHandler(failures::add);
        // Registering lets EventBus hand SubscriberExceptionEvent to onSubscriberException, so an
        // exception thrown by the fragment's own PaySuccessEvent subscriber is recorded in
        // failures.
        EventBus.getDefault().register(this);
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        manager = controller.get().getSupportFragmentManager();
        page = UserAccountContentFragment.Companion.newInstance(UserAccountContentTypeEnum.GOLD_COIN, true);
        manager.beginTransaction().add(android.R.id.content, page).commitNow();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        Await.quiet();
        controller.pause().stop().destroy();
        RxJavaPlugins.reset();
    }

    @Subscribe
    public void onSubscriberException(SubscriberExceptionEvent event) {
        failures.add(event.throwable);
    }

    /**
     * Counts items through the adapter of the RecyclerView found under rv_list; a list with no
     * adapter yet counts as 0, so waits on goods() > 0 stay false until data is bound.
     */
    private int goods() {
        RecyclerView list = find(page.getView().findViewById(R.id.rv_list), RecyclerView.class);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void aPaymentWhileTheViewIsGoneWaitsForTheNewView() {
        // The first load counts as finished only when the loading view is hidden and at least one
        // item is bound.
        Await.until(() -> page.getView().findViewById(R.id.cv_loadingView).getVisibility() == View.GONE && goods() > 0);

        // Detach destroys the fragment's view but keeps the fragment, so the PaySuccessEvent
        // posted next reaches a page with no view; attach then builds a new view, which must again
        // finish loading and show goods.
        manager.beginTransaction().detach(page).commitNow();
        EventBus.getDefault().post(new PaySuccessEvent("WC1"));
        manager.beginTransaction().attach(page).commitNow();

        Await.until(() -> page.getView().findViewById(R.id.cv_loadingView).getVisibility() == View.GONE && goods() > 0);
        assertEquals(new ArrayList<Throwable>(), failures);
    }

    @Test
    public void goodsThatArriveAfterTheViewIsGoneAreDropped() {
        // The page is detached straight after setUp, so its first goods request can answer only
        // after the view is gone; the test expects no error from RxJava or EventBus when that
        // happens.
        manager.beginTransaction().detach(page).commitNow();
        Await.quiet();
        assertEquals(new ArrayList<Throwable>(), failures);
    }
}
