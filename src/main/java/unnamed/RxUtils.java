package unnamed;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.concurrent.TimeUnit;

public class RxUtils {

    /**
     * 线程切换模板：后台订阅，主线程观察
     */
    public static <T> ObservableTransformer<T, T> schedulersIoMain() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 倒计时
     *
     * @param count 时间
     */
    public static Observable<Integer> countdown(int count) {
        // Ticks start immediately, one per second. Tick n maps to count - n, so count 3 emits 3,
        // 2, 1, 0. That is count + 1 values, the number passed to take().
        return Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(times -> count - times.intValue())
                .take(count + 1);
    }
}
