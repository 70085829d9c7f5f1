package unnamed

import com.bribemex.wcsc.base.bean.BuyPriceInfo
import com.bribemex.wcsc.base.bean.GoldRechargeInfo
import com.bribemex.wcsc.base.bean.GroupTeamInfo
import com.bribemex.wcsc.base.bean.MemberCardInfo
import com.bribemex.wcsc.base.bean.ResourceInfo
import com.bribemex.wcsc.base.bean.SilverRechargeInfo
import com.bribemex.wcsc.base.exception.EmptyDataException
import com.bribemex.wcsc.base.menum.CoinTypeEnum
import com.bribemex.wcsc.base.menum.ResourceTypeEnum
import com.bribemex.wcsc.http.exception.ApiResultFailException
import com.bribemex.wcsc.http.request.CoinPayReq
import com.bribemex.wcsc.http.request.CreateOrderReq
import com.bribemex.wcsc.http.request.GiveFriendReq
import com.bribemex.wcsc.http.request.GoodsReq
import com.bribemex.wcsc.http.response.PurchasedTypesRes
import com.bribemex.wcsc.http.response.base.BaseResponse
import com.bribemex.wcsc.http.response.base.CommonListResponse
import com.bribemex.wcsc.http.response.base.CommonResponse
import com.bribemex.wcsc.http.response.base.ListWithTotalWrap
import io.reactivex.Observable

/**
 * 充值与支付: the goods of the coin account (gold recharge packs, member cards, silver coin packs,
 * exclusive group renewals), orders, and paying an order from the coin balance.
 */
object PayRechargeRepository {

    private val goldSilverCoinApi by lazy { RetrofitManager.create(GoldSilverCoinApi::class.java) }
    private val memberCardApi by lazy { RetrofitManager.create(MemberCardApi::class.java) }
    private val groupTeamApi by lazy { RetrofitManager.create(GroupTeamApi::class.java) }
    private val payApi by lazy { RetrofitManager.create(PayApi::class.java) }
    private val priceApi by lazy { RetrofitManager.create(PriceApi::class.java) }

    /**
     * 金币充值套餐 (priced in RMB)
     */
    fun getGoldRecharge(): Observable<List<GoldRechargeInfo>> =
            goldSilverCoinApi.getGoldRechargeList().map { listData(it) }

    /**
     * 会员卡 (priced in gold coins)
     */
    fun getMemberCard(): Observable<List<MemberCardInfo>> = memberCardApi.getMemberCardList().map { listData(it) }

    /**
     * 银币套餐 (priced in gold coins)
     */
    fun getSilverRecharge(): Observable<List<SilverRechargeInfo>> =
            goldSilverCoinApi.getSilverRechargeList().map { listData(it) }

    /**
     * 专属群组续费 (priced in silver or gold coins)
     */
    fun getGroupTeam(): Observable<List<GroupTeamInfo>> = groupTeamApi.getGroupTeamList().map { listData(it) }

    /**
     * 创建订单: num of the good goodsType/goodsId at unitPrice each, to be paid in coinType.
     * Emits the order id.
     */
    fun createOrder(coinType: CoinTypeEnum, num: Int, goodsId: Int, unitPrice: Int,
                    goodsType: ResourceTypeEnum): Observable<String> =
            payApi.createOrder(CreateOrderReq(goodsType, goodsId, num, unitPrice, coinType)).map {
                checkSuccess(it)
                it.data ?: throw EmptyDataException("no order id")
            }

    /**
     * 金币/银币支付: pays the order from the coin balance; amount is the order's total. Fails with
     * the server's message when the balance is too low.
     */
    fun coinBuy(coinType: CoinTypeEnum, orderId: String, amount: Int): Observable<Boolean> =
            payApi.coinPay(CoinPayReq(coinType, orderId, amount)).map {
                checkSuccess(it)
                true
            }

    /**
     * 已购筛选: the goods types and the pay types the purchased list can be filtered by.
     */
    fun getPurchasedTypes(): Observable<PurchasedTypesRes> = payApi.getPurchasedTypes().map { data(it) }

    /**
     * 已购列表: one page (from 1) of the user's purchases, newest first; a null filter is all.
     */
    fun getPurchasedList(goodsType: String?, payType: String?, payTypeId: Int?, pageNo: Int,
                         pageSize: Int): Observable<ListWithTotalWrap<ResourceInfo>> =
            payApi.getPurchasedList(goodsType, payType, payTypeId, pageNo, pageSize).map { data(it) }

    /**
     * 赠送好友: gives one spare copy of a purchase to the user of the phone number.
     */
    fun giveFriend(goodsType: ResourceTypeEnum, goodsId: Int, phone: String): Observable<Boolean> =
            payApi.giveFriend(GiveFriendReq(goodsType, goodsId, phone)).map {
                checkSuccess(it)
                true
            }

    /**
     * 商品价格: the price of a content or special column in each currency it is sold in.
     */
    fun getGoodsPrice(goodsType: ResourceTypeEnum, goodsId: Int): Observable<BuyPriceInfo> =
            priceApi.searchGoodsPrice(GoodsReq(goodsType, goodsId)).map { data(it) }

    private fun <T> data(response: CommonResponse<T>): T {
        checkSuccess(response)
        return response.data ?: throw EmptyDataException(response.message)
    }

    private fun <T> listData(response: CommonListResponse<T>): List<T> {
        checkSuccess(response)
        return response.data ?: emptyList()
    }

    private fun checkSuccess(response: BaseResponse) {
        if (!response.isSuccess()) {
            throw ApiResultFailException(response.result, response.message)
        }
    }
}
