/*
 * Runs PayRechargeRepository and WxPayRepository against the server from StandInServer.get(). Each
 * test that needs a user logs in its own phone number. Purchase tests create an order and then pay
 * it with coins, and check the server's pay records directly through server.pay. One test checks
 * that a coin payment without enough coins is refused with the server's message and grants no
 * membership. Another checks that the WeChat unified order answers FAIL with no prepay id.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.bribemex.wcsc.StandInServer;
import com.bribemex.wcsc.base.menum.CoinTypeEnum;
import com.bribemex.wcsc.base.menum.ResourceTypeEnum;
import com.bribemex.wcsc.http.exception.ApiResultFailException;
import com.bribemex.wcsc.http.request.WxPayOrderReq;
import com.bribemex.wcsc.http.response.WxPayOrderRes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;
import server.User;

/**
 * Pay and recharge through the app's repositories against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class PayRechargeRepositoryTest {

    private final StubServer server = StandInServer.get();
    private final PayRechargeRepository repository = PayRechargeRepository.INSTANCE;

    @Test
    public void rechargeListsLoad() {
        // blockingFirst waits for the first emitted list. The checks need only a positive price,
        // positive member days and non-empty lists, not fixed values.
        assertTrue(repository.getGoldRecharge().blockingFirst().get(0).getPrice().getAndroidRmb() > 0);
        assertTrue(repository.getMemberCard().blockingFirst().get(0).getMemberDays() > 0);
        assertFalse(repository.getSilverRecharge().blockingFirst().isEmpty());
        assertFalse(repository.getGroupTeam().blockingFirst().isEmpty());
    }

    @Test
    public void orderPaidWithCoinsBuysTheContent() {
        User user = StandInServer.logIn("13800009001");
        // Content 104 is sold for gold coins.
        int id = 104;
        // The price is read from the server's own content record (price.goldCoin), so the test
        // follows whatever content 104 costs.
        int price = server.content.content(id).getAsJsonObject("price").get("goldCoin").getAsInt();
        // The user gets the price plus 5 coins, so a successful purchase should leave exactly 5.
        server.pay.addGoldCoinsForTest(user.uid, price + 5);

        // coinBuy needs the order id that createOrder returns, so the order must be created before
        // it is paid.
        String orderId = repository.createOrder(CoinTypeEnum.GOLD_COIN, 1, id, price, ResourceTypeEnum.CONTENT)
                .blockingFirst();
        assertTrue(repository.coinBuy(CoinTypeEnum.GOLD_COIN, orderId, price).blockingFirst());

        assertTrue(server.pay.hasBought(user.uid, "CONTENT", id));
        assertEquals(5, server.pay.goldCoins(user.uid));
    }

    @Test
    public void coinPaymentWithTooFewCoinsFails() {
        User user = StandInServer.logIn("13800009002");
        // A member card costs gold coins, and a new user has none.
        int price = repository.getMemberCard().blockingFirst().get(0).getPrice().getGoldCoin();
        int cardId = repository.getMemberCard().blockingFirst().get(0).getId();
        String orderId = repository.createOrder(CoinTypeEnum.GOLD_COIN, 1, cardId, price, ResourceTypeEnum.MEMBER_CARD)
                .blockingFirst();
        // fail() throws an AssertionError, which the ApiResultFailException catch does not catch.
        // A payment that goes through therefore fails the test.
        try {
            repository.coinBuy(CoinTypeEnum.GOLD_COIN, orderId, price).blockingFirst();
            fail("paid without coins");
        } catch (ApiResultFailException e) {
            assertEquals("金币余额不足，请先充值", e.getMessage());
        }
        // A zero invalid time shows that the refused payment recorded no membership for the user.
        assertEquals(0, server.pay.memberInvalidTime(user.uid));
    }

    @Test
    public void weChatUnifiedOrderNeverAnswersAPrepayId() {
        StandInServer.logIn("13800009003");
        int price = repository.getGoldRecharge().blockingFirst().get(0).getPrice().getAndroidRmb();
        int goodsId = repository.getGoldRecharge().blockingFirst().get(0).getId();
        String orderId = repository.createOrder(CoinTypeEnum.RMB, 1, goodsId, price, ResourceTypeEnum.GOLD_COIN)
                .blockingFirst();

        // The notify URL is built from HttpBaseUrlConfig's API base URL plus the callback path.
        // The test checks only the result code and the prepay id of the answer.
        WxPayOrderRes res = WxPayRepository.INSTANCE.order(new WxPayOrderReq("app", "mch", "购买金币", orderId, price,
                HttpBaseUrlConfig.Companion.getApiWcscBaseUrl() + "app/v1/payment/wxpay/callback", null, null,
                "127.0.0.1", "APP")).blockingFirst();

        assertEquals("FAIL", res.getResultCode());
        assertNull(res.getPrepayID());
    }
}
