package unnamed

import android.content.Context
import android.content.DialogInterface
import android.net.ConnectivityManager
import com.bribemex.wcsc.base.menum.CoinTypeEnum
import java.util.Locale

/**
 * Prices and dates as the screens show them, and the mobile-data confirmation before playback.
 */
object DurationFormatter {

    /**
     * A price in fen as yuan: 600 gives "¥6.00".
     */
    fun formatAmount(price: Int): String = String.format(Locale.CHINA, "¥%.2f", price / 100.0)

    /**
     * An amount in its currency: RMB (fen) as [formatAmount] gives it, coins with their unit, for
     * example 30 gold coins give "30金币".
     */
    fun format(amount: Int, coinType: CoinTypeEnum): String = when (coinType) {
        CoinTypeEnum.RMB -> formatAmount(amount)
        CoinTypeEnum.GOLD_COIN -> "${amount}金币"
        CoinTypeEnum.SILVER_COIN -> "${amount}银币"
    }

    /**
     * A time in milliseconds as its day, such as "2019-05-01".
     */
    fun formatDate(ms: Long): String = TimeUtil.timeFormat(ms, "yyyy-MM-dd")

    /**
     * [confirm] for callers that do nothing when the user declines.
     */
    fun showNetworkConfirm(context: Context, onConfirm: () -> Unit) {
        confirm(context, onConfirm, {})
    }

    /**
     * Playback over Wi-Fi starts at once. Otherwise the user is asked first whether to play over
     * mobile data, and onConfirm or onCancel runs with the answer.
     */
    fun confirm(context: Context, onConfirm: () -> Unit, onCancel: () -> Unit) {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = manager.activeNetworkInfo
        if (network != null && network.isConnected && network.type == ConnectivityManager.TYPE_WIFI) {
            onConfirm()
            return
        }
        ConfirmDialog.Builder(context)
                .setContent("当前为非WiFi网络，继续播放将消耗手机流量，是否继续？")
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setPositiveButton("继续播放", DialogInterface.OnClickListener { dialog, _ ->
                    dialog.dismiss()
                    onConfirm()
                })
                .setNegativeButton("取消", DialogInterface.OnClickListener { dialog, _ ->
                    dialog.dismiss()
                    onCancel()
                })
                .build()
                .show()
    }
}
